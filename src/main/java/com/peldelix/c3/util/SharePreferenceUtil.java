package com.peldelix.c3.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.peldelix.c3.R;

/**
 * 
 * @ClassName: SharePreferenceUtil
 * @Description: 使用SharedPreferences核心类，SharedPreferences对象与SharedPreferences.Editor对象。
 */
public class SharePreferenceUtil {
	public static SharedPreferences sp;

	private SharePreferenceUtil() {
	}

	/**
	 * 给sp创建实例，存储文件名为应用名称(app_name)
	 * 
	 * @param ctx
	 * @return
	 */
	public static SharedPreferences getInstances(
			Context ctx) {
		if (sp == null) {
			sp = ctx.getSharedPreferences(ctx.getResources()
					.getString(R.string.app_name),
					ctx.MODE_PRIVATE);
		}
		return sp;
	}

	/**
	 * 储存登录信息json数据
	 * 
	 * @param loginJsonData
	 * @return
	 */
	public static boolean saveLoginJsonData(String loginJsonData) {
		return sp.edit().putString("loginJson", loginJsonData).commit();
	}

	/**
	 * 储存用户id信息
	 * 
	 * @param userId
	 * @return
	 */
	public static boolean saveUserID(String userId) {
		return sp.edit().putString("userId", userId).commit();
	}

	/**
	 * 储存用户Code信息
	 * 
	 * @param Code
	 * @return
	 */
	public static boolean saveUserCode(String Code) {
		return sp.edit().putString("userCode", Code).commit();
	}

	/**
	 * 储存用户houseId信息
	 * 
	 * @param houseId
	 * @return
	 */
	public static boolean savehouseId(String houseId) {
		return sp.edit().putString("houseId", houseId).commit();
	}

	/**
	 * 储存用户memberType信息
	 * 
	 * @param memberType
	 * @return
	 */
	public static boolean savememberType(int memberType) {
		return sp.edit().putInt("memberType", memberType).commit();
	}

	/**
	 * 储存用户acctname信息
	 * 
	 * @param acctname
	 * @return
	 */
	public static boolean saveAcctname(String acctname) {
		return sp.edit().putString("acctname", acctname).commit();
	}

	/**
	 * 储存用户certno信息
	 * 
	 * @param certno
	 * @return
	 */
	public static boolean saveCertno(String certno) {
		return sp.edit().putString("certno", certno).commit();
	}

	/**
	 * 储存用户pwdflag信息
	 * 
	 * @param pwdflag
	 * @return
	 */
	public static boolean savePwdflag(String pwdflag) {
		return sp.edit().putString("pwdflag", pwdflag).commit();
	}

	/**
	 * 储存AccessToken信息
	 * 
	 * @param accessToken
	 * @return
	 */
	public static boolean saveAccessToken(String accessToken) {
		return sp.edit().putString("accessToken", accessToken).commit();
	}

	/**
	 * 储存用户名信息
	 * 
	 * @param name
	 * @return
	 */
	public static boolean saveUserName(String name) {
		return sp.edit().putString("userName", name).commit();
	}

	/**
	 * 储存密码信息
	 * 
	 * @param password
	 * @return
	 */
	public static boolean savePassword(String password) {
		return sp.edit().putString("password", password).commit();
	}

	/**
	 * 储存昵称信息
	 * 
	 * @param NickName
	 * @return
	 */
	public static boolean saveNickName(String NickName) {
		return sp.edit().putString("nickName", NickName).commit();
	}

	/**
	 * 储存签名信息
	 * 
	 * @param sign
	 * @return
	 */
	public static boolean saveSign(String sign) {
		return sp.edit().putString("sign", sign).commit();
	}

	/**
	 * 储存cellPhone信息
	 * 
	 * @param cellPhone
	 * @return
	 */
	public static boolean saveCellPhone(String cellPhone) {
		return sp.edit().putString("cellPhone", cellPhone).commit();
	}

	/**
	 * 储存payCode信息
	 * 
	 * @param payCode
	 * @return
	 */
	public static boolean savePayCode(String payCode) {
		return sp.edit().putString("payCode", payCode).commit();
	}

	/**
	 * 储存errorPwdCount信息
	 * 
	 * @param errorPwdCount
	 * @return
	 */
	public static boolean saveErrorPwdCount(int errorPwdCount) {
		return sp.edit().putInt("errorPwdCount", errorPwdCount).commit();
	}

	/**
	 * 储存头像地址URl
	 * 
	 * @param imgUrl
	 * @return
	 */
	public static boolean saveHeadImgUrl(String imgUrl) {
		return sp.edit().putString("headImgUrl", imgUrl).commit();
	}

	/**
	 * 获取登录信息json数据
	 * 
	 * @return
	 */
	public static String getLoginJsonData() {
		return sp.getString("loginJson", "");
	}

	/**
	 * 获取用户id
	 * 
	 * @return
	 */
	public static String getUserId() {
		return sp.getString("userId", "");
	}

	/**
	 * 获取用户Code
	 * 
	 * @return
	 */
	public static String getUserCode() {
		return sp.getString("userCode", "");
	}

	/**
	 * 获取用户houseId
	 *
	 * @return
	 */
	public static String gethouseId() {
		return sp.getString("houseId", "");
	}

	/**
	 * 获取用户memberType
	 * 
	 * @return
	 */
	public static int getmemberType() {

		return sp.getInt("memberType", 0);
	}

	/**
	 * 获取用户acctname
	 * 
	 * @return
	 */
	public static String getAcctname() {
		return sp.getString("acctname", "");
	}

	/**
	 * 获取用户certno
	 * 
	 * @return
	 */
	public static String getCertno() {
		return sp.getString("certno", "");
	}

	/**
	 * 获取用户pwdflag
	 * 
	 * @return
	 */
	public static String getPwdflag() {
		return sp.getString("pwdflag", "");
	}

	/**
	 * 获取AccessToken
	 * 
	 * @return
	 */
	public static String getAccessToken() {
		return sp.getString("accessToken", "");
	}

	/**
	 * 获取用户名
	 * 
	 * @return
	 */
	public static String getUserName() {
		return sp.getString("userName", "");
	}

	/**
	 * 获取密码
	 *
	 * @return
	 */
	public static String getPassword() {
		return sp.getString("password", "");
	}

	/**
	 * 获取用户昵称
	 * 
	 * @return
	 */
	public static String getNickName() {
		return sp.getString("nickName", "");
	}

	/**
	 * 获取用户签名
	 * 
	 * @return
	 */
	public static String getSign() {
		return sp.getString("sign", "");
	}

	/**
	 * 获取用户cellPhone
	 * 
	 * @return
	 */
	public static String getCellPhone() {
		return sp.getString("cellPhone", "");
	}

	/**
	 * 获取用户payCode
	 * 
	 * @return
	 */
	public static String getPayCode() {
		return sp.getString("payCode", "");
	}

	/**
	 * 获取用户errorPwdCount
	 * 
	 * @return
	 */
	public static int getErrorPwdCount() {
		return sp.getInt("errorPwdCount", 0);
	}

	/**
	 * 获取用户头像的URL
	 * 
	 * @return
	 */
	public static String getHeadImgUrl() {
		return sp.getString("headImgUrl", "");
	}

}
