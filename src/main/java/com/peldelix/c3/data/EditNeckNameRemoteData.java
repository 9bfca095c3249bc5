/*
 * Sends a nickname change for the stored user. The constructor builds a map with loginId and the
 * URL-encoded first list element as memberNickname, and remoteCall passes that map, the callback
 * and the endpoint to a new BaseRemoteData.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述：  修改用户昵称请求结果返回数据类
 */
public class EditNeckNameRemoteData {
    private HashMap<String, String> params;
    private I_Http iHttp;

    public EditNeckNameRemoteData(I_Http iHttp, ArrayList<String> param) {
        this.iHttp = iHttp;
        params = new HashMap<String, String>();
        params.put("loginId", SharePreferenceUtil.getUserId());
        try {
            // UTF-8 URL encoding turns spaces into "+" and other non-ASCII bytes into %XX, so "a
            // b" becomes "a+b". An empty list throws here, and that error is not caught by this
            // block.
            params.put("memberNickname", URLEncoder.encode(param.get(0),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void remoteCall() {
        BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp,
                "http://203.0.113.10:8080/c3-EC-serv/crm/login/updNickNames.do");
        baseRemoteData.remoteCall();
    }
}
