/*
 * Unbinds a house by its id. The constructor stores the first list element as houseId, and
 * remoteCall creates a BaseRemoteData for the delete endpoint, logs that endpoint, then starts the
 * call.
 */
package com.peldelix.c3.data;

import android.util.Log;

import com.peldelix.c3.interfaces.I_Http;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述：  房屋解绑
 */
public class HouseRemoveRemoteData {
    private HashMap<String, String> params;
    private I_Http iHttp;

    public HouseRemoveRemoteData(I_Http iHttp, ArrayList<String> param) {
        this.iHttp = iHttp;
        params = new HashMap<String, String>();
        params.put("houseId", param.get(0));
    }

    public void remoteCall() {
        BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp,
                "http://203.0.113.10:8080/c3-EC-serv/rz/deleteRelationsByHouseIdForMobile.do");
        // The endpoint is logged before the request starts, so the log entry appears whatever the
        // call's outcome.
        Log.i("HouseRemoveRemoteData","http://203.0.113.10:8080/c3-EC-serv/rz/deleteRelationsByHouseIdForMobile.do");
        baseRemoteData.remoteCall();
    }
}
