/*
 * Tests the JavaScript bridges and WebViewClients of HomeActivity's three tab fragments without
 * loading real pages. Page loads are reported by calling onPageFinished or
 * shouldOverrideUrlLoading by hand, and bridge objects are fetched by their registered names and
 * called directly. tab() switches tab and idles the looper so the fragment exists, web() returns
 * its WebView, and opened() reports the class of the next activity started for a result, or null.
 * The tests cover Home's routing and saved user info, Topic's add and refresh, the cart's goHome
 * and back key, and sending only the app's own pages user info while other links go to an
 * ACTION_VIEW intent.
 */
package com.peldelix.c3.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldelix.c3.R;
import com.peldelix.c3.TestSupport;
import com.peldelix.c3.activity.AddEventActivity;
import com.peldelix.c3.activity.HomeActivity;
import com.peldelix.c3.activity.HouseChangeActivity;
import com.peldelix.c3.activity.WalletActivity;
import com.peldelix.c3.activity.WebDetailActivity;
import com.peldelix.c3.customview.ImageTextButton;
import com.peldelix.c3.fragment.HomeFragment;
import com.peldelix.c3.fragment.ShoppingcartFragment;
import com.peldelix.c3.qrcode.CaptureActivity;
import com.peldelix.c3.util.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The tabs' pages: Home's routing and saved user info, Topic's add and refresh, the cart's goHome. */
@RunWith(RobolectricTestRunner.class)
public class TabBridgesTest {

	/**
	 * Every own-page URL in these tests is built on this base; URLs not under it are treated as
	 * foreign.
	 */
	static final String SERVER = "http://203.0.113.10:8080/";

	/**
	 * setTab only schedules the fragment change; idling the main looper runs it so
	 * findFragmentByTag sees the new fragment.
	 */
	static Fragment tab(HomeActivity home, int index, String name) {
		home.setTab(index);
		shadowOf(Looper.getMainLooper()).idle();
		return home.getSupportFragmentManager().findFragmentByTag(name);
	}

	static WebView web(Fragment f) {
		return (WebView) f.getView().findViewById(R.id.web);
	}

	/**
	 * Idles first so a start posted to the main looper has happened; each call consumes the next
	 * intent started for a result and returns null when there is none.
	 */
	static String opened(Activity a) {
		shadowOf(Looper.getMainLooper()).idle();
		IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		return r == null ? null : r.intent.getComponent().getClassName();
	}

	@Test
	public void tabsPagesBridges() throws Exception {
		TestSupport.login(RuntimeEnvironment.getApplication());
		// memberType 0 is saved before HomeActivity is built; with it the repair page is refused
		// with a toast, and after saveInfo sets 1 the same URL opens.
		SharePreferenceUtil.savememberType(0);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Fragment homeTab = tab(home, 0, "HomeFragment");
		WebView w = web(homeTab);
		shadowOf(w).getWebViewClient().onPageFinished(w, SERVER + "c3-EC-serv/page/index.html");
		assertEquals("驻客", ((TextView) homeTab.getView().findViewById(R.id.title)).getText().toString());
		// The user info goes to the page percent-encoded, so the call's argument starts with an
		// encoded quote and brace.
		assertTrue(shadowOf(w).getLastLoadedUrl().startsWith("javascript:getUserInfo(%22%7B"));

		HomeFragment.OpenDetailActInterface open = (HomeFragment.OpenDetailActInterface) shadowOf(w).getJavascriptInterface("ActInterface");
		String repair = SERVER + "c3-EC-serv/page/bx/maintenance.html";
		open.openDetail(repair);
		assertNull(opened(home));
		assertEquals("抱歉，您还未入住", ShadowToast.getTextOfLatestToast());
		// "#money" and "#flicking" are route keys mapped to WalletActivity and CaptureActivity,
		// while a path under c3-EC-serv opens in WebDetailActivity.
		open.openDetail("#money");
		assertEquals(WalletActivity.class.getName(), opened(home));
		open.openDetail("#flicking");
		assertEquals(CaptureActivity.class.getName(), opened(home));
		open.openDetail("/c3-EC-serv/page/wd/my_collect_list.html");
		assertEquals(WebDetailActivity.class.getName(), opened(home));

		((HomeFragment.SaveUserInfoInterface) shadowOf(w).getJavascriptInterface("SaveUserInfo")).saveInfo("{\"memberType\":\"1\"}");
		// saveInfo stores the member type from the page's JSON; idling lets the resulting UI
		// change run, after which the back button reads switchcommunity and opens
		// HouseChangeActivity.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, SharePreferenceUtil.getmemberType());
		ImageTextButton back = (ImageTextButton) homeTab.getView().findViewById(R.id.back);
		assertEquals(home.getString(R.string.switchcommunity), ((TextView) back.getChildAt(1)).getText().toString());
		back.performClick();
		assertEquals(HouseChangeActivity.class.getName(), opened(home));
		open.openDetail(repair);
		assertEquals(WebDetailActivity.class.getName(), opened(home));

		Fragment topic = tab(home, 1, "TopicFragment");
		WebView tw = web(topic);
		shadowOf(tw).getWebViewClient().onPageFinished(tw, SERVER + "c3-EC-serv/page/im/activity/activity_list.html");
		topic.getView().findViewById(R.id.front).performClick();
		IntentForResult add = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(AddEventActivity.class.getName(), add.intent.getComponent().getClassName());
		// RESULT_OK with a null intent is enough for the Topic page to receive its reload call.
		shadowOf(home).receiveResult(add.intent, Activity.RESULT_OK, null);
		assertEquals("javascript:showDownActivityListM()", shadowOf(tw).getLastLoadedUrl());

		Fragment cart = tab(home, 2, "ShoppingcartFragment");
		((ShoppingcartFragment.goHomeInter) shadowOf(web(cart)).getJavascriptInterface("HomeInterface")).goHome();
		// goHome from the cart page switches back to the Home tab and checks its radio button.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(homeTab.isVisible());
		assertEquals(R.id.home_tab_home, ((RadioGroup) home.findViewById(R.id.home_tabs)).getCheckedRadioButtonId());
	}

	@Test
	public void backGoesBackAPageOnHomeAndCart() throws Exception {
		TestSupport.login(RuntimeEnvironment.getApplication());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Home: the title bar's back arrow on a sub-page goes back a page
		Fragment homeTab = tab(home, 0, "HomeFragment");
		WebView w = web(homeTab);
		shadowOf(w).getWebViewClient().onPageFinished(w, SERVER + "c3-EC-serv/page/wd/my_collect_list.html");
		// With history available, the back arrow must go back one page instead of moving the task
		// to the back.
		shadowOf(w).setCanGoBack(true);
		homeTab.getView().findViewById(R.id.back).performClick();
		assertEquals(1, shadowOf(w).getGoBackInvocations());
		assertFalse(shadowOf(home).isTaskMovedToBack());

		// Cart: back with history goes back a page; other keys reach the page
		ShoppingcartFragment cart = (ShoppingcartFragment) tab(home, 2, "ShoppingcartFragment");
		WebView cw = web(cart);
		shadowOf(cw).setCanGoBack(true);
		// onKey returns true when it handles back with history, and false for other keys so they
		// reach the page.
		assertTrue(cart.onKey(cw, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(cw).getGoBackInvocations());
		assertFalse(home.isFinishing());
		assertFalse(cart.onKey(cw, KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)));
	}

	@Test
	public void otherSitesOpenInTheBrowserAndOnlyOwnPagesGetTheUserInfo() throws Exception {
		JSONObject login = TestSupport.login(RuntimeEnvironment.getApplication());
		// The nickname holds an apostrophe, double quotes and a literal %25. Percent-decoding the
		// argument once must give a JSON string literal whose value equals the stored login JSON
		// exactly.
		login.put("memberNickname", "O'Neil \"Q\" 100%25");
		String stored = login.toJSONString();
		SharePreferenceUtil.saveLoginJsonData(stored);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Fragment homeTab = tab(home, 0, "HomeFragment");
		WebView w = web(homeTab);
		// a quote in the saved data stays inside the page's string argument
		shadowOf(w).getWebViewClient().onPageFinished(w, SERVER + "c3-EC-serv/page/index.html");
		String call = shadowOf(w).getLastLoadedUrl();
		assertTrue(call, call.startsWith("javascript:getUserInfo(") && call.endsWith(")"));
		assertEquals(stored, JSON.parse(Uri.decode(call.substring("javascript:getUserInfo(".length(), call.length() - 1))));
		// a foreign page gets no user info
		shadowOf(w).getWebViewClient().onPageFinished(w, "http://other.example/index.html");
		// The last loaded URL is unchanged, so nothing was sent to the foreign page.
		assertEquals(call, shadowOf(w).getLastLoadedUrl());

		String[] tabs = { "HomeFragment", "TopicFragment", "ShoppingcartFragment" };
		for (int i = 0; i < tabs.length; i++) {
			// For each tab, a foreign link must be intercepted, leave the WebView's last URL as it
			// was and start an ACTION_VIEW intent with that URL, while an own page is loaded into
			// the same WebView.
			WebView tw = web(tab(home, i, tabs[i]));
			String before = shadowOf(tw).getLastLoadedUrl();
			assertTrue(shadowOf(tw).getWebViewClient().shouldOverrideUrlLoading(tw, "http://other.example/page.html"));
			// The tab name is the assertion message, so a failure names the tab.
			assertEquals(tabs[i], before, shadowOf(tw).getLastLoadedUrl());
			Intent browser = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertEquals("http://other.example/page.html", browser.getDataString());
			shadowOf(tw).getWebViewClient().shouldOverrideUrlLoading(tw, SERVER + "c3-EC-serv/page/wd/my_collect_list.html");
			assertEquals(SERVER + "c3-EC-serv/page/wd/my_collect_list.html", shadowOf(tw).getLastLoadedUrl());
		}
	}
}
