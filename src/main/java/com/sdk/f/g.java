package com.sdk.f;

/**
 * The SDK's debug switch.
 */
public class g {
	public static final boolean b = true;
}
