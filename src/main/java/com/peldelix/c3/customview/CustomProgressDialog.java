package com.peldelix.c3.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.peldelix.c3.R;

/** 加载中对话框 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.theme_dialog_alert);
		dialog.setContentView(R.layout.custom_progress);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}
}
