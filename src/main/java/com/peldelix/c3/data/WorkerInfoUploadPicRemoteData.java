/*
 * Builds the same seven-key map as WorkerInfoRemoteData from the caller's list and sends it
 * through BaseRemoteData to the work-picture endpoint, whose URL also carries
 * sta=renovationWorkPic.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 家装下单: 上传工作证图片——远程调用层类
 */

public class WorkerInfoUploadPicRemoteData {

    private I_Http iHttp;
    private HashMap params;

    /**
     * param needs at least seven entries mapped by position to workname, worktel, idcode, sta,
     * comunityCode, houseId and repCode; fewer throws IndexOutOfBoundsException.
     */
    public WorkerInfoUploadPicRemoteData(I_Http iHttp, ArrayList<String> param){

        this.iHttp = iHttp;
        this.params = new HashMap<String,Object>();

        params.put("workname",param.get(0));
        params.put("worktel",param.get(1));
        params.put("idcode",param.get(2));
        params.put("sta",param.get(3));
        params.put("comunityCode",param.get(4));
        params.put("houseId",param.get(5));
        params.put("repCode",param.get(6));

    }

    /**
     * 调用基类下载方法，上传工作证信息
     */
    public void remoteCall(){

        // sta reaches BaseRemoteData twice: from param.get(3) in the map and as the literal in
        // this URL's query string.
        BaseRemoteData mBaseRemoteData=new BaseRemoteData(params, iHttp,
        "http://203.0.113.10:8080/c3-EC-serv/crm/login/renovationWorkPic.do?sta=renovationWorkPic");
        mBaseRemoteData.remoteCall();
    }
}
