/*
 * Sends a login request built from three positional list values. remoteCall hands the map,
 * callback and endpoint to a new BaseRemoteData.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述：  登录
 */
public class LoginRemoteData {
	private HashMap<String, String> params;
	private I_Http iHttp;
    private String username;
    private String userid;

	/**
	 * @param iHttp
	 * @param param 1、loginId:用户编码
	 *              2、password:密码
	 *              3、houseId:房屋编码
	 */
	public LoginRemoteData(I_Http iHttp, ArrayList<String> param) {
		this.iHttp = iHttp;
		params = new HashMap<String, String>();
        // Index 0 is loginId, 1 is password and 2 is houseId, so the list needs at least three
        // elements or get throws.
        params.put("loginId", param.get(0));
        params.put("password", param.get(1));
        params.put("houseId", param.get(2));
	}

	public void remoteCall() {
		BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp,
				"http://203.0.113.10:8080/c3-EC-serv/crm/login/userLogin.do");
		baseRemoteData.remoteCall();
	}
}
