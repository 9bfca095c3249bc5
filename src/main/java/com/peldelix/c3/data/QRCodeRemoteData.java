/*
 * Requests a generated QR code. The list argument is ignored and a fixed fileUrl is always sent;
 * remoteCall passes it with the callback and endpoint to a new BaseRemoteData.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述：  生成二维码
 */
public class QRCodeRemoteData {
	private HashMap<String, String> params;
	private I_Http iHttp;

	/**
	 *
	 * @param iHttp
	 * @param param 未使用，fileUrl 为固定地址
	 */
	public QRCodeRemoteData( I_Http iHttp, ArrayList<String> param) {
		this.iHttp = iHttp;
		params = new HashMap<String, String>();
		params.put("fileUrl", "http://img6.cache.netease.com/cnews/2015/5/25/20150525133754d2e60_550.jpg");
	}

	public void remoteCall() {
		BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp,
				"http://203.0.113.10:8080/c3-EC-serv/page/wd/createQRCodes.do");
		baseRemoteData.remoteCall();
	}
}
