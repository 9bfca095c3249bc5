/*
 * Registers a new account by checking a phone verification code. Four positional values become
 * checkType, memberTelphone, password and phoneVerCode, and remoteCall passes them with the
 * callback to a new BaseRemoteData.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述：  注册
 */
public class RegisterRemoteData {
	private HashMap<String, String> params;
	private I_Http iHttp;

	/**
	 * @param iHttp
	 * @param param 1、checkType:验证类型
	 *              2、memberTelphone:手机号码
	 *              3、password:密码
	 *              4、phoneVerCode:验证码
	 */
	public RegisterRemoteData(I_Http iHttp, ArrayList<String> param) {
		this.iHttp = iHttp;
		params = new HashMap<String, String>();
		// The list must hold at least four elements in this order; any extras are ignored.
		params.put("checkType", param.get(0));
		params.put("memberTelphone", param.get(1));
		params.put("password", param.get(2));
		params.put("phoneVerCode", param.get(3));
	}

	public void remoteCall() {
		BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp,
				"http://203.0.113.10:8080/c3-EC-serv/crm/login/checkVerCodeForRegisters.do");
		baseRemoteData.remoteCall();
	}
}
