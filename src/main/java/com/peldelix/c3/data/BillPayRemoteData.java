/*
 * Posts user code, order code, password, pay type, fackType and login ID, read from indexes 0 to
 * 5, to the payCartoon endpoint through BaseRemoteData.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;

import java.util.ArrayList;
import java.util.HashMap;

public class BillPayRemoteData {

	private I_Http iHttp;
	/**
	 * The raw types accept any element type, and each value is stored exactly as read from the
	 * list.
	 */
	private HashMap params;

	public BillPayRemoteData(I_Http iHttp, ArrayList param) {
		this.iHttp = iHttp;
		params = new HashMap<String, String>();
		params.put("userCode", param.get(0));
		params.put("orderCode", param.get(1));
		params.put("passwd", param.get(2));
		params.put("payType", param.get(3));
		params.put("fackType", param.get(4));
		params.put("loginId", param.get(5));
	}

	public void remoteCall() {
		BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp,
				"http://203.0.113.11:8080/c3-pay-serv/pay/payCartoon");
		baseRemoteData.remoteCall();

	}
}
