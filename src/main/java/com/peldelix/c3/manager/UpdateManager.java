/*
 * Checks a remote service for a newer app version, downloads the package to external storage and
 * opens the installer for it. checkUpdate starts a request whose JSON reply, delivered to
 * onProgressSucessed, supplies the version name and download URL. downloadPackage then streams
 * that URL on a worker thread, and update opens the saved file. Each outcome is posted to
 * updateHandler, which turns it into an UpdateCallback call.
 */
package com.peldelix.c3.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.util.LogUtils;
import com.peldelix.c3.data.UpdateVersionRemoteData;
import com.peldelix.c3.interfaces.I_Http;
import com.peldelix.c3.util.CommonUtil;
import com.peldelix.c3.weichat.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class UpdateManager implements I_Http {
	private static final int UPDATE_CHECKCOMPLETED = 1;
	private static final int UPDATE_DOWNLOADING = 2;
	private static final int UPDATE_DOWNLOAD_ERROR = 3;
	private static final int UPDATE_DOWNLOAD_COMPLETED = 4;
	private static final int UPDATE_DOWNLOAD_CANCELED = 5;

	private static final String UPDATE_SAVENAME = "c3.apk";

	private static String TAG = "UpdateManager";

	/**
	 * Set by cancelDownload and checked by the download loop after each chunk is written.
	 */
	private boolean canceled;

	private Context context;
	private UpdateCallback callback;

	private boolean hasNewVersion;
	private String newVerName;
	private String newVerUpdateDes;
	/**
	 * Percent written by the download thread; the handler reads whatever value is current when it
	 * handles the message.
	 */
	private int progress;
	/**
	 * Assigned only in handleData, so downloadPackage needs a completed check first.
	 */
	private String updateDownurl;
	private int curVersionCode;
	private String curVersionName;
	private String saveFolder;
	private Integer newVerCode;

	public UpdateManager(Context context, UpdateCallback updateCallback) {
		this.context = context;
		this.callback = updateCallback;
		canceled = false;
		getCurVersion();
		saveFolder = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
	}

	/**
	 * Reads the installed version; if the app's own package is not found it falls back to an empty
	 * name and code 1.
	 */
	private void getCurVersion() {
		try {
			PackageInfo packInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			curVersionName = packInfo.versionName;
			curVersionCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.e(TAG, "" + curVersionName);
			curVersionName = "";
			curVersionCode = 1;
		}
	}

	public void checkUpdate() {
		// Without network no request is made and completion is reported with the current
		// hasNewVersion, false on a fresh instance.
		if (!CommonUtil.isNetAvailable(context)) {
			updateHandler.sendEmptyMessage(UPDATE_CHECKCOMPLETED);
		} else {
			hasNewVersion = false;
			ArrayList<String> params = new ArrayList<String>();
			UpdateVersionRemoteData updateVersionRemoteData = new UpdateVersionRemoteData(
					this, params);
			updateVersionRemoteData.remoteCall();
		}
	}
	
	private void handleData(String dataJsonString){
		Log.e(TAG, dataJsonString);
		JSONObject dataJson = JSON.parseObject(dataJsonString);
		// The body field is itself a JSON string and is parsed a second time.
		JSONObject body = JSON.parseObject(dataJson.getString("body"));
		
		Log.e(TAG, "success:" + dataJson.getString("success"));
		
		if("true".equals(dataJson.getString("success")) && body!=null){
			int newVerCode = Integer.parseInt(body.get("appVerCode").toString()) ;
			newVerName = body.get("appVerName").toString();
			updateDownurl = body.get("downloadUrl").toString();
			// Only a strictly greater code counts as new: appVerCode 12 against installed 10 sets
			// hasNewVersion, 10 against 10 does not.
			if (newVerCode > curVersionCode) {
				hasNewVersion = true;
				Log.e(TAG, "curVersionCode:" + curVersionCode);
				Log.e(TAG, "newVerCode:" + newVerCode);
				Log.e(TAG, "updateDownurl:" + updateDownurl);
			}
		}
		// The toast shows for any reply without a newer version, including an unsuccessful one,
		// before completion is reported.
		if (!hasNewVersion) {
			ToastUtil.showToast(context, "没有新版本！");
		}
		updateHandler.sendEmptyMessage(UPDATE_CHECKCOMPLETED);
	}

	/**
	 * Hands the file written by downloadPackage to the package installer through a file Uri,
	 * without checking that it exists.
	 */
	public void update() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(
				Uri.fromFile(new File(saveFolder, UPDATE_SAVENAME)),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public void downloadPackage() {
		// Reset so a cancel from an earlier download does not stop this one at once.
		canceled = false;
		new Thread() {
			public void run() {
				try {
					URL url = new URL(updateDownurl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					int length = conn.getContentLength();

					InputStream is = conn.getInputStream();
					File ApkFile = new File(saveFolder, UPDATE_SAVENAME);
					LogUtils.e(TAG, saveFolder + "/" + UPDATE_SAVENAME);

					if (ApkFile.exists()) {
						ApkFile.delete();
					}
					FileOutputStream fos = new FileOutputStream(ApkFile);
					int count = 0;
					byte buf[] = new byte[512];
					do {
						int numReaded = is.read(buf);
						count += numReaded;
						// Share of the content length read so far, e.g. 1024 of 4096 bytes gives
						// 25; posted after every read of up to 512 bytes.
						progress = (int) (((float) count / length) * 100);
						updateHandler.sendMessage(updateHandler
								.obtainMessage(UPDATE_DOWNLOADING));
						// A read of zero or less ends the loop and is reported as a successful
						// download.
						if (numReaded <= 0) {
							updateHandler
									.sendEmptyMessage(UPDATE_DOWNLOAD_COMPLETED);
							break;
						}
						fos.write(buf, 0, numReaded);
					} while (!canceled);
					// A cancel leaves the partly written file in place and reports only
					// downloadCanceled.
					if (canceled) {
						updateHandler
								.sendEmptyMessage(UPDATE_DOWNLOAD_CANCELED);
					}
					fos.close();
					is.close();
				} catch (MalformedURLException e) {
					e.printStackTrace();
					updateHandler.sendMessage(updateHandler.obtainMessage(
							UPDATE_DOWNLOAD_ERROR, e.getMessage()));
				} catch (IOException e) {
					e.printStackTrace();
					updateHandler.sendMessage(updateHandler.obtainMessage(
							UPDATE_DOWNLOAD_ERROR, e.getMessage()));
				}
			}
		}.start();
	}

	public void cancelDownload() {
		canceled = true;
	}

	/**
	 * Built with the no-argument Handler during construction, so it binds to the constructing
	 * thread's Looper and each callback runs on that thread.
	 */
	Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_CHECKCOMPLETED:
				callback.checkUpdateCompleted(hasNewVersion, newVerName, newVerUpdateDes);
				break;
			case UPDATE_DOWNLOADING:
				callback.downloadProgressChanged(progress);
				break;
			case UPDATE_DOWNLOAD_ERROR:
				callback.downloadCompleted(false, String.valueOf(msg.obj));
				break;
			case UPDATE_DOWNLOAD_COMPLETED:
				callback.downloadCompleted(true, "");
				break;
			case UPDATE_DOWNLOAD_CANCELED:
				callback.downloadCanceled();
				break;
			}
		}
	};

	public interface UpdateCallback {

		void checkUpdateCompleted(Boolean hasNewVersion,
				String newVerName, String newVerUpdateDes);

		void downloadProgressChanged(int progress);

		void downloadCompleted(Boolean sucess, CharSequence errorMsg);

		void downloadCanceled();

	}

	/**
	 * Start, failure and loading events do nothing, so a failed check makes no callback call.
	 */
	@Override
	public void onProgressStart() {
		
	}

	@Override
	public void onProgressSucessed(String dataJsonString) {
		handleData(dataJsonString);
		
	}

	@Override
	public void onProgressFailure(int errorCode, String strMsg) {
		
	}

	@Override
	public void onProgressLoading(String progress) {
		
	}

	
}
