/*
 * Sends a login-password change for the stored user: loginId comes from preferences and password
 * from the first list element. remoteCall passes them with the callback to a new BaseRemoteData.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述：  修改登录密码请求远程数据类
 */
public class EditPasswordRemoteData {
	private HashMap<String, String> params;
	private I_Http iHttp;

	public EditPasswordRemoteData( I_Http iHttp, ArrayList<String> param) {
		this.iHttp = iHttp;
		params = new HashMap<String, String>();
		params.put("loginId", SharePreferenceUtil.getUserId());
		// Only element 0 is read, and an empty list throws.
		params.put("password", param.get(0));
	}

	public void remoteCall() {
		BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp,
				"http://203.0.113.10:8080/c3-EC-serv/page/wd/updPasswordByLoginIds.do");
		baseRemoteData.remoteCall();
	}
}
