package com.sdk.o;

import android.util.Log;

/**
 * The SDK's logger.
 */
public class b {
	/**
	 * Logs msg under tag when show is set.
	 */
	public static void a(String tag, String msg, boolean show)
	{
		if (show)
		{
			Log.e(tag, String.valueOf(msg));
		}
	}
}
