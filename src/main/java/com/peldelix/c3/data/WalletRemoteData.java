/*
 * Builds an onlineflag and iccardno request map from the caller's list and sends it through
 * BaseRemoteData to the account-information endpoint, with the stored I_Http handed along.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;

import java.util.ArrayList;
import java.util.HashMap;

public class WalletRemoteData {
	private I_Http iHttp;
	private HashMap<String,String> params;

	/**
	 * param needs at least two entries, index 0 for onlineflag and index 1 for iccardno; fewer
	 * throws IndexOutOfBoundsException.
	 */
	public WalletRemoteData(I_Http iHttp, ArrayList<String> param){

		this.iHttp = iHttp;
		this.params = new HashMap<String,String>();
		this.params.put("onlineflag",param.get(0));
		this.params.put("iccardno",param.get(1));

	}

	public void remoteCall(){

		BaseRemoteData mBaseRemoteData=new BaseRemoteData(params, iHttp,
				"http://203.0.113.10:8080/c3-EC-serv/OneCartoon/accountInformation.do");
		mBaseRemoteData.remoteCall();
	}
}
