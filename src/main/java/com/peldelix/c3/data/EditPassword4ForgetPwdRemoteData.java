/*
 * Builds a password-reset request whose login id comes either from stored preferences or from the
 * caller. remoteCall then hands the map, callback and endpoint to a new BaseRemoteData.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述：  忘记密码，设置新密码
 */
public class EditPassword4ForgetPwdRemoteData {
    private HashMap<String, String> params;
    private I_Http iHttp;

    public EditPassword4ForgetPwdRemoteData(I_Http iHttp, ArrayList<String> param) {
        this.iHttp = iHttp;
        params = new HashMap<String, String>();
        // One element means the stored user sets a new password. Two elements, such as
        // ["u1","pw"], give loginId=u1 and password=pw. A null, empty or longer list leaves the
        // map empty.
        if(param != null && param.size() == 1) {
            params.put("loginId", SharePreferenceUtil.getUserId());
            params.put("password", param.get(0));
        } else if(param != null && param.size() == 2) {
            params.put("loginId", param.get(0));
            params.put("password", param.get(1));
        }
    }

    public void remoteCall() {
        BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp,
                "http://203.0.113.10:8080/c3-EC-serv/crm/login/updatePwd.do");
        baseRemoteData.remoteCall();
    }
}
