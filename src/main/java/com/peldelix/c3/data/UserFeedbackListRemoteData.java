/*
 * Puts the login id from the first list entry into a one-key request map, then sends it through
 * BaseRemoteData to the feedback-list endpoint, handing along the same I_Http given at
 * construction.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;
import com.peldelix.c3.util.Http;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户反馈下载的remoteData层类
 */

public class UserFeedbackListRemoteData extends Http{
	private  I_Http iHttp;
	private HashMap  map;
	public UserFeedbackListRemoteData(ArrayList<String> param,I_Http iHttp) {
		super(iHttp);
		this.iHttp=iHttp;
		map=new HashMap();
		// The list must hold at least one entry; an empty list makes get(0) throw
		// IndexOutOfBoundsException before any request is built.
		map.put("loginId",param.get(0));//参数
	}

	/**
	 * 用户反馈下载的远程调用
	 */
	public void remoteCall() {
		BaseRemoteData mBaseRemoteData=new BaseRemoteData(map, iHttp, "http://203.0.113.10:8080/c3-EC-serv/topUp/phone/retrieveList.do");
		mBaseRemoteData.remoteCall();
	}

}
