/*
 * Posts a new phone number and its certification code, read from indexes 0 and 1, to the
 * checkPhoneCerCodes endpoint. The stored user ID goes in as loginId.
 */
package com.peldelix.c3.data;

import android.util.Log;

import com.peldelix.c3.interfaces.I_Http;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CheckCode4PhoneRemoteData {

	private I_Http iHttp;
	private HashMap<String, String> params;
	
	public CheckCode4PhoneRemoteData(I_Http iHttp, ArrayList<String> param) {
		this.iHttp = iHttp;
		params = new HashMap<String, String>();
		params.put("loginId", SharePreferenceUtil.getUserId());
		params.put("memberNewTelphone", param.get(0));
		params.put("phoneCerCode", param.get(1));
		// Logs only the key names, so the phone number and the code stay out of the log.
		Log.i("CheckCode4PhoneRemoteData", "参数="+params.keySet());
	}
	
	public void remoteCall() {
		BaseRemoteData baseRemoteData=new BaseRemoteData(params,iHttp,"http://203.0.113.10:8080/c3-EC-serv/crm/login/checkPhoneCerCodes.do");
		 baseRemoteData.remoteCall();
		 Log.i("CheckCode4PhoneRemoteData","地址=http://203.0.113.10:8080/c3-EC-serv/crm/login/checkPhoneCerCodes.do");
	}
}
