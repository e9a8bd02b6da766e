/*
 * Writes msg at error level only when show is true; a null msg is written as the text "null".
 */
package com.sdk.o;

import android.util.Log;

/**
 * The SDK's logger.
 */
public class LogUtils {
	/**
	 * Logs msg under tag when show is set.
	 */
	public static void log(String tag, String msg, boolean show)
	{
		if (show)
		{
			Log.e(tag, String.valueOf(msg));
		}
	}
}
