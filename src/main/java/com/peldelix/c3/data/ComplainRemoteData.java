/*
 * Posts title, content, telephone and suggesttype, read from indexes 0 to 3, to the insertTsYj
 * endpoint through BaseRemoteData.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;

import java.util.ArrayList;
import java.util.HashMap;

public class ComplainRemoteData {

    private I_Http iHttp;
    /**
     * Declared raw, though it is filled only with strings from an ArrayList<String>.
     */
    private HashMap params;

    public ComplainRemoteData(I_Http iHttp, ArrayList<String> param){
        this.iHttp = iHttp;
        params = new HashMap<String, String>();
        params.put("title", param.get(0));
        params.put("content", param.get(1));
        params.put("telephone", param.get(2));
        params.put("suggesttype", param.get(3));
    }

    public void remoteCall(){
        BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp, "http://203.0.113.10:8080/c3-EC-serv/tsyj/insertTsYj.do");
        baseRemoteData.remoteCall();
    }


}
