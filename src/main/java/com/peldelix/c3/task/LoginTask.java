package com.peldelix.c3.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.peldelix.c3.base.IMSupportActivity;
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
		// Runs on the UI thread before doInBackground. The matching dismissDialog is in
		// onPostExecute.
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

		// Codes, as the messages show: 0 success, 3 wrong username or password, 4 server
		// unreachable, 5 unknown error. Any other value only closes the dialog.
		switch (result) {
		case 0:

			// Cleared before saving, so the stored config records that the first start is over.
			if (loginConfig.isFirstStart()) {
				loginConfig.setFirstStart(false);
			}

			// The config is saved and the service started only on success.
			imact.saveLoginConfig(loginConfig);
			imact.startService();
			break;

		case 3:
			// connection may be null, so the listener is removed only when there is a connection
			// to remove it from.
			if (connection != null) {
				connection.removeConnectionListener(c3ConnectionListener);
			}
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(context, "错误的用户名或密码", 0).show();
			break;

		case 4:
			if (connection != null) {
				connection.removeConnectionListener(c3ConnectionListener);
			}
			Toast.makeText(context, "无法连接到服务器", 0).show();
			break;
		case 5:
			if (connection != null) {
				connection.removeConnectionListener(c3ConnectionListener);
			}
			Toast.makeText(context, "发生未知异常,连接失败", 0).show();
			break;
		}

		super.onPostExecute(result);
	}

	private Integer login() {
		Integer result = XmppConnectionManager.getInstance().login(loginConfig, c3ConnectionListener);
		connection = XmppConnectionManager.getInstance().getConnection();
		return result;
	}
}
