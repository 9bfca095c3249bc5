/*
 * Runs an XMPP login on a background thread and reports the outcome in the calling activity.
 * onPreExecute shows the activity's dialog, doInBackground calls the connection manager's login
 * and keeps the connection it leaves behind, and onPostExecute dismisses the dialog and handles
 * the result code. On success the login config is saved and the activity's service started. On
 * each of the three failure codes the connection listener is detached and a toast is shown.
 */
package com.peldelix.c3.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.peldelix.c3.base.IMSupportActivity;
import com.peldelix.c3.entity.Constant;
import com.peldelix.c3.entity.LoginConfig;
import com.peldelix.c3.manager.XmppConnectionManager;
import com.peldelix.c3.util.C3ConnectionListener;

import org.jivesoftware.smack.XMPPConnection;

/**
 * 
 * 在后台执行登录并处理登录结果
 * 
 * 
 */
public class LoginTask extends AsyncTask<String, Integer, Integer> {

	private IMSupportActivity imact;
	private XMPPConnection connection;
	private LoginConfig loginConfig;
	private Context context;
	private ProgressDialog pd;

	private C3ConnectionListener c3ConnectionListener;

	static {
		try {
			// 加载ReconnectionManager
			Class.forName("org.jivesoftware.smack.ReconnectionManager");
		} catch (Exception e) {
		}
	}

	public LoginTask(IMSupportActivity imact, LoginConfig loginConfig, C3ConnectionListener c3ConnectionListener) {
		super();
		this.imact = imact;
		this.loginConfig = loginConfig;
		this.context = imact.getContext();
		this.c3ConnectionListener = c3ConnectionListener;
	}

	@Override
	protected void onPreExecute() {
		imact.showDialog();
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(String... params) {

		return login();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
	}

	@Override
	protected void onPostExecute(Integer result) {
		imact.dismissDialog();

		// Result codes outside these four cases only dismiss the dialog.
		switch (result) {
		case Constant.LOGIN_SECCESS:

			if (loginConfig.isFirstStart()) {
				loginConfig.setFirstStart(false);
			}

			imact.saveLoginConfig(loginConfig);
			imact.startService();
			break;

		case Constant.LOGIN_ERROR_ACCOUNT_PASS:
			// Removing the listener stops its connectionClosed handling from scheduling re-login
			// attempts after a login that failed.
			if (connection != null) {
				connection.removeConnectionListener(c3ConnectionListener);
			}
			Toast.makeText(context, "错误的用户名或密码", Toast.LENGTH_SHORT).show();
			break;

		case Constant.SERVER_UNAVAILABLE:
			if (connection != null) {
				connection.removeConnectionListener(c3ConnectionListener);
			}
			Toast.makeText(context, "无法连接到服务器", Toast.LENGTH_SHORT).show();
			break;
		case Constant.LOGIN_ERROR:
			if (connection != null) {
				connection.removeConnectionListener(c3ConnectionListener);
			}
			Toast.makeText(context, "发生未知异常,连接失败", Toast.LENGTH_SHORT).show();
			break;
		}

		super.onPostExecute(result);
	}

	private Integer login() {
		Integer result = XmppConnectionManager.getInstance().login(loginConfig, c3ConnectionListener);
		// This is read after login, so connection holds whatever the manager kept from this
		// attempt, and it may be null.
		connection = XmppConnectionManager.getInstance().getConnection();
		return result;
	}
}
