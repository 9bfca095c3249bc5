/*
 * Runs the app update flow through UpdateManager callbacks. Tapping check update creates a new
 * UpdateManager and calls checkUpdate. When checkUpdateCompleted reports a new version, the user
 * may start downloadPackage, which shows a progress dialog fed by downloadProgressChanged.
 * downloadCompleted then either calls update or shows the error.
 */
package com.peldelix.c3.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.peldelix.c3.R;
import com.peldelix.c3.base.BaseTitleBarActivity;
import com.peldelix.c3.manager.UpdateManager;
import com.peldelix.c3.weichat.util.ToastUtil;

/**
 *	设置 
 */
public class SettingsActivity extends BaseTitleBarActivity implements UpdateManager.UpdateCallback {

	private UpdateManager updateManager;
	private ProgressDialog downloadDialog;

	@Override
	protected View setSubView() {
		View view = inflater.inflate(R.layout.activity_settings, null);
		view.findViewById(R.id.settings_check_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 检查更新
				updateManager = new UpdateManager(ctx, SettingsActivity.this);
				updateManager.checkUpdate();
			}
		});
		return view;
	}

	@Override
	protected void setTitleTextView(TextView tv) {
		tv.setText("设置");
	}

	@Override
	public void checkUpdateCompleted(Boolean hasNewVersion, String newVerName, String newVerUpdateDes) {
		Log.i("SettingsActivity", "hasNewVersion = " + hasNewVersion);
		// 没有新版本时 UpdateManager 自己提示
		if (!hasNewVersion) {
			return;
		}
		new AlertDialog.Builder(this)
				.setTitle("版本更新")
				.setMessage("发现新版本 " + newVerName + "，是否下载更新？")
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog is created before the download starts, so early progress
						// calls find it.
						showDownloadDialog();
						updateManager.downloadPackage();
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}

	/** 下载进度框，取消即取消下载 */
	private void showDownloadDialog() {
		downloadDialog = new ProgressDialog(this);
		downloadDialog.setTitle("正在下载");
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The bar's maximum is 100, so progress values are read as percent.
		downloadDialog.setMax(100);
		// The back key cannot close the dialog; only the cancel button stops the download.
		downloadDialog.setCancelable(false);
		downloadDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				updateManager.cancelDownload();
			}
		});
		downloadDialog.show();
	}

	@Override
	public void downloadProgressChanged(int progress) {
		// The null checks cover callbacks that arrive when no download dialog was ever shown.
		if (downloadDialog != null) {
			downloadDialog.setProgress(progress);
		}
	}

	@Override
	public void downloadCompleted(Boolean sucess, CharSequence errorMsg) {
		if (downloadDialog != null) {
			downloadDialog.dismiss();
		}
		if (sucess) {
			updateManager.update();
		} else {
			ToastUtil.showToast(ctx, "下载失败：" + errorMsg);
		}
	}

	@Override
	public void downloadCanceled() {
		if (downloadDialog != null) {
			downloadDialog.dismiss();
		}
	}
}
