/*
 * Reads a login JSON response. parseLoginData reduces it to a success flag via the inherited
 * isSuccess check, and getData returns one top-level field as a string.
 */
package com.peldelix.c3.data;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 类描述：  登录返回结果解析类
 */
public class LoginParseData extends BaseParseData {
    public LoginParseData(Context ctx) {
        super(ctx);
    }

    public boolean parseLoginData(String result) {

        // Fails with a cast error if the top level of the response is not a JSON object.
        JSONObject mJsonObject = (JSONObject) JSON.parse(result);
        int isSuccess = isSuccess(mJsonObject.getString("result"), mJsonObject.getString("message"));
        if (isSuccess == SUCCESS) {
            Log.i("TAG", "return == true");
            return true;
        } else {
            return false;
        }
    }

    public String getData(String result,String key){
        JSONObject mJsonObject = (JSONObject) JSON.parse(result);
        return mJsonObject.getString(key);
    }
}
