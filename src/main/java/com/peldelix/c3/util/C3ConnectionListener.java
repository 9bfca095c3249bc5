package com.peldelix.c3.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.peldelix.c3.entity.Constant;
import com.peldelix.c3.manager.XmppConnectionManager;

import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

/**
 * 
 * 监听连接状态，自动重连接
 * 
 * 
 */
public class C3ConnectionListener implements ConnectionListener {

	private Timer tExit;
	private Context context;
	private Handler handler;
	/**
	 * 0 means the first attempt after a close runs at once.
	 */
	private long logintime = 0L; // 延时登陆时间
	/** 重新登录失败后，隔这么久再试 */
	private static final long RELOGIN_RETRY_DELAY = 5000L;

	static {
		// Loading the class runs ReconnectionManager's static setup. A failure is printed and
		// ignored.
		try {
			// 加载ReconnectionManager
			Class.forName("org.jivesoftware.smack.ReconnectionManager");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public C3ConnectionListener(Context context, Handler handler) {
		super();
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void authenticated(XMPPConnection connection) {
	}

	@Override
	public void connected(XMPPConnection connection) {
	}

	@Override
	public void connectionClosed() {
		Log.i("TAG", "connectionClosed");
		// The old connection is dropped before a relogin is scheduled.
		XmppConnectionManager.getInstance().disconnect();

		if (tExit != null) {
			tExit.cancel();
		}
		tExit = new Timer();
		tExit.schedule(new timetask(), logintime);
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		Log.i("TAG", "connectionClosedOnError");
		// A conflict stream error ("stream:error (conflict)", the server may add " text: ...") means
		// the account logged in elsewhere. In that case no reconnect is scheduled, only a message is
		// shown.
		boolean error = e.getMessage() != null && e.getMessage().startsWith("stream:error (conflict)");
		if (!error) {
			XmppConnectionManager.getInstance().disconnect();
			if (tExit != null) {
				tExit.cancel();
			}
			tExit = new Timer();
			tExit.schedule(new timetask(), logintime);
		} else {
			// 异地登陆新的请求；Smack在自己的线程上回调，提示交给主线程的handler
			handler.post(new Runnable() {
				public void run() {
					Toast.makeText(context, "您的账号已在别处登录！", Toast.LENGTH_SHORT).show();
				}
			});
			Log.i("C3ConnectionListener", "e.getMessage() = " + e.getMessage() + ", /r/n e = ");
			e.printStackTrace();
		}
	}

	/** 重新登录方法 */
	private Integer reLogin() {
		return XmppConnectionManager.getInstance().login(XmppConnectionManager.getLoginConfig(context), this);
	}

	@Override
	public void reconnectingIn(int seconds) {

	}

	@Override
	public void reconnectionFailed(Exception e) {

	}

	@Override
	public void reconnectionSuccessful() {

	}

	/**
	 * One login attempt. Any result other than 0 schedules another attempt on the same timer,
	 * RELOGIN_RETRY_DELAY later, so retries repeat until reLogin returns 0.
	 */
	class timetask extends TimerTask {
		@Override
		public void run() {
			Log.i("TaxiConnectionListener", "嘗試登錄");
			Integer reLogin = reLogin();
			Log.i("TAG", "reLogin = " + reLogin);
			if (reLogin == Constant.LOGIN_SECCESS) {
				Log.i("TaxiConnectionListener", "登錄成功");
			} else {
				Log.i("TaxiConnectionListener", "重新登錄");
				// Reschedules on tExit, the timer made by the most recent close.
				tExit.schedule(new timetask(), RELOGIN_RETRY_DELAY);
			}
		}
	}
}
