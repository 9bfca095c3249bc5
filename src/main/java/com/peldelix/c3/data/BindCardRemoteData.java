/*
 * Collects ten card and holder fields from indexes 0 to 9 and posts them to the bankCards endpoint
 * through BaseRemoteData.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class BindCardRemoteData {

	private I_Http iHttp;
	private HashMap<String, String> params;

	public BindCardRemoteData(I_Http iHttp, ArrayList<String> param) {

		this.iHttp = iHttp;
		params = new HashMap<String, String>();
		params.put("bankno", param.get(0));
		params.put("accttype", param.get(1));
		// Only the account name is URL-encoded, as UTF-8. If encoding threw, acctname would be
		// missing from the map while the other nine fields are still sent. Every Java platform
		// must support UTF-8.
		try {
			params.put("acctname", URLEncoder.encode(param.get(2), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.put("acctno", param.get(3));
		params.put("effectdate", param.get(4));
		params.put("certtype", param.get(5));
		params.put("certno", param.get(6));
		params.put("iccardno", param.get(7));
		params.put("ccv2", param.get(8));
		params.put("phone", param.get(9));
	}

	public void remoteCall() {
		BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp,
				"http://203.0.113.10:8080/c3-EC-serv/OneCartoon/bankCards.do");
		baseRemoteData.remoteCall();

	}
}
