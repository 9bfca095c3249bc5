/*
 * Drives UserCheckedActivity by typing into its two fields and clicking login, against the app
 * server and, for the full login, against prosody. setUp resets the static prefs instance and
 * starts the server; tearDown drops any chat connection, as in ChatLoginTest. The success test
 * follows one path: the HTTP login saves the token, the chat login runs, HomeActivity starts as a
 * new task and HeartbeatService starts. The service's polling thread is then counted. Other tests
 * cover a wrong password, a Mine tab request without a token, and the Mine menu after
 * TestSupport.login.
 */
package com.peldelix.c3.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.peldelix.c3.R;
import com.peldelix.c3.TestSupport;
import com.peldelix.c3.activity.HomeActivity;
import com.peldelix.c3.activity.IntegralActivity;
import com.peldelix.c3.activity.PersonalInformationAllActivity;
import com.peldelix.c3.activity.SettingsActivity;
import com.peldelix.c3.activity.UserFeedbackActivity;
import com.peldelix.c3.activity.WalletActivity;
import com.peldelix.c3.activity.WebDetailActivity;
import com.peldelix.c3.entity.Constant;
import com.peldelix.c3.manager.XmppConnectionManager;
import com.peldelix.c3.service.HeartbeatService;
import com.peldelix.c3.util.SharePreferenceUtil;
import com.peldelix.c3.weichat.ui.UserCheckedActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The login screen against the app server stand-in and prosody, the token redirect, the Mine tab, the heartbeat. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

	@Before
	public void setUp() {
		// Drops a prefs instance an earlier test left, so it is rebuilt on this test's
		// application.
		SharePreferenceUtil.sp = null;
		// server() also sets the proxy properties, so the app's HTTP calls in this test reach the
		// app server.
		TestSupport.server();
	}

	@After
	public void tearDown() throws Exception {
		ChatLoginTest.dropChat();
	}

	private UserCheckedActivity typeAndLogin(String password) {
		// setup() runs the activity through resume before its fields are filled.
		UserCheckedActivity activity = Robolectric.buildActivity(UserCheckedActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.user_checked_login_id)).setText(TestSupport.LOGIN_ID);
		((EditText) activity.findViewById(R.id.user_checked_password)).setText(password);
		activity.findViewById(R.id.user_checked_login).performClick();
		return activity;
	}

	@Test
	public void rightPasswordSavesTokenLogsIntoChatAndOpensHome() throws Exception {
		ChatLoginTest.prosody(RuntimeEnvironment.getApplication());
		UserCheckedActivity activity = typeAndLogin(TestSupport.PASSWORD);
		// the chat login's progress dialog shows after the request's dialog has closed
		TestSupport.waitFor(() -> !SharePreferenceUtil.getAccessToken().isEmpty() && ShadowDialog.getLatestDialog().isShowing());
		// peek leaves the intent queued, so the next line can still take it.
		TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// NEW_TASK with CLEAR_TASK makes HomeActivity replace the whole task, login screen
		// included.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
		assertFalse(SharePreferenceUtil.getAccessToken().isEmpty());
		// Member code M0001 and member type 1 come from the server's answer for the seeded user.
		assertEquals("M0001", SharePreferenceUtil.getUserCode());
		assertEquals(1, SharePreferenceUtil.getmemberType());
		assertTrue(SharePreferenceUtil.getLoginJsonData().contains("accessToken"));
		SharedPreferences set = activity.getSharedPreferences(Constant.LOGIN_SET, Context.MODE_PRIVATE);
		// A successful login marks the first start as done and saves the password in LOGIN_SET.
		assertFalse(set.getBoolean(Constant.IS_FIRSTSTART, true));
		assertEquals(TestSupport.PASSWORD, set.getString(Constant.PASSWORD, null));
		assertTrue(XmppConnectionManager.getInstance().getConnection().isAuthenticated());
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(HeartbeatService.class.getName(), service.getComponent().getClassName());

		// the heartbeat posts longConnection.do with the login's session and logs the answer
		ServiceController<HeartbeatService> heartbeat = Robolectric.buildService(HeartbeatService.class, service).create().startCommand(0, 1);
		// The success log line must carry the server's online status.
		TestSupport.waitFor(() -> ShadowLog.getLogsForTag("HeartbeatService").stream()
				.anyMatch(l -> l.msg.startsWith("Sucessed") && l.msg.contains("在线")));
		// a second start adds no second poster, and destroying the service stops the one there is
		heartbeat.startCommand(0, 2);
		Thread.sleep(300);
		// Exactly one thread still runs HeartbeatService code after the second start.
		assertEquals(1, heartbeatThreads());
		heartbeat.destroy();
		TestSupport.waitFor(() -> heartbeatThreads() == 0);
	}

	static long heartbeatThreads() {
		// A thread counts when one of its stack frames belongs to HeartbeatService itself; a frame
		// of an inner class has a different name, such as HeartbeatService$1, and does not match.
		return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
				.anyMatch(frame -> frame.getClassName().equals(HeartbeatService.class.getName()))).count();
	}

	@Test
	public void wrongPasswordShowsMessageAndCounts() {
		UserCheckedActivity activity = typeAndLogin("wrong");
		// The count starts at 0 on this test's fresh prefs, so 1 marks the refused login.
		TestSupport.waitFor(() -> SharePreferenceUtil.getErrorPwdCount() == 1);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// A refused login leaves the token empty.
		assertEquals("", SharePreferenceUtil.getAccessToken());
	}

	@Test
	public void requestWithoutTokenOpensLoginScreen() {
		// No login has run, so the Mine tab's request carries no token.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.setTab(3);
		TestSupport.waitFor(() -> {
			// getNextStartedActivity removes each intent it returns, so intents that do not match
			// are dropped while polling.
			Intent next = shadowOf(home).getNextStartedActivity();
			return next != null && UserCheckedActivity.class.getName().equals(next.getComponent().getClassName())
					&& "true".equals(next.getStringExtra("crmTokenError"));
		});
	}

	@Test
	public void mineTabShowsNicknameAfterLoginAndItsMenuOpensEachScreen() throws Exception {
		// Logging in first gives the Mine tab's request a token.
		TestSupport.login(RuntimeEnvironment.getApplication());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.setTab(3);
		// The name view exists only once the fragment is inflated, and its text only once the
		// answer has arrived, so both are polled.
		TestSupport.waitFor(() -> home.findViewById(R.id.username) != null
				&& "C3用户".equals(((TextView) home.findViewById(R.id.username)).getText().toString()));
		// The Mine answer also stores the head image URL and nickname in the prefs.
		assertTrue(SharePreferenceUtil.getHeadImgUrl().endsWith("/pic/head.png"));
		assertEquals("C3用户", SharePreferenceUtil.getNickName());

		// Three parallel arrays: the view clicked, the screen expected, and the exact url extra,
		// which is null for the first five.
		int[] items = { R.id.settings, R.id.rl_personal_info, R.id.wallet_radio, R.id.zhubi_radio, R.id.feedback_linear,
				R.id.daifukuan_radio, R.id.mycollect, R.id.happy_life_order };
		Class<?>[] screens = { SettingsActivity.class, PersonalInformationAllActivity.class, WalletActivity.class,
				IntegralActivity.class, UserFeedbackActivity.class, WebDetailActivity.class, WebDetailActivity.class,
				WebDetailActivity.class };
		String[] urls = { null, null, null, null, null, "/c3-EC-serv/page/order/wd_order_list.html?activeid=dfks",
				"/c3-EC-serv/page/wd/my_collect_list.html", "/c3-EC-serv/page/happyLife/my/my_order.html" };
		for (int i = 0; i < items.length; i++) {
			home.findViewById(items[i]).performClick();
			// Taking the intent removes it, so each pass reads only the intent its own click
			// started.
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals(urls[i], next.getStringExtra("url"));
		}
	}
}
