package com.peldelix.c3;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/** Shared by the tests: the app server stand-in behind the JVM proxy setting, waiting, logging in. */
public final class TestSupport {

	public static final String LOGIN_ID = "13800000000";
	public static final String PASSWORD = "c3pass";

	private static AppServer server;

	private TestSupport() {
	}

	/** Starts the stand-in once per JVM and points every HTTP call at it. */
	public static synchronized AppServer server() {
		if (server == null) {
			server = AppServer.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
		return server;
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in time");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs the seeded user in at the stand-in and saves what the login screen saves. */
	public static JSONObject login(Context context) throws Exception {
		server();
		JSONObject request = new JSONObject();
		request.put("loginId", LOGIN_ID);
		request.put("password", PASSWORD);
		request.put("houseId", "");
		JSONObject answer = JSON.parseObject(post("http://203.0.113.10:8080/c3-EC-serv/crm/login/userLogin.do",
				"requestData=" + URLEncoder.encode(request.toJSONString(), "UTF-8")));
		// the prefs instance is static: drop the one an earlier test's application left behind
		SharePreferenceUtil.sp = null;
		SharePreferenceUtil.getInstances(context);
		SharePreferenceUtil.saveAccessToken(answer.getString("accessToken"));
		SharePreferenceUtil.saveUserID(answer.getString("loginId"));
		SharePreferenceUtil.saveUserCode(answer.getString("memberCode"));
		SharePreferenceUtil.savehouseId(answer.getString("houseId"));
		SharePreferenceUtil.savememberType(answer.getIntValue("memberType"));
		SharePreferenceUtil.saveLoginJsonData(answer.toJSONString());
		return answer;
	}

	/** Posts a form through the proxy and returns the body. */
	public static String post(String url, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			return body.toString("UTF-8");
		}
	}
}
