/*
 * Posts a card number and a password, read from indexes 0 and 1, to the ZFSApplication endpoint
 * through BaseRemoteData.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;

import java.util.ArrayList;
import java.util.HashMap;

public class CheckPayWordRemoteData {
	private I_Http iHttp;
	private HashMap<String, String> params;

	public CheckPayWordRemoteData(I_Http iHttp, ArrayList<String> param) {

		this.iHttp = iHttp;
		params = new HashMap<String, String>();
		params.put("iccardno", param.get(0));
		// The password is stored as given and is placed in the JSON body without encoding.
		params.put("pwd", param.get(1));
	}

	public void remoteCall() {
		BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp,
				"http://203.0.113.10:8080/c3-EC-serv/OneCartoon/ZFSApplication.do");
		baseRemoteData.remoteCall();

	}
}
