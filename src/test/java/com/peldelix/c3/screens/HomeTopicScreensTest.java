/*
 * Drives three screens against the test server that TestSupport logs into before each test:
 * choosing the second house, adding an activity from the Topic tab's web page, and the Home
 * fragment reading a last known network location. The @Before step keeps the server-side user
 * JSONObject, which the tests read to check what the server stored. The house test restores that
 * object's fields in finally so later tests see the seeded values. Each test idles the main looper
 * or calls TestSupport.waitFor before asserting, since the screens finish their work
 * asynchronously.
 */
package com.peldelix.c3.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldelix.c3.R;
import com.peldelix.c3.TestSupport;
import com.peldelix.c3.activity.AddEventActivity;
import com.peldelix.c3.activity.HomeActivity;
import com.peldelix.c3.activity.HouseChangeActivity;
import com.peldelix.c3.fragment.HomeFragment;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** House switch, adding an activity from the Topic tab, Home's one-shot location. */
@RunWith(RobolectricTestRunner.class)
public class HomeTopicScreensTest {

	private Application app;
	private JSONObject user;

	@Before
	public void login() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestSupport.login(app);
		user = TestSupport.server().user(TestSupport.LOGIN_ID);
	}

	@Test
	public void switchingHouseSavesHouseIdAndMemberType() {
		// The seeded house and member type are read first so the finally block can put them back
		// whatever the assertions do.
		String houseId = user.getString("houseId"), memberType = user.getString("memberType");
		try {
			HouseChangeActivity a = Robolectric.buildActivity(HouseChangeActivity.class).setup().get();
			ListView list = (ListView) a.findViewById(R.id.house_change_list);
			// The list fills asynchronously; exactly two houses must be listed before position 1,
			// the second house, is picked.
			TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
			assertEquals("苏州市 湖畔花园 3号楼502", list.getAdapter().getItem(1));
			// The activity finishes after the choice is handled, so waiting for isFinishing orders
			// the preference reads after the save.
			list.performItemClick(null, 1, 1);
			TestSupport.waitFor(a::isFinishing);
			assertEquals("H002", SharePreferenceUtil.gethouseId());
			assertEquals(2, SharePreferenceUtil.getmemberType());
			// The stored login JSON must carry the same choice; memberType comes back as the
			// string "2" there but as the int 2 from getmemberType.
			JSONObject saved = JSON.parseObject(SharePreferenceUtil.getLoginJsonData());
			assertEquals("H002", saved.getString("houseId"));
			assertEquals("2", saved.getString("memberType"));
			// The server-side user itself now points at H002, which is why the finally block
			// resets it.
			assertEquals("H002", user.getString("houseId"));
		} finally {
			user.put("houseId", houseId);
			user.put("memberType", memberType);
		}
	}

	@Test
	public void addingAnActivityReachesServerAndRefreshesList() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Index 1 is the Topic tab; idling the main looper runs the fragment transaction so
		// findFragmentByTag can find it.
		home.setTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		Fragment topic = home.getSupportFragmentManager().findFragmentByTag("TopicFragment");
		WebView web = (WebView) topic.getView().findViewById(R.id.web);
		// No real page loads here, so the activity list page is reported as finished through the
		// WebViewClient before the front button is pressed.
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://203.0.113.10:8080/c3-EC-serv/page/im/activity/activity_list.html");
		topic.getView().findViewById(R.id.front).performClick();
		// The front button starts AddEventActivity for a result; its intent is reused to build
		// that activity and later to route the result back.
		IntentForResult add = shadowOf(home).getNextStartedActivityForResult();

		AddEventActivity a = Robolectric.buildActivity(AddEventActivity.class, add.intent).setup().get();
		// ids, values and the keys array below are parallel: index i fills one field and is
		// checked against one server field, so their order must stay aligned.
		int[] ids = { R.id.add_event_title, R.id.add_event_address, R.id.add_event_start_time, R.id.add_event_end_time,
				R.id.add_event_people_num, R.id.add_event_content };
		String[] values = { "中秋游园会", "小区中心花园", "2024-09-17 18:00", "2024-09-17 21:00", "50", "猜灯谜、吃月饼 & 赏月" };
		for (int i = 0; i < ids.length; i++) {
			((EditText) a.findViewById(ids[i])).setText(values[i]);
		}
		a.findViewById(R.id.add_event_submit).performClick();
		TestSupport.waitFor(a::isFinishing);
		// The new activity is expected as the last entry of the user's activities array on the
		// server.
		JSONObject kept = (JSONObject) user.getJSONArray("activities").get(user.getJSONArray("activities").size() - 1);
		String[] keys = { "activeTitle", "activeAddress", "activeStartTime", "activeEndTime", "activePeopleNum", "activeContent" };
		for (int i = 0; i < keys.length; i++) {
			assertEquals(values[i], kept.getString(keys[i]));
		}
		// No picture was chosen, so the server keeps picUrl as an empty string.
		assertEquals("", kept.getString("picUrl"));

		// Robolectric does not pass results between separately built activities, so the finished
		// AddEventActivity's result code and intent are handed to HomeActivity by hand; only then
		// does the Topic page get its reload call.
		shadowOf(home).receiveResult(add.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("javascript:showDownActivityListM()", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void locationReachesHomeFragment() throws Exception {
		// The permissions and the last known network location must be in place before HomeActivity
		// is built, since the street is checked after setup and a single looper idle.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(31.19);
		location.setLongitude(121.43);
		Bundle extras = new Bundle();
		// The street travels in the location's extras bundle under the key "street", which is what
		// the fragment's field is compared with.
		extras.putString("street", "漕溪北路");
		location.setExtras(extras);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("HomeFragment");
		// street is a private field of HomeFragment, so reflection reads it.
		Field street = HomeFragment.class.getDeclaredField("street");
		street.setAccessible(true);
		assertEquals("漕溪北路", street.get(fragment));
		assertTrue(fragment.isVisible());
	}
}
