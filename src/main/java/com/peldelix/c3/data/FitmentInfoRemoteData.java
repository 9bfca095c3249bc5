/*
 * Requests renovation information with no parameters of its own. The constructor only stores the
 * callback, and remoteCall passes the params field and the endpoint to a new BaseRemoteData.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;

import java.util.HashMap;

/**
 * 类描述：  装修信息请求
 */
public class FitmentInfoRemoteData{
	private HashMap params;
	private I_Http iHttp;

	public FitmentInfoRemoteData(I_Http iHttp) {
		this.iHttp = iHttp;
	}

	public void remoteCall() {
		BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp,
				"http://203.0.113.10:8080/c3-EC-serv/rz/retrieveRenovationsForMobile.do");
		baseRemoteData.remoteCall();
	}
}
