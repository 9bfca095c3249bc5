/*
 * Sends the stored user's login id through BaseRemoteData to the member-info endpoint, with the
 * given I_Http handed along.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 个人中心remoteData层
 */

public class UserInfoRemoteData {
	private I_Http iHttp;
	private HashMap<String,String> params;

	/**
	 * The param list is never read; the login id is fetched from SharePreferenceUtil once here, so
	 * a later change to the stored id is not seen by this instance.
	 */
	public UserInfoRemoteData (I_Http iHttp, ArrayList<String> param){
		
		this.iHttp = iHttp;
		this.params = new HashMap<String,String>();
		this.params.put("loginId",SharePreferenceUtil.getUserId());
		
	}

	/**
	 * 远程调用
	 */
	public void remoteCall(){
		
		BaseRemoteData mBaseRemoteData=new BaseRemoteData(params, iHttp,
				"http://203.0.113.10:8080/c3-EC-serv/crm/login/retrieveMemberInfoByLoginIds.do");
		mBaseRemoteData.remoteCall();
	}

}
