package com.peldelix.c3.base;

import android.content.Context;

import com.peldelix.c3.entity.LoginConfig;

/** 聊天登录(LoginTask)所需的界面 */
public interface IMSupportActivity {

	Context getContext();

	void showDialog();

	void dismissDialog();

	void saveLoginConfig(LoginConfig loginConfig);

	void startService();
}
