/*
 * Builds a two-key map of login id and feedback text from the caller's list and sends it through
 * BaseRemoteData to the feedback-submit endpoint, with the stored I_Http handed along.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;
import com.peldelix.c3.util.Http;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户反馈上传的remoteData层类
 */

public class UserFeedbackSubmitRemoteData extends Http{
	private  I_Http iHttp;
	private HashMap<String,String> map;
	//传递两个参数过来
	public UserFeedbackSubmitRemoteData(ArrayList<String> param,I_Http iHttp) {
		super(iHttp);
		this.iHttp=iHttp;
		map=new HashMap<String,String>();
		map.put("loginId",param.get(0));//参数
		map.put("content",param.get(1));
	}

	/**
	 * 用户反馈上传的远程调用
	 */
	public void remoteCall() {
		BaseRemoteData mBaseRemoteData=new BaseRemoteData(map, iHttp, "http://203.0.113.10:8080/c3-EC-serv/topUp/phone/opinionsAdopted.do");
		mBaseRemoteData.remoteCall();

	}

}
