/*
 * Stand-in for the Alipay billing SDK's LogUtils (com.alipay.sdk.util), which no Maven repository
 * serves. Plain stand-in: the app only logs through it, so it hands on to android.util.Log.
 */
package com.alipay.sdk.util;

import android.util.Log;

public class LogUtils {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
