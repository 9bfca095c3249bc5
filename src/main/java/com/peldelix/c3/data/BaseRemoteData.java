/*
 * Posts a parameter map to a fixed URL through the Http superclass. The constructor stores the map
 * and the URL, and each remoteCall serializes the map as pretty-printed JSON under requestData
 * before calling postMethod. Most RemoteData classes in this package build a map and delegate
 * here.
 */
package com.peldelix.c3.data;

import com.alibaba.fastjson.JSON;
import com.peldelix.c3.interfaces.I_Http;
import com.peldelix.c3.util.Http;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.util.HashMap;

import net.tsz.afinal.http.AjaxParams;

public class BaseRemoteData extends Http{
	
	protected String M_CallMethod;
	protected String M_MesgId;
	protected String M_PackageType;
	protected String M_ServiceCode;
	protected String M_ServiceNo;
	protected String _currpage_;
	protected String _opertype_;
	protected String _pagenum_;
	protected String channelcode;
	protected String channeldate;
	protected String channelserno;
	protected String channeltime;
	private HashMap<String, String> map;
	protected String userid;
	protected String username;
	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	protected String roleid;

	
	public BaseRemoteData(HashMap<String, String> map, I_Http iHttp,String URL) {

		super(iHttp);

		this.map = map;
		Url=URL;
		
		
	}
	protected String Url;
	public void remoteCall() {

		AjaxParams params = new AjaxParams();
		params.put("requestData", JSON.toJSONString(map, true).toString());
		// The token is fetched on every call, so a refreshed token is used without rebuilding the
		// object.
		params.put("accessToken", SharePreferenceUtil.getAccessToken());
			postMethod(Url,params);
	}
	/**
	 * Uses the caller's params and adds only requestData. No accessToken is added on this path.
	 */
	public void remoteCall(AjaxParams ap) {

		ap.put("requestData", JSON.toJSONString(map, true).toString());
		postMethod(Url,ap);
		
	}

}
