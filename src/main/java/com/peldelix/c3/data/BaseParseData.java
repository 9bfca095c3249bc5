/*
 * Interprets JSON replies that carry result and message fields. parseData parses the text and
 * passes both fields to isSuccess, which returns SUCCESS, FAILED or NULL and toasts the message
 * for the last two. A failed reply with the wrong-password text also raises a stored error counter
 * through checkPwd, capped at three.
 */
package com.peldelix.c3.data;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldelix.c3.util.SharePreferenceUtil;

public class BaseParseData {

	protected Context ctx;
	public static final int FAILED = 0;
	public static final int SUCCESS = 1;
	public static final int NULL = 2;
	public BaseParseData(Context ctx){
		
		this.ctx = ctx;
	}

	/**
	 * Any code other than UPD001 or 0 counts as SUCCESS, including null from a missing result
	 * field.
	 */
	public int isSuccess(String resultCode, String resultMsg) {
		
			if("UPD001".equals(resultCode)){
				Toast.makeText(ctx, resultMsg, Toast.LENGTH_LONG).show();
				return NULL;
			}else if("0".equals(resultCode)){
				// This runs before the count is read below, so the count checked there already
				// includes the current failure.
				checkPwd(resultMsg);
				// wrong-password messages stop being shown once the error count exceeds two
				if(resultMsg.contains("密码错误")){
					int errorPwdcount = SharePreferenceUtil.getErrorPwdCount();
					if(errorPwdcount <= 2){
						Toast.makeText(ctx, resultMsg, Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(ctx, resultMsg, Toast.LENGTH_LONG).show();
				}
				return FAILED;
			}else{
				return SUCCESS;
			}

	}
	public boolean parseData(String str){
		
		Log.e("Tag", str);
		JSONObject mJsonObject = (JSONObject) JSON.parse(str);
		
		if( SUCCESS == isSuccess(mJsonObject.getString("result"), mJsonObject.getString("message")) ){
			Log.i("TAG", "return == true");
			return true;
		}else {
			return false;
		}
	}
	private void checkPwd(String resultMsg) {
		
		if(resultMsg.contains("密码错误")){
			int errorPwdcount = SharePreferenceUtil.getErrorPwdCount();
			if(errorPwdcount < 3){
				SharePreferenceUtil.saveErrorPwdCount(++errorPwdcount);
			}
		}
	}
	
}
