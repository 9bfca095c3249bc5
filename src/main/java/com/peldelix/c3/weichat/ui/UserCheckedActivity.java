package com.peldelix.c3.weichat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.peldelix.c3.R;
import com.peldelix.c3.activity.HomeActivity;
import com.peldelix.c3.base.BaseActivity;
import com.peldelix.c3.base.IMSupportActivity;
import com.peldelix.c3.data.LoginParseData;
import com.peldelix.c3.data.LoginRemoteData;
import com.peldelix.c3.entity.Constant;
import com.peldelix.c3.entity.LoginConfig;
import com.peldelix.c3.manager.XmppConnectionManager;
import com.peldelix.c3.service.HeartbeatService;
import com.peldelix.c3.task.LoginTask;
import com.peldelix.c3.util.C3ConnectionListener;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.util.ArrayList;

/**
 * 登录界面：先登录应用服务器（保存token等信息），再登录聊天服务器，成功后启动心跳服务并打开首页。
 * 令牌失效时（crmTokenError为"true"）打开的也是这个界面。
 */
public class UserCheckedActivity extends BaseActivity implements IMSupportActivity {

	private EditText loginIdEdit;
	private EditText passwordEdit;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_checked);
		Log.i("UserCheckedActivity", "crmTokenError = " + getIntent().getStringExtra("crmTokenError"));
		loginIdEdit = (EditText) findViewById(R.id.user_checked_login_id);
		passwordEdit = (EditText) findViewById(R.id.user_checked_password);
		Button loginButton = (Button) findViewById(R.id.user_checked_login);
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> param = new ArrayList<String>();
				param.add(loginIdEdit.getText().toString().trim());
				param.add(passwordEdit.getText().toString());
				param.add(SharePreferenceUtil.gethouseId());
				new LoginRemoteData(UserCheckedActivity.this, param).remoteCall();
			}
		});
	}

	@Override
	public void handleData(String strCont) {
		LoginParseData parseData = new LoginParseData(this);
		if (parseData.parseLoginData(strCont)) {
			SharePreferenceUtil.saveAccessToken(parseData.getData(strCont, "accessToken"));
			SharePreferenceUtil.saveUserID(parseData.getData(strCont, "loginId"));
			SharePreferenceUtil.saveUserCode(parseData.getData(strCont, "memberCode"));
			SharePreferenceUtil.savehouseId(parseData.getData(strCont, "houseId"));
			SharePreferenceUtil.savememberType(Integer.valueOf(parseData.getData(strCont, "memberType")));
			SharePreferenceUtil.saveLoginJsonData(strCont);
			// 在请求的加载框关闭之后再登录聊天，聊天登录的加载框才能一直显示到登录结束
			handler.post(new Runnable() {
				@Override
				public void run() {
					loginChat();
				}
			});
		}
	}

	/** 用输入的账号密码登录聊天服务器 */
	private void loginChat() {
		LoginConfig loginConfig = XmppConnectionManager.getLoginConfig(this);
		loginConfig.setUsername(loginIdEdit.getText().toString().trim());
		loginConfig.setPassword(passwordEdit.getText().toString());
		new LoginTask(this, loginConfig, new C3ConnectionListener(this, handler)).execute();
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void saveLoginConfig(LoginConfig loginConfig) {
		getSharedPreferences(Constant.LOGIN_SET, Context.MODE_PRIVATE).edit()
				.putString(Constant.XMPP_HOST, loginConfig.getXmppHost())
				.putInt(Constant.XMPP_PORT, loginConfig.getXmppPort())
				.putString(Constant.XMPP_SEIVICE_NAME, loginConfig.getXmppServiceName())
				.putString(Constant.USERNAME, loginConfig.getUsername())
				.putString(Constant.PASSWORD, loginConfig.getPassword())
				.putBoolean(Constant.IS_FIRSTSTART, loginConfig.isFirstStart()).commit();
	}

	@Override
	public void startService() {
		startService(new Intent(this, HeartbeatService.class));
		Intent intent = new Intent(this, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}
}
