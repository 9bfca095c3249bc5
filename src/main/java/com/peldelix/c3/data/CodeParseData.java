/*
 * Reads phoneVerCode from a JSON reply and returns it. It skips isSuccess, so no toast is shown
 * and a missing field returns null.
 */
package com.peldelix.c3.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class CodeParseData extends BaseParseData {

	public CodeParseData(Context ctx) {
		super(ctx);
	}

	public String parseCodeData(String str) {
		JSONObject mJsonObject = (JSONObject) JSON.parse(str);
		
		
		return mJsonObject.getString("phoneVerCode");

	}
}
