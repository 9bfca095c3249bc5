/*
 * Asks a separate portal service for the latest app version using two constant fields. The list
 * argument is ignored, and remoteCall passes the map with the callback to a new BaseRemoteData.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述：  版本更新数据
 */
public class UpdateVersionRemoteData {
    private HashMap<String, String> params;
    private I_Http iHttp;

    public UpdateVersionRemoteData( I_Http iHttp, ArrayList<String> param) {
        this.iHttp = iHttp;
        params = new HashMap<String, String>();
        params.put("appCode", "zhuke");
        params.put("appVerType", "0");
    }

    public void remoteCall() {
        BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp,
                "http://203.0.113.20:8080/c3-portal-serv/elSysAppVersion/retrieveLastVer");
        baseRemoteData.remoteCall();
    }
}
