/*
 * Unbinds a bank card by sending five positional values as named fields. remoteCall passes them
 * with the callback and endpoint to a new BaseRemoteData.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;

import java.util.ArrayList;
import java.util.HashMap;

public class UnbindRemoteData {
	private HashMap params;
	private I_Http iHttp;

	/**
	 *
	 * @param iHttp
	 * @param param 1、iccardno 卡号
	 *              2、acctno 账号
	 *              3、acctname 账号户名
	 *              4、protocolno 协议编号
	 *              5、passwd 支付密码
	 */
	public UnbindRemoteData( I_Http iHttp, ArrayList param) {
		this.iHttp = iHttp;
		params = new HashMap<String, String>();
		// The order is card number, account, account name, protocol number, then payment password.
		// A list shorter than five throws.
		params.put("iccardno", param.get(0));
		params.put("acctno", param.get(1));
		params.put("acctname", param.get(2));
		params.put("protocolno", param.get(3));
		params.put("passwd", param.get(4));
	}

	public void remoteCall() {
		BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp,
				"http://203.0.113.10:8080/c3-EC-serv/OneCartoon/unbundlingBankCards.do");
		baseRemoteData.remoteCall();
	}
}
