package com.peldelix.c3.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.peldelix.c3.entity.Constant;
import com.peldelix.c3.entity.LoginConfig;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException.ConnectionException;
import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.sasl.SASLErrorException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

/**
 * 
 * XMPP服务器连接工具类：保存当前的聊天连接
 * 
 */
public class XmppConnectionManager {

	private static XmppConnectionManager xmppConnectionManager;
	private XMPPConnection connection;

	private XmppConnectionManager() {
	}

	public static synchronized XmppConnectionManager getInstance() {
		if (xmppConnectionManager == null) {
			xmppConnectionManager = new XmppConnectionManager();
		}
		return xmppConnectionManager;
	}

	/**
	 * 保存的登录设置（文件Constant.LOGIN_SET），未保存的项用Constant中的默认值
	 */
	public static LoginConfig getLoginConfig(Context context) {
		SharedPreferences sp = context.getSharedPreferences(Constant.LOGIN_SET, Context.MODE_PRIVATE);
		LoginConfig loginConfig = new LoginConfig();
		loginConfig.setXmppHost(sp.getString(Constant.XMPP_HOST, Constant.XMPPHOST));
		loginConfig.setXmppPort(sp.getInt(Constant.XMPP_PORT, Constant.XMPPPORT));
		loginConfig.setXmppServiceName(sp.getString(Constant.XMPP_SEIVICE_NAME, "localhost"));
		loginConfig.setUsername(sp.getString(Constant.USERNAME, ""));
		loginConfig.setPassword(sp.getString(Constant.PASSWORD, ""));
		loginConfig.setFirstStart(sp.getBoolean(Constant.IS_FIRSTSTART, true));
		return loginConfig;
	}

	/**
	 * 按登录配置新建连接（不加密）、加上监听并登录。断线后的重新登录由C3ConnectionListener负责，所以关闭Smack的自动重连。
	 * 
	 * @return 0成功，3账号或者密码错误，4无法连接到服务器，5连接失败
	 */
	public Integer login(LoginConfig loginConfig, ConnectionListener listener) {
		ConnectionConfiguration connectionConfig = new ConnectionConfiguration(loginConfig.getXmppHost(),
				loginConfig.getXmppPort(), loginConfig.getXmppServiceName());
		connectionConfig.setSecurityMode(SecurityMode.disabled);
		connectionConfig.setReconnectionAllowed(false);
		connection = new XMPPTCPConnection(connectionConfig);
		try {
			connection.connect();
			connection.addConnectionListener(listener);
			connection.login(loginConfig.getUsername(), loginConfig.getPassword());
			return Constant.LOGIN_SECCESS;
		} catch (SASLErrorException e) {
			return Constant.LOGIN_ERROR_ACCOUNT_PASS;
		} catch (ConnectionException e) {
			return Constant.SERVER_UNAVAILABLE;
		} catch (Exception e) {
			e.printStackTrace();
			return Constant.LOGIN_ERROR;
		}
	}

	/** 当前的连接，未初始化时为null */
	public XMPPConnection getConnection() {
		return connection;
	}

	/**
	 * 断开当前连接
	 */
	public void disconnect() {
		if (connection != null && connection.isConnected()) {
			try {
				connection.disconnect();
			} catch (NotConnectedException e) {
				e.printStackTrace();
			}
		}
	}
}
