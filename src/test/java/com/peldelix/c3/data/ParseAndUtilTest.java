/*
 * Checks how BaseParseData and LoginParseData handle the update result and wrong passwords,
 * including the error count they keep in the prefs. It then checks which page number CompareURL
 * returns for a set of URLs, how the three DialogUtil forms show and close, and the Http helper's
 * get, download and error path against the app server. All network checks go through
 * DataCalls.call, so failures arrive as "failure" strings.
 */
package com.peldelix.c3.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.peldelix.c3.R;
import com.peldelix.c3.TestSupport;
import com.peldelix.c3.util.CompareURL;
import com.peldelix.c3.util.DialogUtil;
import com.peldelix.c3.util.Http;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** BaseParseData's rules, CompareURL, DialogUtil and Http against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ParseAndUtilTest extends DataCalls {

	/**
	 * Base of the page URLs whose numbers CompareURL returns below.
	 */
	static final String PAGE = "http://203.0.113.10:8080/c3-EC-serv/page/";
	/**
	 * Base of the portal calls used for the version query and the download.
	 */
	static final String PORTAL = "http://203.0.113.20:8080/c3-portal-serv/";

	@Test
	public void upd001ShowsItsMessageAndIsNoSuccess() {
		// For result "UPD001", isSuccess returns BaseParseData.NULL, neither success nor failure,
		// and shows the message passed with it.
		assertEquals(BaseParseData.NULL, new BaseParseData(ctx).isSuccess("UPD001", "请更新到新版本"));
		assertEquals("请更新到新版本", ShadowToast.getTextOfLatestToast());
		// parseData maps that same result in a full answer to false.
		assertFalse(new BaseParseData(ctx).parseData("{\"result\":\"UPD001\",\"message\":\"请更新\"}"));
	}

	@Test
	public void wrongPasswordsAreCountedToThreeAndShownTwice() {
		// The count lives in the prefs, so it is reset to make the first parse count one.
		SharePreferenceUtil.saveErrorPwdCount(0);
		// One answer is fetched once and parsed four times, so only the parser's counting is
		// exercised.
		String answer = call(h -> new LoginRemoteData(h, list(TestSupport.LOGIN_ID, "wrong", "")).remoteCall());
		LoginParseData parse = new LoginParseData(ctx);
		for (int i = 1; i <= 4; i++) {
			int shown = ShadowToast.shownToastCount();
			assertFalse(parse.parseLoginData(answer));
			assertEquals(Math.min(i, 3), SharePreferenceUtil.getErrorPwdCount());
			// Traced: parse 1 gives count 1 and a toast; parse 2 gives count 2 and a toast; parse
			// 3 gives count 3 and no toast; parse 4 leaves the count at 3 with no toast.
			assertEquals(i <= 2 ? shown + 1 : shown, ShadowToast.shownToastCount());
		}
		// An unknown user gets its own message and leaves the wrong-password count at 3.
		assertFalse(parse.parseLoginData(call(h -> new LoginRemoteData(h, list("10000000000", "x", "")).remoteCall())));
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(3, SharePreferenceUtil.getErrorPwdCount());
	}

	@Test
	public void compareUrlGroupsPagesFirstMatchWins() {
		assertEquals(0, CompareURL.compare(PAGE + "index.html?accessToken=t"));
		assertEquals(100, CompareURL.compare(PAGE + "doggo/doggo_merchant_list.html"));
		assertEquals(301, CompareURL.compare(PAGE + "bx/maintenance.html"));
		assertEquals(403, CompareURL.compare(PAGE + "ts/wytsyj_list.html"));
		assertEquals(1001, CompareURL.compare(PAGE + "im/activity/find_activity_list.html"));
		// The query string decides between pages with the same path: accessType=true gives 3000,
		// while skipType=goods gives 3003.
		assertEquals(3000, CompareURL.compare(PAGE + "shopCart/shopCart_list.html?accessType=true"));
		assertEquals(3003, CompareURL.compare(PAGE + "shopCart/shopCart_list.html?skipType=goods"));
		// house_list.html under rz gives 4012, but under wd it gives -1, so the directory takes
		// part in the match.
		assertEquals(4012, CompareURL.compare(PAGE + "rz/house_list.html"));
		assertEquals(-1, CompareURL.compare(PAGE + "wd/house_list.html"));
		assertEquals(5005, CompareURL.compare(PAGE + "待定"));
		assertEquals(-1, CompareURL.compare(PAGE + "nothing.html"));
	}

	/**
	 * Reads the text of a TextView inside the dialog's custom layout by its id.
	 */
	static String text(AlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void dialogUtilShowsItsThreeForms() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The one-argument form shows the tip with a cancel button that dismisses the dialog.
		DialogUtil.showMyDialog(activity, "提示一");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示一", text(dialog, R.id.tv_tips));
		dialog.findViewById(R.id.bt_cancel).performClick();
		assertFalse(dialog.isShowing());

		final boolean[] confirmed = { false };
		// This form takes the confirm label and an action; confirming runs the action and then
		// dismisses.
		DialogUtil.showMyDialog(activity, "提示二", "知道了", () -> confirmed[0] = true);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("知道了", text(dialog, R.id.bt_confirm));
		dialog.findViewById(R.id.bt_confirm).performClick();
		assertTrue(confirmed[0]);
		assertFalse(dialog.isShowing());

		// With false, false and no action, the cancel button is gone and confirming leaves the
		// dialog showing.
		DialogUtil.showMyDialog(activity, "提示三", false, false, null);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.bt_cancel).getVisibility());
		dialog.findViewById(R.id.bt_confirm).performClick();
		assertTrue(dialog.isShowing());
	}

	@Test
	public void httpGetsAndDownloadsFromTheStandIn() {
		// requestData is URL-encoded JSON naming the app code and version type; the answer nests
		// the version under body.
		String version = call(h -> new Http(h).getMethod(PORTAL + "elSysAppVersion/retrieveLastVer?requestData=%7B%22appCode%22:%22zhuke%22,%22appVerType%22:%220%22%7D"));
		assertEquals("2", JSON.parseObject(version).getJSONObject("body").getString("appVerCode"));
		final File target = new File(ctx.getCacheDir(), "c3.apk");
		// On success, downloadMethod reports the target path, and the file holds 48 KiB, that is
		// 49152 bytes.
		assertEquals(target.getAbsolutePath(), call(h -> new Http(h).downloadMethod(PORTAL + "download/c3.apk", target.getPath())));
		assertEquals(48 * 1024, target.length());
		// A 404 arrives through onProgressFailure, so call returns a string beginning "failure
		// 404".
		assertTrue(call(h -> new Http(h).getMethod(PAGE + "missing.do")).startsWith("failure 404"));
	}
}
