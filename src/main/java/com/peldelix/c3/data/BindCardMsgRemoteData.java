/*
 * Posts the card number, SMS code and protocol number, read from indexes 0 to 2, to the
 * DXJYApplication endpoint through BaseRemoteData.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;

import java.util.ArrayList;
import java.util.HashMap;

public class BindCardMsgRemoteData {

	private HashMap<String, String> params;
	private I_Http iHttp;

	/**
	 * The list must hold at least three entries, or get throws IndexOutOfBoundsException.
	 */
	public BindCardMsgRemoteData(I_Http iHttp, ArrayList<String> param) {
		this.iHttp = iHttp;
		params = new HashMap<String, String>();
		params.put("iccardno", param.get(0));
		params.put("sms", param.get(1));
		params.put("protocolno", param.get(2));
	}

	public void remoteCall() {
		BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp,
				"http://203.0.113.10:8080/c3-EC-serv/OneCartoon/DXJYApplication.do");
		baseRemoteData.remoteCall();
	}
}
