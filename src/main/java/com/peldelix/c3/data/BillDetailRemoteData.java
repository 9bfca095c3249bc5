/*
 * Posts a user code and an order code, plus an optional pay way and pay type, to the
 * payCartoonView endpoint through BaseRemoteData.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;

import java.util.ArrayList;
import java.util.HashMap;

public class BillDetailRemoteData {

	private I_Http iHttp;
	private HashMap<String, String> params;

	public BillDetailRemoteData(I_Http iHttp, ArrayList<String> param) {
		this.iHttp = iHttp;
		params = new HashMap<String, String>();
		params.put("userCode", param.get(0));
		params.put("orderCode", param.get(1));
		// This branch reads indexes 2 and 3, so any list longer than two must hold at least four
		// entries.
		if (param.size()>2){
			params.put("payWay", param.get(2));
			params.put("payType", param.get(3));
		}
	}
	
	public void remoteCall() {
		BaseRemoteData baseRemoteData=new BaseRemoteData(params,iHttp,"http://203.0.113.11:8080/c3-pay-serv/pay/payCartoonView");
		 baseRemoteData.remoteCall();
		 
	}
}
