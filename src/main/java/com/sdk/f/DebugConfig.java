/*
 * Compile-time constant; since it is static final, Java inlines it where it is read.
 */
package com.sdk.f;

/**
 * The SDK's debug switch.
 */
public class DebugConfig {
	public static final boolean DEBUG = true;
}
