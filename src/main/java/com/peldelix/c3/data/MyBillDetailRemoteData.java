/*
 * Fetches one bill's details. The constructor maps the first list element to orderCode, and
 * remoteCall passes it with the callback and endpoint to a new BaseRemoteData.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述：  账单详情请求
 */
public class MyBillDetailRemoteData {
    private HashMap<String, String> params;
    private I_Http iHttp;

    /**
     * @param iHttp
     * @param param 1、orderCode:订单编号
     */
    public MyBillDetailRemoteData(I_Http iHttp, ArrayList<String> param){
        this.iHttp = iHttp;
        params = new HashMap<String, String>();
        // Only index 0 is read, and an empty list throws.
        params.put("orderCode", param.get(0));
    }

    public void remoteCall() {
        BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp,
                "http://203.0.113.10:8080/c3-EC-serv/OneCartoon/orderView.do");
        baseRemoteData.remoteCall();
    }
}
