package com.peldelix.c3.entity;

/**
 * 账单详情的数据体
 */
public class MyBillDetail {

	/**
	 * @Fields id : id
	 */
	public String id;
	/**
	 * @Fields orderCode : 账单号
	 */
	public String orderCode;
	/**
	 * @Fields orderStatus : 账单状态
	 */
	public String orderStatus;
	/**
	 * @Fields storeCode : 商铺号
	 */
	public String storeCode;
	/**
	 * @Fields storeName : 商铺名字
	 */
	public String storeName;
	/**
	 * @Fields goodsName : 商品名字
	 */
	public String goodsName;
	/**
	 * @Fields goodsPrice : 商品单价
	 */
	public String goodsPrice;
	/**
	 * @Fields goodsNum : 商品数量
	 */
	public String goodsNum;
	/**
	 * @Fields goodsAllMoney : 商品总金额
	 */
	public String goodsAllMoney;
	/**
	 * @Fields goodsPicUrl : 商品图片链接
	 */
	public String goodsPicUrl;
	
}
