/*
 * Base fragment with the same I_Http flow as BaseActivity: a shared progress dialog, a "<script"
 * check that redirects to UserCheckedActivity, and a handleData hook for subclasses. onCreateView
 * sets ctx, inflater and resources from the host activity and then returns setViews, which
 * subclasses override to supply their layout. Here Back on the dialog only dismisses it, and
 * failures are only logged.
 */
package com.peldelix.c3.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.peldelix.c3.customview.CustomProgressDialog;
import com.peldelix.c3.interfaces.I_Http;
import com.peldelix.c3.util.SharePreferenceUtil;
import com.peldelix.c3.weichat.ui.UserCheckedActivity;

public class BaseFragment extends Fragment implements I_Http {

	protected Context ctx;
	protected LayoutInflater inflater;
	private Resources resources;
	
	protected CustomProgressDialog progressDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// ctx is the host activity, so it stays null until onCreateView has run, and callbacks
		// arriving earlier would see null.
		ctx = getActivity();
		SharePreferenceUtil.getInstances(ctx);
		this.inflater = LayoutInflater.from(ctx);
		this.resources = getResources();
		
		return setViews();
	}

	/**
	 * The default view is a centred vertical LinearLayout holding an empty ImageView, a blank
	 * spacer and a 16sp placeholder message.
	 */
	protected View setViews() {
		// 填充布局
		LinearLayout ll = new LinearLayout(ctx);
		ll.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		ll.setGravity(Gravity.CENTER);
		ll.setOrientation(LinearLayout.VERTICAL);

		ImageView image = new ImageView(ctx);
		image.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		TextView textView = new TextView(ctx);
		textView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		textView.setTextSize(16f);
		textView.setGravity(Gravity.CENTER);
		textView.setText("功能开发中，敬请期待。。");

		ll.addView(image);
		View view = new View(ctx);
		// LayoutParams take raw pixels, so the spacer is 200 by 200 pixels whatever the screen
		// density.
		view.setLayoutParams(new LayoutParams(200, 200));
		ll.addView(view);
		ll.addView(textView);
		return ll;
	}

	/**
	 * 显示加载图场景
	 */
	protected void showDialog() {

		if (progressDialog == null) {
			// The dialog is bound to the host activity rather than the fragment.
			progressDialog = CustomProgressDialog.createDialog(getActivity());

			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_SEARCH) {
						return true;
					} else if (keyCode == KeyEvent.KEYCODE_BACK) {

						// Back only dismisses the dialog and keeps the screen open; a later
						// dismissDialog from a callback then finds null and does nothing.
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
					}

					// Every key is consumed, so the dialog cannot be cancelled the usual way.
					return true;
				}
			});

		}
		// show() is called without a try block, so any exception it throws reaches the caller of
		// onProgressStart.
		progressDialog.show();
	}

	/**
	 * 关闭加载图场景
	 */
	protected void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onProgressStart() {
		showDialog();
	}

	@Override
	public void onProgressLoading(String progress) {
	}

	@Override
	public void onProgressSucessed(String strCont) {

        // Here too, a body containing "<script" is treated as an expired token rather than data,
        // and handleData is skipped.
        if (strCont.contains("<script")) {
            dismissDialog();

            Intent intent = new Intent(getActivity(), UserCheckedActivity.class);
            intent.putExtra("crmTokenError", "true");
            startActivity(intent);
        } else {
            handleData(strCont);
            dismissDialog();
        }

	}

	public void handleData(String strCont) {
		Log.d("Tag", "BaseFragment.handlerData = " + strCont);
	}

	@Override
	public void onProgressFailure(int errorCode, String strMsg) {
		dismissDialog();
		// No toast is shown; the user only sees the dialog disappear.
		Log.i("BaseFragment", "连接服务器失败，请重试! errorcode = " + errorCode);
	}

}
