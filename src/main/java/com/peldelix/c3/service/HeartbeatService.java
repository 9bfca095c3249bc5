package com.peldelix.c3.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.peldelix.c3.data.BaseRemoteData;
import com.peldelix.c3.interfaces.I_Http;

import java.util.HashMap;

import net.tsz.afinal.http.AjaxParams;

/**
 * Started service that posts an empty request to mRestMsg once a minute on its own thread. onBind
 * returns null, so the service cannot be bound, only started.
 */
public class HeartbeatService extends Service implements Runnable {
	private static String mRestMsg = "http://203.0.113.10:8080/c3-EC-serv/crm/login/longConnection.do";
	private Thread mThread;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 停止发送心跳的线程
		if (mThread != null) {
			mThread.interrupt();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("HeartbeatService", "service onStart");
		// Only the first start request starts the thread running run(); onDestroy stops it.
		if (mThread == null) {
			mThread = new Thread(this);
			mThread.start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void run() {
		// The loop ends only when onDestroy interrupts the thread. Any other exception from a send
		// is printed and the loop goes on, so one failed post does not stop later ones.
		while (true) {
			try {
				sendHeartbeatPackage(mRestMsg);
				// 60000 ms, one minute between posts.
				Thread.sleep(60000);
			} catch (InterruptedException e) {
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Callback that only logs: the response body on success, the error code on failure.
	 */
	class Heartbeat implements I_Http {

		@Override
		public void onProgressStart() {
		}

		@Override
		public void onProgressSucessed(String str) {
			Log.i("HeartbeatService", "Sucessed,str=" + str);
		}

		@Override
		public void onProgressFailure(int errorCode, String strMsg) {
			Log.i("HeartbeatService", "Failure,errorCode=" + errorCode);
		}

		@Override
		public void onProgressLoading(String str) {

		}
	}

	/**
	 * Only ExceptionInInitializerError is handled here. Any other exception goes up to the catch
	 * in run().
	 */
	private void sendHeartbeatPackage(String httpUrl) {
		try {
			BaseRemoteData data = new BaseRemoteData(new HashMap<String, String>(), new Heartbeat(), httpUrl);
			data.postMethod(httpUrl, new AjaxParams());
		} catch (ExceptionInInitializerError e) {
			Log.i("HeartbeatService", "ExceptionInInitializerError");
		}
	}
}
