package com.peldelix.c3.util;

import android.util.Log;

public class Logs {
	/**
	 * Token used for all log entries.
	 */
	protected static final String TAG = "BaseApplication";

	/**
	 * Wrap {@link Log#v(String, String)} with {@link #TAG}. Will use a string
	 * constructed from all the provided arguments.
	 * 
	 * @param message
	 *            Message to be logged.
	 */
	public static void v(String message) {
		Log.v(TAG, buildMessage(message));
	}

	/**
	 * Parametric variant of {@link #v(String)}.
	 * 
	 * @param message
	 *            Message to be logged.
	 * @param t
	 *            Exception to be logged.
	 */
	public static void v(String message, Throwable t) {
		Log.v(TAG, buildMessage(message), t);
	}

	/**
	 * Wrap {@link Log#d(String, String)} with {@link #TAG}. Will use a string
	 * constructed from all the provided arguments.
	 * 
	 * @param message
	 *            Message to be logged.
	 */
	public static void d(String message) {
		Log.d(TAG, buildMessage(message));
	}

	/**
	 * Parametric variant of {@link #d(String)}.
	 * 
	 * @param message
	 *            Message to be logged.
	 * @param t
	 *            Exception to be logged.
	 */
	public static void d(String message, Throwable t) {
		Log.d(TAG, buildMessage(message), t);
	}

	/**
	 * Wrap {@link Log#i(String, String)} with {@link #TAG}. Will use a string
	 * constructed from all the provided arguments.
	 * 
	 * @param message
	 *            Message to be logged.
	 */
	public static void i(String message) {
		Log.i(TAG, buildMessage(message));
	}

	/**
	 * Parametric variant of {@link #i(String)}.
	 * 
	 * @param message
	 *            Message to be logged.
	 * @param t
	 *            Exception to be logged.
	 */
	public static void i(String message, Throwable t) {
		Log.i(TAG, buildMessage(message), t);
	}

	/**
	 * Wrap {@link Log#e(String, String)} with {@link #TAG}. Will use a string
	 * constructed from all the provided arguments.
	 * 
	 * @param message
	 *            Message to be logged.
	 */
	public static void e(String message) {
		Log.e(TAG, buildMessage(message));
	}

	/**
	 * Wrap {@link Log#w(String, String)} with {@link #TAG}. Will use a string
	 * constructed from all the provided arguments.
	 * 
	 * @param message
	 *            Message to be logged.
	 */
	public static void w(String message) {
		Log.w(TAG, buildMessage(message));
	}

	/**
	 * Parametric variant of {@link #w(String)}.
	 * 
	 * @param message
	 *            Message to be logged.
	 * @param t
	 *            Exception to be logged.
	 */
	public static void w(String message, Throwable t) {
		Log.w(TAG, buildMessage(message), t);
	}

	/**
	 * Wrap {@link Log#w(String, String, Throwable)} with {@link #TAG} and an
	 * empty message.
	 * 
	 * @param t
	 *            Exception to be logged.
	 */
	public static void w(Throwable t) {
		Log.w(TAG, buildMessage(""), t);
	}

	/**
	 * Parametric variant of {@link #e(String)}.
	 * 
	 * @param message
	 *            Message to be logged.
	 * @param t
	 *            Exception to be logged.
	 */
	public static void e(String message, Throwable t) {
		Log.e(TAG, buildMessage(message), t);
	}

	/**
	 * Helper that constructs and returns a log message.
	 * 
	 * @param message
	 *            Message to be logged.
	 * @return the log message
	 */

	protected static String buildMessage(String message) {
		StackTraceElement caller = new Throwable().fillInStackTrace()
				.getStackTrace()[2];
		return caller.getClassName() + "." + caller.getMethodName() + "(): "
				+ message;
	}
}
