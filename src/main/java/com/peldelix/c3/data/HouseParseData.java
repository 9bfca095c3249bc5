/*
 * Reads a house-related JSON response. parseHouseData reduces it to a success flag through the
 * inherited isSuccess check, and getData pulls any single top-level field as a string.
 */
package com.peldelix.c3.data;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 类描述：  房屋返回结果解析类
 */
public class HouseParseData extends BaseParseData {
    public HouseParseData(Context ctx) {
        super(ctx);
    }

    public boolean parseHouseData(String result) {

        JSONObject mJsonObject = (JSONObject) JSON.parse(result);
        int isSuccess = isSuccess(mJsonObject.getString("result"), mJsonObject.getString("message"));
        if (isSuccess == SUCCESS) {
            Log.i("TAG", "return == true");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parses the text again on every call, so reading several keys repeats the work. An absent key
     * yields null.
     */
    public String getData(String result,String key){
        JSONObject mJsonObject = (JSONObject) JSON.parse(result);
        return mJsonObject.getString(key);
    }
}
