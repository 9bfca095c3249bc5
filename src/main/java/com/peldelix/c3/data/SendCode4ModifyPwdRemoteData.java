/*
 * Requests a verification code for a login-password change. remoteCall logs the endpoint, then
 * starts a new BaseRemoteData call with the map and callback.
 */
package com.peldelix.c3.data;

import com.alipay.sdk.util.LogUtils;
import com.peldelix.c3.interfaces.I_Http;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述：  修改登录密码发送验证码
 */
public class SendCode4ModifyPwdRemoteData {
	private HashMap<String, String> params;
	private I_Http iHttp;

	public SendCode4ModifyPwdRemoteData( I_Http iHttp, ArrayList<String> param) {
		this.iHttp = iHttp;
		params = new HashMap<String, String>();
		// A null list falls back to the stored user id. A non-null list must have an element 0, so
		// an empty list throws.
		if(param != null) {
			params.put("loginId", param.get(0));
		} else {
			params.put("loginId", SharePreferenceUtil.getUserId());
		}
		LogUtils.e("修改信息","参数："+param);
	}

	public void remoteCall() {
		BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp,
				"http://203.0.113.10:8080/c3-EC-serv/crm/login/sendVerCode.do");
		LogUtils.e("修改信息",
				"地址：http://203.0.113.10:8080/c3-EC-serv/crm/login/sendVerCode.do");
		baseRemoteData.remoteCall();
	}
}
