/*
 * Holds one wallet lookup result as public string fields (serial, deal code and message, status,
 * password fields, holder name, certificate) plus a list of per-account AcctnoInfo entries.
 * toString prints every field, including each nested account through the list's own toString.
 */
package com.peldelix.c3.entity;

import java.util.ArrayList;
import java.util.List;

public class WalletInfo { //用户信息
	public String channelserno;
	public String dealcode;
	public String dealmsg;
	public String status;
	public String count;
	public String pwd;
	public String pwdflag;
	/**
	 * Defaults to the empty string rather than null, so toString prints nothing instead of "null"
	 * when the value was never set; certno below does the same.
	 */
	public String acctname = "";
	public String certtype;
	public String certno = "";     //身份证号
	/**
	 * Starts as an empty list, so getAcctnoInfos returns a usable list until something reassigns
	 * this public field.
	 */
	public List<AcctnoInfo> AcctnoInfos = new ArrayList<WalletInfo.AcctnoInfo>();
	
	public List<AcctnoInfo> getAcctnoInfos() {
		return AcctnoInfos;
	}

	@Override
	public String toString() {
		return "WalletInfo [channelserno=" + channelserno + ", dealcode="
				+ dealcode + ", dealmsg=" + dealmsg + ", status=" + status
				+ ", count=" + count + ", pwd=" + pwd + ", pwdflag=" + pwdflag
				+ ", acctname=" + acctname + ", certtype=" + certtype
				+ ", certno=" + certno + ", AcctnoInfos=" + AcctnoInfos + "]";
	}

	/**
	 * Non-static inner class: each instance must be created through an existing WalletInfo, as in
	 * wallet.new AcctnoInfo().
	 */
	public class AcctnoInfo { //账户信息
		public String iccardno ;
		public String currency ;
		public String brno ;
		public String balance ;
		public String cuibalance ;
		public String lastbalance ;
		public String maxtransferamt ;
		public String dealstate ;
		
		@Override
		public String toString() {
			return "AcctnoInfo [iccardno=" + iccardno + ", currency="
					+ currency + ", brno=" + brno + ", balance=" + balance
					+ ", cuibalance=" + cuibalance + ", lastbalance="
					+ lastbalance + ", maxtransferamt=" + maxtransferamt
					+ ", dealstate=" + dealstate + "]";
		}
		
	}
	
}
