/*
 * Submits an online top-up by mapping nine positional list values to named fields. remoteCall then
 * passes the map, callback and endpoint to a new BaseRemoteData.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;

import java.util.ArrayList;
import java.util.HashMap;

public class RechargeRemoteData {
	/**
	 * With the raw HashMap and ArrayList types, list elements are stored without casts, as
	 * whatever objects the caller put in.
	 */
	private HashMap params;
	private I_Http iHttp;

	/**
	 *
	 * @param iHttp
	 * @param param 1、acctcountNum合作伙伴账号
	 *              2、outbrno商户编号
	 *      		3、acctno卡号
	 *              4、amt支农积分
	 *              5、countNum充值批次号
	 *              6、countAmt充值批次号余额
	 *              7、inuserid合作伙伴名称
	 *              8、amount商城消费金额
	 *              9、passwd支付密码
	 */
	public RechargeRemoteData( I_Http iHttp, ArrayList param) {
		this.iHttp = iHttp;
		params = new HashMap<String, String>();
		params.put("acctcountNum", param.get(0));
		params.put("outbrno", param.get(1));
		params.put("acctno", param.get(2));
		params.put("amt", param.get(3));
		params.put("countNum", param.get(4));
		params.put("countAmt", param.get(5));
		params.put("inuserid", param.get(6));
		params.put("amount", param.get(7));
		// An eight-element list fills the first eight keys and then throws at get(8), so no object
		// results.
		params.put("passwd", param.get(8));
	}

	public void remoteCall() {
		BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp,
				"http://203.0.113.10:8080/c3-EC-serv/OneCartoon/onlineTopUp.do");
		baseRemoteData.remoteCall();
	}
}
