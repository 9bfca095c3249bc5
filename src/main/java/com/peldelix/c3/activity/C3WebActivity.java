/*
 * Rewrites the url extra into a path relative to the server before WebDetailActivity starts.
 */
package com.peldelix.c3.activity;

import android.net.Uri;
import android.os.Bundle;

/**
 * 网页界面：url为c3-EC-serv/下的相对地址或本服务器的完整地址，标题栏和JS接口同WebDetailActivity
 */
public class C3WebActivity extends WebDetailActivity {

	private static final String SERVER = "http://203.0.113.10:8080/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String url = Uri.decode(getIntent().getStringExtra("url"));
		// A full address on this server loses the server prefix. Anything else is treated as
		// relative and gets "c3-EC-serv/" in front, so "a%2Fb.html" becomes "c3-EC-serv/a/b.html".
		getIntent().putExtra("url", url.startsWith(SERVER) ? url.substring(SERVER.length()) : "c3-EC-serv/" + url);
		super.onCreate(savedInstanceState);
	}
}
