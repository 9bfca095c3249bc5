/*
 * Sends a signature update for the stored user, URL-encoding the text first. remoteCall then hands
 * the map, callback and endpoint to a new BaseRemoteData.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述：  修改用户签名请求结果返回数据类
 */
public class EditSignRemoteData {
    private HashMap<String, String> params;
    private I_Http iHttp;

    public EditSignRemoteData( I_Http iHttp, ArrayList<String> param) {
        this.iHttp = iHttp;
        params = new HashMap<String, String>();
        params.put("loginId", SharePreferenceUtil.getUserId());
        try {
            // UTF-8 encoding turns "hi there" into "hi+there". If the encoding step throws, the
            // sign key is left out and only loginId is sent.
            params.put("sign", URLEncoder.encode(param.get(0),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void remoteCall() {
        BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp,
                "http://203.0.113.10:8080/c3-EC-serv/crm/login/updSigns.do");
        baseRemoteData.remoteCall();
    }
}
