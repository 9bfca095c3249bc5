/*
 * Base of the data call tests. prepare runs before each test, so ctx, the server and the prefs
 * instance are ready. call makes the callback-driven remote classes usable as a blocking call: it
 * hands them an I_Http that records the answer, then idles the main looper until the answer
 * arrives. newUser chains three such calls to register and log in a new user.
 */
package com.peldelix.c3.data;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.peldelix.c3.TestSupport;
import com.peldelix.c3.interfaces.I_Http;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.function.Consumer;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

/** Shared by the data call tests: runs a call against the app server stand-in and returns what reached its I_Http. */
abstract class DataCalls {

	/**
	 * One shared generator for all phone numbers made in a JVM run.
	 */
	private static final Random RANDOM = new Random();
	Context ctx;
	AppServer server;

	@Before
	public void prepare() {
		ctx = RuntimeEnvironment.getApplication();
		server = TestSupport.server();
		// Sets up the static prefs instance on the application context before any static save or
		// get call.
		SharePreferenceUtil.getInstances(ctx);
	}

	static String call(Consumer<I_Http> remote) {
		// A one-element array lets the anonymous I_Http store the answer.
		final String[] answer = new String[1];
		remote.accept(new I_Http() {
			public void onProgressStart() {
			}

			public void onProgressLoading(String progress) {
			}

			public void onProgressSucessed(String str) {
				answer[0] = str;
			}

			public void onProgressFailure(int errorCode, String strMsg) {
				// Failures become a "failure <code> <message>" string, so the wait ends either way
				// and a test can check a failure, such as a 404.
				answer[0] = "failure " + errorCode + " " + strMsg;
			}
		});
		// waitFor idles the main looper, so callbacks posted there run, and gives up after ten
		// seconds.
		TestSupport.waitFor(() -> answer[0] != null);
		return answer[0];
	}

	static ArrayList<String> list(String... values) {
		// Returns a mutable ArrayList copy, the type the remote data classes take.
		return new ArrayList<String>(Arrays.asList(values));
	}

	static String phone() {
		// The random part ranges from 10000000 to 99999998, always eight digits, so every number
		// has eleven digits, such as 13910000000.
		return "139" + (10000000 + RANDOM.nextInt(89999999));
	}

	/** Registers a new user with the code the stand-in sent, logs it in as the login screen saves it; returns its id. */
	String newUser() {
		final String phone = phone();
		final String code = new CodeParseData(ctx).parseCodeData(call(h -> new Code4CellPhoneRemoteData(h, list("1", phone)).remoteCall()));
		assertTrue(new BaseParseData(ctx).parseData(call(h -> new RegisterRemoteData(h, list("1", phone, "pw1234", code)).remoteCall())));
		String login = call(h -> new LoginRemoteData(h, list(phone, "pw1234", "")).remoteCall());
		LoginParseData parse = new LoginParseData(ctx);
		assertTrue(parse.parseLoginData(login));
		// Only the token, the id and the member code are saved; later calls read these from the
		// prefs.
		SharePreferenceUtil.saveAccessToken(parse.getData(login, "accessToken"));
		SharePreferenceUtil.saveUserID(phone);
		SharePreferenceUtil.saveUserCode(parse.getData(login, "memberCode"));
		return phone;
	}
}
