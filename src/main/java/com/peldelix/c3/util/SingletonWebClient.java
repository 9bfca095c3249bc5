/*
 * getInstance lazily creates one WebViewClient and caches it in the static field, returning the
 * same object afterwards.
 */
package com.peldelix.c3.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SingletonWebClient extends WebViewClient {

	public static WebViewClient client;

	private SingletonWebClient() {
	}

	/*
	 * 获取唯一实例化对象的公共方法
	 */
	public static WebViewClient getInstance() {
		if (client == null) {
			client = new WebViewClient();
		}
		return client;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL into the same view and returning true keeps navigation inside the
		// WebView.
		view.loadUrl(url); 
		return true; 
	}
}
