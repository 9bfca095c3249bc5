/*
 * Changes a card's payment password. The card number, old password and new password are taken by
 * position, and remoteCall passes them with the callback and endpoint to a new BaseRemoteData.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述：  修改支付密码
 */
public class PayPasswordRemoteData {
	private HashMap<String, String> params;
	private I_Http iHttp;

	/**
	 *
	 * @param iHttp
	 * @param param 1、iccardno卡号
	 *              2、oldpwd老支付密码
	 *      		3、pwd新支付密码
	 */
	public PayPasswordRemoteData( I_Http iHttp, ArrayList<String> param) {
		this.iHttp = iHttp;
		params = new HashMap<String, String>();
		// A list with fewer than three elements throws before the request object is built.
		params.put("iccardno", param.get(0));
		params.put("oldpwd", param.get(1));
		params.put("pwd", param.get(2));
	}

	public void remoteCall() {
		BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp,
				"http://203.0.113.10:8080/c3-EC-serv/OneCartoon/UpdateApplication.do");
		baseRemoteData.remoteCall();
	}
}
