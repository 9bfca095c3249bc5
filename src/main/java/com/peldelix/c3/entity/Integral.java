/*
 * One integral item: name, price and number kept as Strings plus an int image id. The constructor
 * sets them once, and getters only read them.
 */
package com.peldelix.c3.entity;

public class Integral {
	private String integralName;
	private String integralPrice;
	public int getImgId() {
		return imgId;
	}
	private String integralNumber;
	private int imgId;
	public String getIntegralName() {
		return integralName;
	}

	/**
	 * Price and number stay text; parse them before doing any arithmetic.
	 */
	public String getIntegralPrice() {
		return integralPrice;
	}

	public String getIntegralNumber() {
		return integralNumber;
	}
	public Integral(String integralName, String integralPrice,
			String integralNumber,int imgId) {
		super();
		this.integralName = integralName;
		this.integralPrice = integralPrice;
		this.integralNumber = integralNumber;
		this.imgId=imgId;
	}
	
}
