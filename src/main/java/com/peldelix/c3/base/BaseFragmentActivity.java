/*
 * Base FragmentActivity whose onCreate builds the content view from setViews, a placeholder layout
 * that subclasses replace. It implements the I_Http callbacks the same way as BaseActivity:
 * onProgressStart shows one lazily created progress dialog, success and failure dismiss it, a body
 * containing "<script" opens UserCheckedActivity with crmTokenError set, and other bodies go to
 * handleData. Failures become toasts chosen by error code and message. Unlike BaseActivity, Back
 * on the dialog only dismisses it, and show() is not guarded.
 */
package com.peldelix.c3.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.peldelix.c3.customview.CustomProgressDialog;
import com.peldelix.c3.interfaces.I_Http;
import com.peldelix.c3.util.SharePreferenceUtil;
import com.peldelix.c3.weichat.ui.UserCheckedActivity;
import com.peldelix.c3.weichat.util.ToastUtil;

public class BaseFragmentActivity extends FragmentActivity implements I_Http{

	protected Context ctx;
	protected LayoutInflater inflater;
	private Resources resources;
	
	protected CustomProgressDialog progressDialog;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fields are set and setContentView runs before super.onCreate, so a setViews override
		// can already use ctx, inflater and resources.
		ctx = this;
		SharePreferenceUtil.getInstances(ctx);
		inflater = LayoutInflater.from(ctx);
		resources = getResources();
		setContentView(setViews());
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * The default layout centres an empty ImageView, a blank spacer and a 16sp placeholder message
	 * in a vertical LinearLayout.
	 */
	protected View setViews() {
		// 填充布局
		LinearLayout ll = new LinearLayout(ctx);
		ll.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		ll.setGravity(Gravity.CENTER);
		ll.setOrientation(LinearLayout.VERTICAL);

		ImageView image = new ImageView(ctx);
		image.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		TextView textView = new TextView(ctx);
		textView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		textView.setTextSize(16f);
		textView.setGravity(Gravity.CENTER);
		textView.setText("功能开发中，敬请期待。。");
		
		ll.addView(image);
		View view = new View(ctx);
		// LayoutParams take raw pixels, so this spacer is 200 by 200 pixels on every density.
		view.setLayoutParams(new LayoutParams(200, 200));
		ll.addView(view);
		ll.addView(textView);
		return ll;
	}
	
	/**
	 * 显示加载图场景
	 */
	protected void showDialog()
	{
		if(progressDialog == null){
			// The dialog is created once and reused until dismissDialog or the Back key clears the
			// field.
			progressDialog = CustomProgressDialog.createDialog(this);

			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_SEARCH) {
							return true;
						} else if (keyCode == KeyEvent.KEYCODE_BACK) {
							
							// Back dismisses the dialog but keeps the activity open, and every key
							// returns true so normal cancelling is blocked.
							if(progressDialog != null)
				        	{
				        		progressDialog.dismiss();
				        		progressDialog = null;
				        	}
						}
						
						return true;
					}
			});
			
    	}
		// Without a try block, an exception from show() propagates to the caller of
		// onProgressStart.
		progressDialog.show();
	}
	
	/**
	 * 关闭加载图场景
	 */
	protected void dismissDialog()
	{
		if(progressDialog != null)
		{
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

        // A body containing "<script" counts as a token error, so handleData is never called for
        // it.
        if (strCont.contains("<script")) {
            dismissDialog();

            Intent intent = new Intent(ctx, UserCheckedActivity.class);
            intent.putExtra("crmTokenError", "true");
            startActivity(intent);
        } else {
            // The dialog stays visible until handleData returns.
            handleData(strCont);
            dismissDialog();
        }

		
	}

	public void handleData(String strCont){
		Log.d("Tag", "BaseFragmentActivity.handlerData = " + strCont);
	}

	@Override
	public void onProgressFailure(int errorCode, String strMsg) {

        dismissDialog();
        switch (errorCode) {
            // With code 0, a message containing neither "timed out" nor "refused" produces no
            // toast.
            case 0:
                if (strMsg.contains("timed out")) {
                    ToastUtil.showToast(ctx, "请求超时，请稍后重试");
                } else if (strMsg.contains("refused")) {
                    ToastUtil.showToast(ctx, "当前无网络可用，请检查网络设置");
                }
                break;
            // A 404 and any other nonzero code show the same connection-failure message.
            case 404:
                ToastUtil.showToast(ctx, "连接服务器失败，请稍后重试");
                break;
            default:
                ToastUtil.showToast(ctx, "连接服务器失败，请稍后重试");
                break;
        }


	}
	
}
