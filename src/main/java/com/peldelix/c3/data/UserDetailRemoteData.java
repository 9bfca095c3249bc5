/*
 * Fetches a user's detail page. The first list element becomes loginid, and remoteCall passes it
 * with the callback and endpoint to a new BaseRemoteData.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述：  用户详情请求
 */
public class UserDetailRemoteData {
    private HashMap<String, String> params;
    private I_Http iHttp;

    /**
     * @param iHttp
     * @param param 1、loginid 登录ID
     */
    public UserDetailRemoteData(I_Http iHttp, ArrayList<String> param){
        this.iHttp = iHttp;
        params = new HashMap<String, String>();
        // The key here is the all-lowercase loginid, unlike loginId in the other requests. Only
        // element 0 is read, so an empty list throws.
        params.put("loginid", param.get(0));
    }

    public void remoteCall() {
        BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp,
                "http://203.0.113.10:8080/c3-im-serv//andirelated/elBisImAndIRelated/retrievePageListByMemberCodeMobile");
        baseRemoteData.remoteCall();
    }
}
