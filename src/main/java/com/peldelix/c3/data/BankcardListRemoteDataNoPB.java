/*
 * Sends the same iccardno request as BankcardListRemoteData. It extends Http itself and posts
 * through postMethodWithoutPB instead of postMethod.
 */
package com.peldelix.c3.data;

import com.alibaba.fastjson.JSON;
import com.peldelix.c3.interfaces.IhttpWithoutPB;
import com.peldelix.c3.util.Http;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.http.AjaxParams;

public class BankcardListRemoteDataNoPB extends Http {

	private IhttpWithoutPB iHttp;
	private HashMap<String, String> map;
	
	public BankcardListRemoteDataNoPB(ArrayList<String> param, IhttpWithoutPB iHttp) {
		super(iHttp);
		this.iHttp = iHttp;
		this.map = new HashMap<String, String>();
		map.put("iccardno", param.get(0));
	}
	
	/**
	 * Mirrors BaseRemoteData.remoteCall: the map becomes pretty-printed JSON under requestData.
	 * The access token is read from preferences when this method runs, not at construction.
	 */
	public void remoteCallWithoutPB() {
		AjaxParams params = new AjaxParams();
		params.put("requestData", JSON.toJSONString(map, true).toString());
		params.put("accessToken", SharePreferenceUtil.getAccessToken());
		postMethodWithoutPB("http://203.0.113.10:8080/c3-EC-serv/OneCartoon/BangApplication.do", params);
		 
	}
}
