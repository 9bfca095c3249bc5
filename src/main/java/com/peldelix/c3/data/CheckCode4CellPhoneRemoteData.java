/*
 * Posts a phone certification code and a check type, read from indexes 0 and 1, to the
 * sendPhoneCerCodes endpoint. The login ID comes from stored preferences.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CheckCode4CellPhoneRemoteData {

	private I_Http iHttp;
	private HashMap<String, String> params;
	public CheckCode4CellPhoneRemoteData(I_Http iHttp,ArrayList<String> param) {
		
		this.iHttp=iHttp;
		params = new HashMap<String, String>();
		params.put("loginId", SharePreferenceUtil.getUserId());
		// The phone field is also filled from the stored user ID, not from the list, so both keys
		// carry the same value.
		params.put("memberNewTelphone", SharePreferenceUtil.getUserId());
		params.put("phoneCerCode", param.get(0));
		params.put("checkType", param.get(1));
	}
	
	public void remoteCall() {
		
		BaseRemoteData baseRemoteData=new BaseRemoteData(params,iHttp,"http://203.0.113.10:8080/c3-EC-serv/page/wd/sendPhoneCerCodes.do");
		baseRemoteData.remoteCall();
	}
	

}
