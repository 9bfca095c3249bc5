/*
 * Stores the user info passed in the launching intent, then opens HomeActivity and closes itself.
 */
package com.peldelix.c3.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.peldelix.c3.util.SharePreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动界面：保存网页传来的用户信息（userinfo），然后打开首页
 */
public class C3MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the static save calls below.
		SharePreferenceUtil.getInstances(this);
		String userinfo = getIntent().getStringExtra("userinfo");
		try {
			if (!TextUtils.isEmpty(userinfo)) {
				JSONObject jsonObject = new JSONObject(userinfo);
				// Saved before memberType is read, so the raw JSON is kept even when that key is
				// missing and a JSONException skips the rest.
				SharePreferenceUtil.saveLoginJsonData(userinfo);
				SharePreferenceUtil.savememberType(Integer.valueOf(jsonObject.getString("memberType")));
			}
		} catch (JSONException e) {
			Log.e("C3MainActivity", "userinfo", e);
		}
		Intent intent = new Intent(this, HomeActivity.class);
		// With these flags, an existing HomeActivity in the task is brought to the top and
		// receives onNewIntent instead of a second copy being created.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}
}
