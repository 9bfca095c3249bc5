/*
 * Calls the clear-work-picture endpoint through BaseRemoteData, with sta fixed in the URL query
 * string.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;

import java.util.HashMap;

public class WorkerInfoUploadPicErrClsCacheData {

    private I_Http iHttp;
    private HashMap params;

    public WorkerInfoUploadPicErrClsCacheData (I_Http iHttp){

        this.iHttp = iHttp;

    }

    public void remoteCall(){

        // params is never assigned in this class, so it is null when passed here and the query
        // string carries the only argument.
        BaseRemoteData mBaseRemoteData=new BaseRemoteData(params, iHttp,
        "http://203.0.113.10:8080/c3-EC-serv/crm/login/clearRenovationWorkPic.do?sta=renovationWorkPic");
        mBaseRemoteData.remoteCall();
    }
}
