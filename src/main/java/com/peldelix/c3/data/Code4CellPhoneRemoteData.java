/*
 * Posts a check type and a phone number, read from indexes 0 and 1, to the sendVerCodeForRegisters
 * endpoint through BaseRemoteData.
 */
package com.peldelix.c3.data;

import android.util.Log;

import com.peldelix.c3.interfaces.I_Http;

import java.util.ArrayList;
import java.util.HashMap;

public class Code4CellPhoneRemoteData {

	
	private I_Http iHttp;
	private HashMap<String, String> params;

	public Code4CellPhoneRemoteData(I_Http iHttp, ArrayList<String> param) {
		this.iHttp = iHttp;
		params = new HashMap<String, String>();
		params.put("checkType", param.get(0));
		params.put("memberTelphone", param.get(1));
		// Logs the whole map at error level, including the phone number, each time the object is
		// built.
		Log.e("code-params", params.toString());
	}

	public void remoteCall() {
		BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp,
				"http://203.0.113.10:8080/c3-EC-serv/crm/login/sendVerCodeForRegisters.do");
		baseRemoteData.remoteCall();

	}
}
