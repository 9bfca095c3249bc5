/*
 * Updates the push alias without showing a progress bar. The constructor stores an alias key and
 * value, and remoteCallWithoutPB posts them as JSON, together with the stored access token,
 * through the inherited postMethodWithoutPB.
 */
package com.peldelix.c3.data;

import com.alibaba.fastjson.JSON;
import com.peldelix.c3.interfaces.IhttpWithoutPB;
import com.peldelix.c3.util.Http;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.http.AjaxParams;

/**
 * 类描述：  更新极光推送别名（不显示进度条）
 */
public class JpushAliasRemoteDataNoPB extends Http {
	private HashMap<String, String> map;
	private IhttpWithoutPB iHttp;

	public JpushAliasRemoteDataNoPB(ArrayList<String> param,IhttpWithoutPB iHttp) {
		super(iHttp);
		this.iHttp = iHttp;
		map = new HashMap<String, String>();
		map.put("aliaskey", param.get(0));
		map.put("aliasvalue", param.get(1));
	}

	public void remoteCallWithoutPB() {
        AjaxParams ajaxParams = new AjaxParams();
        // Passing true pretty-prints the JSON, so requestData carries indented text with aliaskey
        // and aliasvalue on separate lines.
        ajaxParams.put("requestData", JSON.toJSONString(map, true).toString());
        ajaxParams.put("accessToken", SharePreferenceUtil.getAccessToken());
		postMethodWithoutPB("http://203.0.113.10:8080/c3-EC-serv/crm/login/updateMemberAlisasM.do", ajaxParams);

	}

}
