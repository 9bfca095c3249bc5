/*
 * Posts one card number, read from index 0 of the list, to the BangApplication endpoint through
 * BaseRemoteData. The list must hold at least one entry, or get throws IndexOutOfBoundsException.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;

import java.util.ArrayList;
import java.util.HashMap;

public class BankcardListRemoteData {

	private I_Http iHttp;
	private HashMap<String, String> params;
	
	public BankcardListRemoteData(I_Http iHttp, ArrayList<String> param) {
		this.iHttp = iHttp;
		params = new HashMap<String, String>();
		params.put("iccardno", param.get(0));
	}
	
	public void remoteCall() {
		BaseRemoteData baseRemoteData=new BaseRemoteData(params,iHttp,"http://203.0.113.10:8080/c3-EC-serv/OneCartoon/BangApplication.do");
		 baseRemoteData.remoteCall();
		 
	}
}
