/*
 * Overrides parseData with the base result-code check and skips the raw-reply log. A reply that is
 * not a JSON object fails at the cast.
 */
package com.peldelix.c3.data;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class CheckCode4PwdParseData extends BaseParseData {

	public CheckCode4PwdParseData(Context ctx) {
		super(ctx);
	}

	@Override
	public boolean parseData(String str) {
		JSONObject mJsonObject = (JSONObject) JSON.parse(str);
		
		if( SUCCESS == isSuccess(mJsonObject.getString("result"), mJsonObject.getString("message")) ){
			Log.i("TAG", "return == true");
			return true;
		}else {
			return false;
		}
		

	}
}
