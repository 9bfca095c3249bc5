package com.peldelix.c3.manager;

import com.peldelix.c3.entity.LoginConfig;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.XMPPConnection;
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
	 * 按登录配置新建连接（不加密）。断线后的重新登录由C3ConnectionListener负责，所以关闭Smack的自动重连。
	 */
	public XMPPConnection init(LoginConfig loginConfig) {
		ConnectionConfiguration connectionConfig = new ConnectionConfiguration(loginConfig.getXmppHost(),
				loginConfig.getXmppPort(), loginConfig.getXmppServiceName());
		connectionConfig.setSecurityMode(SecurityMode.disabled);
		connectionConfig.setReconnectionAllowed(false);
		connection = new XMPPTCPConnection(connectionConfig);
		return connection;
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
