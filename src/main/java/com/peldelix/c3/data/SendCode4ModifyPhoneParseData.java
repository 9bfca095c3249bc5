/*
 * Overrides parseData to turn a verification-code response into a boolean. It returns true only
 * when the inherited isSuccess check returns SUCCESS for the result and message fields.
 */
package com.peldelix.c3.data;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 类描述：  发送验证码返回结果解析类
 */
public class SendCode4ModifyPhoneParseData extends BaseParseData {
    public SendCode4ModifyPhoneParseData(Context ctx) {
        super(ctx);
    }

    @Override
    public boolean parseData(String result) {

        // A response whose top level is not a JSON object fails this cast.
        JSONObject mJsonObject = (JSONObject) JSON.parse(result);
        int isSuccess = isSuccess(mJsonObject.getString("result"), mJsonObject.getString("message"));
        if (isSuccess == SUCCESS) {
            Log.i("TAG", "return == true");
            return true;
        } else {
            return false;
        }
    }
}
