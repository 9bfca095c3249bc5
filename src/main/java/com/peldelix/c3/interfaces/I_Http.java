/*
 * Callbacks for an HTTP request's start, progress, failure and JSON success.
 */
package com.peldelix.c3.interfaces;

public interface I_Http {
	void onProgressFailure(int errorCode, String strMsg);

	void onProgressLoading(String progress);

	void onProgressStart();

	void onProgressSucessed(String dataJsonString);
}
