/*
 * Reads the card response. parseMycardData reduces it to a success flag through the inherited
 * isSuccess check, and getImageUrl returns the qrUrl field.
 */
package com.peldelix.c3.data;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 类描述：  我的卡片
 */
public class MycardParseData extends BaseParseData {
    public MycardParseData(Context ctx) {
        super(ctx);
    }

    public boolean parseMycardData(String result) {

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
     * Returns null when the response has no qrUrl key. A response that is not a JSON object fails
     * the cast.
     */
    public String getImageUrl(String result){
        JSONObject mJsonObject = (JSONObject) JSON.parse(result);
        return mJsonObject.getString("qrUrl");
    }
}
