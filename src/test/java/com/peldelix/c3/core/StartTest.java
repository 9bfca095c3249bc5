/*
 * Logs the seeded user in at the app server, then launches the launcher activity with a "userinfo"
 * extra. It checks that the launcher finishes at once, stores the member type from that extra, and
 * starts HomeActivity. HomeActivity is then built from the launcher's intent, and each of its four
 * tab buttons is clicked in turn. After each click, only the fragment of that tab may be visible.
 * Finally, back presses are checked on the Mine, Home and Topic tabs. The order matters: the tab
 * loop ends on Mine, so the first back press below lands there.
 */
package com.peldelix.c3.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.peldelix.c3.R;
import com.peldelix.c3.TestSupport;
import com.peldelix.c3.activity.C3MainActivity;
import com.peldelix.c3.activity.HomeActivity;
import com.peldelix.c3.util.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launcher opens the four-tab home screen; tabs switch; back goes to the visible tab. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Fragment tags in the order of the radio buttons in home_tabs: the loop below requires tag i
	 * to belong to child i.
	 */
	static final String[] TABS = { "HomeFragment", "TopicFragment", "ShoppingcartFragment", "MineFragment" };

	@Test
	public void launcherOpensHomeTabsAndBackReachesVisibleTab() throws Exception {
		// The login stores the server's member type; the assertion after the launch shows that the
		// launcher replaces it with the "2" from the userinfo extra.
		TestSupport.login(RuntimeEnvironment.getApplication());
		Intent launch = new Intent(RuntimeEnvironment.getApplication(), C3MainActivity.class)
				.putExtra("userinfo", "{\"memberType\":\"2\",\"loginId\":\"13800000000\"}");
		// setup() runs create, start and resume, and the launcher finishes within them, so only
		// its finishing state and the intent it started are left to check.
		C3MainActivity main = Robolectric.buildActivity(C3MainActivity.class, launch).setup().get();
		assertTrue(main.isFinishing());
		assertEquals(2, SharePreferenceUtil.getmemberType());
		// getNextStartedActivity removes the intent from the shadow's queue, so it is read once
		// and reused to build HomeActivity with the same extras.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		RadioGroup tabs = (RadioGroup) home.findViewById(R.id.home_tabs);
		assertEquals(4, tabs.getChildCount());
		for (int i = 0; i < 4; i++) {
			tabs.getChildAt(i).performClick();
			// With a condition that is already true, waitFor skips its loop but still idles the
			// main looper once, which runs the pending fragment transaction before visibility is
			// read.
			TestSupport.waitFor(() -> true);
			for (int j = 0; j < 4; j++) {
				Fragment f = home.getSupportFragmentManager().findFragmentByTag(TABS[j]);
				// A fragment that was never added counts as not visible, so tab i passes only if
				// its own fragment is shown and the other three are absent or hidden.
				assertEquals(TABS[j] + " on tab " + i, i == j, f != null && f.isVisible());
			}
		}

		// Mine: the first back press only warns
		home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// ShadowToast keeps the latest toast text, so this shows the press produced the warning
		// rather than an exit.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// Home: the app goes to the background
		home.setTab(0);
		// A null KeyEvent is passed; the back paths tested here run without reading it.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// isTaskMovedToBack records a moveTaskToBack call, which is how going to the background is
		// seen.
		assertTrue(shadowOf(home).isTaskMovedToBack());
		// Topic: the activity list page does the same, a later page goes back
		home.setTab(1);
		// Lets the Topic fragment's view be created, so the WebView can be looked up.
		TestSupport.waitFor(() -> true);
		WebView topicWeb = (WebView) home.getSupportFragmentManager().findFragmentByTag(TABS[1]).getView().findViewById(R.id.web);
		// With canGoBack forced true, the zero count below shows that the list page suppresses
		// goBack even though history exists.
		shadowOf(topicWeb).setCanGoBack(true);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(0, shadowOf(topicWeb).getGoBackInvocations());
		// Robolectric's WebView records the loaded URL without fetching it, so the view now
		// reports a details page as its current URL.
		topicWeb.loadUrl("http://203.0.113.10:8080/c3-EC-serv/page/im/activity/activity_details.html?id=1");
		home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(1, shadowOf(topicWeb).getGoBackInvocations());
	}
}
