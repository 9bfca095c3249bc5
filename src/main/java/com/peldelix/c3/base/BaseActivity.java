/*
 * Base activity for screens that make HTTP requests through the I_Http callbacks. onProgressStart
 * shows one lazily created progress dialog, and the success and failure callbacks dismiss it. A
 * success body containing "<script" is treated as a token error and opens UserCheckedActivity with
 * crmTokenError set; any other body goes to handleData, which subclasses override. Failures are
 * turned into toasts by error code and message.
 */
package com.peldelix.c3.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import com.peldelix.c3.customview.CustomProgressDialog;
import com.peldelix.c3.interfaces.I_Http;
import com.peldelix.c3.util.SharePreferenceUtil;
import com.peldelix.c3.weichat.ui.UserCheckedActivity;
import com.peldelix.c3.weichat.util.ToastUtil;

public class BaseActivity extends Activity implements I_Http{

	protected Context ctx;
	protected LayoutInflater inflater;
	protected CustomProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ctx must be set before any callback runs, because the failure toasts use it.
		ctx = this;
		inflater = LayoutInflater.from(ctx);
		SharePreferenceUtil.getInstances(this);
	}
	
	/**
	 * 显示加载图场景
	 */
	public void showDialog()
	{
		// The dialog is created once and reused until dismissDialog or the Back key clears the
		// field.
		if(progressDialog == null){
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Every key returns true, so the dialog cannot be cancelled the usual way;
					// Back dismisses it and also finishes the activity, abandoning the screen
					// during a load.
					if(keyCode == KeyEvent.KEYCODE_SEARCH ){
						return true;
					}else if(keyCode == KeyEvent.KEYCODE_BACK){
						
						if(progressDialog != null)
			        	{
			        		progressDialog.dismiss();
			        		progressDialog = null;
			        	}
						
						finish();
		        	}
					
					return true;
				}
			});
		}
	    // Any exception from show() is swallowed, so a failed show leaves the dialog field set but
	    // nothing on screen.
	    try{
	    	progressDialog.show();
	    }catch (Exception e) {
	    }
		
	}
	
	/**
	 * 关闭加载图场景
	 */
	public void dismissDialog()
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
		Log.i("BaseActivity", "Progress == " + progress);
	}

	@Override
	public void onProgressSucessed(String strCont) {

        if (strCont.contains("<script")) {
            dismissDialog();

            Intent intent = new Intent(BaseActivity.this, UserCheckedActivity.class);
            intent.putExtra("crmTokenError", "true");
            startActivity(intent);
        } else {
            // handleData runs before dismissDialog, so the dialog stays visible while subclasses
            // process the data.
            handleData(strCont);
            dismissDialog();
        }

	}

	public void handleData(String strCont) {
		Log.d("Tag", "BaseActivity.handlerData = " + strCont);
	}

	@Override
	public void onProgressFailure(int errorCode, String strMsg) {

        dismissDialog();

        switch (errorCode) {
            // With code 0, a message containing neither "timed out" nor "refused" produces no
            // toast at all.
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
