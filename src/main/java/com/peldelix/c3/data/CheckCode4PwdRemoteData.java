/*
 * Posts a verification code with a login ID to the checkVerCode endpoint. The constructor chooses
 * where the login ID comes from by the size of the list.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CheckCode4PwdRemoteData {

	private I_Http iHttp;
	private HashMap<String, String> params;

	public CheckCode4PwdRemoteData(I_Http iHttp, ArrayList<String> param) {
		this.iHttp = iHttp;
		params = new HashMap<String, String>();
		// One entry gives the stored user ID plus the code at index 0. Two entries take both
		// values from the list. Null or any other size leaves the map empty, and remoteCall still
		// posts it.
		if (param != null && param.size() == 1) {
			params.put("loginId", SharePreferenceUtil.getUserId());
			params.put("verCode", param.get(0));
		} else if (param != null && param.size() == 2) {
			params.put("loginId", param.get(0));
			params.put("verCode", param.get(1));
		}
	}

	public void remoteCall() {
		BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp,
				"http://203.0.113.10:8080/c3-EC-serv/crm/login/checkVerCode.do");
		baseRemoteData.remoteCall();

	}
}
