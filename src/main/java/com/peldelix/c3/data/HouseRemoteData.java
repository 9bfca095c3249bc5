/*
 * Fetches house information for one member. The constructor takes memberCode from the first list
 * element, and remoteCall passes it with the callback and endpoint to a new BaseRemoteData.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述：  房屋请求
 */
public class HouseRemoteData {
    private HashMap<String, String> params;
    private I_Http iHttp;

    /**
     * @param iHttp
     * @param param 为 memberCode
     */
    public HouseRemoteData(I_Http iHttp, ArrayList<String> param) {
        this.iHttp = iHttp;
        params = new HashMap<String, String>();
        // An empty list throws, and any extra elements are ignored.
        params.put("memberCode", param.get(0));
    }

    public void remoteCall() {
        BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp,
                "http://203.0.113.10:8080/c3-EC-serv/crm/login/getHouseInfos.do");
        baseRemoteData.remoteCall();
    }
}
