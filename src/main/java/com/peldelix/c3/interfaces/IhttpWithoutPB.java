/*
 * Callbacks for a request's start, progress, failure and JSON success, without taking an error
 * code.
 */
package com.peldelix.c3.interfaces;

public interface IhttpWithoutPB {
	void onProgressFailureWithoutPB(String strMsg);

	void onProgressLoadingWithoutPB(String progress);

	void onProgressStartWithoutPB();

	void onProgressSucessedWithoutPB(String dataJsonString);
}
