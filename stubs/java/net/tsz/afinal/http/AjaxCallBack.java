/*
 * Stand-in for the afinal library's AjaxCallBack (net.tsz.afinal.http), which no Maven repository
 * serves. Only the members the app's callers use; FinalHttp calls them on the main thread.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
