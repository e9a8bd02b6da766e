/*
 * Mutable pair with public fields; JsonUtilsTest expects JsonUtils to write it as an object with
 * key and value members.
 */
package com.sdk.Unicorn.base.framework.bean;

/**
 * A key and its value, as JsonUtils writes them.
 */
public class KInfo {
	public String key;
	public String value;
}
