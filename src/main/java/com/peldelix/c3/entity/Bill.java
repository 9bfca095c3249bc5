/*
 * Every field is a public String and there are no methods, so amounts, fees and dates stay
 * unparsed text.
 */
package com.peldelix.c3.entity;

/**
 * 交易明细
 */
public class Bill {
	public String agentserialno, merchantno, merchantname, workdate,
			worktime, channeltime, channelserno, channeldate,
			centertradetype, merchanttype, centerbusikind, tradetype,
			acctno, iccardno, currency, amount, outcardno, singleflag,
			tradesendtime, tradesendmode, ecflag, chlorderid, fee,
			clearamt;
}
