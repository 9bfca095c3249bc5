/*
 * Requests a verification code for changing the phone number. loginId comes from preferences and
 * the new number from the first list element; remoteCall logs the endpoint before starting a new
 * BaseRemoteData call.
 */
package com.peldelix.c3.data;

import android.util.Log;

import com.peldelix.c3.interfaces.I_Http;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述：  修改手机号发送验证码
 */
public class SendCode4ModifyPhoneRemoteData {
	private HashMap<String, String> params;
	private I_Http iHttp;

	public SendCode4ModifyPhoneRemoteData( I_Http iHttp, ArrayList<String> param) {
		this.iHttp = iHttp;
		params = new HashMap<String, String>();
		params.put("loginId", SharePreferenceUtil.getUserId());
		params.put("memberNewTelphone", param.get(0));
		// Logs the whole list, so every element the caller passed appears in the log output.
		Log.i("SendCode4ModifyPhoneRemoteData","参数："+param);
	}

	public void remoteCall() {
		BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp,
				"http://203.0.113.10:8080/c3-EC-serv/crm/login/sendPhoneCerCodes.do");
		Log.i("SendCode4ModifyPhoneRemoteData",
				"地址：http://203.0.113.10:8080/c3-EC-serv/crm/login/sendPhoneCerCodes.do");
		baseRemoteData.remoteCall();
	}
}
