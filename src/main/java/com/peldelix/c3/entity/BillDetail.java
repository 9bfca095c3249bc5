/*
 * Only public String fields, so money and goods prices stay text.
 */
package com.peldelix.c3.entity;

public class BillDetail {
	public String storeCode, storeName, orderCode, id, money,
			goodsCode, goodsName, goodsNum, goodsPrice,
			goodsAllMoney, goodsPro, goodsProValue, goodsPicUrl, payee;
}
