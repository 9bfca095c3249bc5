/*
 * Serializable holder of bank-account strings whose fields are all public; getters and setters
 * cover only bankNumber, bankName and lastNumber, while toString prints every field.
 */
package com.peldelix.c3.entity;

import java.io.Serializable;

public class Bank implements Serializable {

	@Override
	public String toString() {
		return "Bank [bankName=" + bankName + ", bankNumber=" + bankNumber
				+ ", lastNumber=" + lastNumber + ", acctno=" + acctno
				+ ", currency=" + currency + ", bankno=" + bankno
				+ ", accttype=" + accttype + ", acctname=" + acctname
				+ ", bankname=" + bankname + ", enablestate=" + enablestate
				+ ", protocolno=" + protocolno + "]";
	}
	public String bankNumber;
	public String bankName;
	/**
	 * bankname here and bankName above are two separate fields differing only in case, and
	 * toString lists both.
	 */
	public String lastNumber,acctno,currency,bankno,accttype,acctname,bankname,enablestate,protocolno;



	public String getBankNumber() {
		return bankNumber;
	}
	public void setBankNumber(String bankNumber) {
		this.bankNumber = bankNumber;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getLastNumber() {
		return lastNumber;
	}
	public void setLastNumber(String lastNumber) {
		this.lastNumber = lastNumber;
	}
}
