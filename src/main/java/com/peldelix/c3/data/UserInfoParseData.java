/*
 * Turns a JSON response string into a UserInfo, reading the nickname, head image and sign fields
 * only when the inherited isSuccess check on result and message returns SUCCESS.
 */
package com.peldelix.c3.data;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldelix.c3.entity.UserInfo;

/**
 * 个人中心解析类
 */

public class UserInfoParseData extends BaseParseData{

	public UserInfoParseData(Context context) {
		super(context);
	}

	/**
	 * 解析用户信息数据
	 */
	public UserInfo parseUserInfoData(String str) {
		Log.i("UserInfoParseData", "UserInfoParseData = "+str);
		 UserInfo userInfo = null;
	     
	     // Every exception, such as unparseable text or a ClassCastException when the root is not
	     // a JSON object, is swallowed, so failure shows up only as a null return.
	     try {
	    	
	         JSONObject mJsonObject = (JSONObject) JSON.parse(str);
	     
	         String resultCode = mJsonObject.getString("result");
	         String resultMsg = mJsonObject.getString("message");

	         int isSuccess = isSuccess(resultCode,resultMsg);
	        
	         // On any other isSuccess value userInfo stays null, so callers cannot tell a
	         // server-side error from a parse failure.
	         if (SUCCESS == isSuccess){
	      
	         String nickName = mJsonObject.getString("memberNickname");
	         String url = mJsonObject.getString("memberHead");
	         String signStr=mJsonObject.getString("sign");
	      
	         userInfo = new UserInfo(nickName, url,signStr);
	         }

	     } catch (Exception e) {

	     }
	     return userInfo;
	}

}
