/*
 * Builds a create-activity request from a seven-element list and posts it through BaseRemoteData,
 * which sends the map as JSON.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class AddhuodongRemoteData {

	private I_Http iHttp;
	private HashMap<String, String> params;

	public AddhuodongRemoteData(I_Http iHttp,ArrayList<String> param)
	{
		this.iHttp = iHttp;
		params = new HashMap<String, String>();
		// The free-text fields at indexes 0, 1, 5 and 6 are URL-encoded with the platform default
		// charset. Indexes 2 to 4 go as given.
		params.put("activeTitle",  URLEncoder.encode(param.get(0)));
		params.put("activeAddress", URLEncoder.encode(param.get(1)));
		params.put("activeStartTime", param.get(2));
		params.put("activeEndTime", param.get(3));
		params.put("activePeopleNum", param.get(4));
		params.put("activeContent", URLEncoder.encode(param.get(5)));
		params.put("picUrl", URLEncoder.encode(param.get(6)));
	}
	
	public void remoteCall( ) {
		BaseRemoteData baseRemoteData=new BaseRemoteData(params,iHttp,"http://203.0.113.10:8080/c3-EC-serv/activity/elBisImActivity/createActivity.do");
		 baseRemoteData.remoteCall();
		 
	}
}
