/*
 * Posts the card number, online flag, account name and certificate number, read from indexes 0 to
 * 3, to the SMApplication endpoint through BaseRemoteData.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class CheckIDInfoRemoteData {

	private I_Http iHttp;
	private HashMap<String, String> params;

	public CheckIDInfoRemoteData(I_Http iHttp, ArrayList<String> param) {

		this.iHttp = iHttp;
		params = new HashMap<String, String>();
		params.put("iccardno", param.get(0));
		params.put("onlineflag", param.get(1));
		// Only acctname is URL-encoded, as UTF-8. An encoding failure would drop just that key and
		// still send the rest.
		try {
			params.put("acctname", URLEncoder.encode(param.get(2), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.put("certno", param.get(3));
	}

	public void remoteCall() {
		BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp,
				"http://203.0.113.10:8080/c3-EC-serv/OneCartoon/SMApplication.do");
		baseRemoteData.remoteCall();

	}
}
