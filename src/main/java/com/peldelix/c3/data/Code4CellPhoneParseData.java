/*
 * Adds parseCode4CellPhoneData, which checks the reply like BaseParseData.parseData without the
 * raw-text log. parseData itself is inherited unchanged.
 */
package com.peldelix.c3.data;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class Code4CellPhoneParseData extends BaseParseData{

	public Code4CellPhoneParseData(Context ctx) {
		super(ctx);
	}

	public boolean parseCode4CellPhoneData(String str) {
		JSONObject mJsonObject = (JSONObject) JSON.parse(str);
		
		// FAILED and NULL both lead to false, so callers cannot tell an UPD001 reply from a failed
		// one.
		if( SUCCESS == isSuccess(mJsonObject.getString("result"), mJsonObject.getString("message")) ){
			Log.i("TAG", "return == true");
			return true;
		}else {
			return false;
		}
		

	}
}
