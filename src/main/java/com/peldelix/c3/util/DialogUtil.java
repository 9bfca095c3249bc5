/*
 * Shows a custom confirm/cancel alert built from the common_dialog layout. The last dialog, its
 * view and its confirm button are kept in static fields, so each call replaces them and the button
 * handlers act on whichever dialog was shown most recently.
 */
package com.peldelix.c3.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.peldelix.c3.R;

public class DialogUtil {
	private static AlertDialog dialog = null;
	private static View view;
	private static TextView bt_confirm;

	public static void showMyDialog(Activity context, String tips) {
		showMyDialog(context, tips, true, true, null);
	}

	public static void showMyDialog(Activity context, String tips, String changeConfirm, final DialogListener listener) {
		showMyDialog(context, tips, true, true, listener);
		// Relies on the call above having just set bt_confirm, since it passes confirm as true;
		// the label changes after the dialog is already showing.
		bt_confirm.setText(changeConfirm);
	}

	public static void showMyDialog(Activity context, String tips, boolean confirm, boolean cancel, final DialogListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		view = View.inflate(context, R.layout.common_dialog, null);
		TextView tv_dialog_tips = (TextView) view.findViewById(R.id.tv_tips);
		tv_dialog_tips.setText(tips);
		// With confirm false, bt_confirm keeps its earlier value and this dialog's confirm button
		// stays visible with no click handler.
		if (confirm) {
			bt_confirm = (TextView) view.findViewById(R.id.bt_confirm);
			bt_confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (listener != null) {
						listener.onConfirmClick();
					}
				}
			});
		}

		if (cancel) {
			TextView bt_cancel = (TextView) view.findViewById(R.id.bt_cancel);
			bt_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		} else {
			TextView bt_cancel = (TextView) view.findViewById(R.id.bt_cancel);
			bt_cancel.setVisibility(View.GONE);
		}

		builder.setView(view);
		dialog = builder.show();
		dialog.setCanceledOnTouchOutside(false);
	}

	/** dialog中按键的监听 */
	public interface DialogListener {
		/** 确认按键回调接口 */
		public void onConfirmClick();
	}
}
