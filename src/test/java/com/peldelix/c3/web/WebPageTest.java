/*
 * Drives the app's web-page activities under Robolectric against the logged-in test server and
 * checks the native side around their WebView. It covers the URL each page loads with the access
 * token added, the title-bar label and action chosen when a page finishes, and back handling. It
 * also covers the JavaScript bridge objects with the activities they start and the results they
 * hand back, and the picture-upload round trip. The helpers start an activity with a "url" extra
 * as the app does, read the shadow WebView's last loaded URL, and drain the main looper before
 * reading started intents.
 */
package com.peldelix.c3.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.peldelix.c3.R;
import com.peldelix.c3.TestSupport;
import com.peldelix.c3.activity.ActivityDetailActivity;
import com.peldelix.c3.activity.C3MainActivity;
import com.peldelix.c3.activity.C3WebActivity;
import com.peldelix.c3.activity.PayMethodActivity;
import com.peldelix.c3.activity.WebDetailActivity;
import com.peldelix.c3.activity.WorkerInfoActivity;
import com.peldelix.c3.customview.ImageTextButton;
import com.peldelix.c3.weichat.ui.UserCheckedActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/** The native side of a web page: its url, bar by page, back key, bridges and picture upload. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

	/**
	 * Base address the activities prefix to relative page paths; expected URLs are built from it.
	 */
	static final String SERVER = "http://203.0.113.10:8080/";
	/**
	 * Filled before every test by login(); every expected page URL ends with it.
	 */
	String token;

	@Before
	public void login() throws Exception {
		// Each test logs in afresh, so the token the activity appends is the one read here from
		// the "accessToken" field of the login answer.
		token = TestSupport.login(RuntimeEnvironment.getApplication()).getString("accessToken");
	}

	/**
	 * setup() runs create, start and resume, so the page load has already been issued when this
	 * returns.
	 */
	static <T extends Activity> T page(Class<T> cls, String url) {
		return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("url", url)).setup().get();
	}

	static WebView web(Activity a) {
		return (WebView) a.findViewById(R.id.web);
	}

	/**
	 * Both page loads and "javascript:" calls go through loadUrl, so this one accessor shows
	 * either, whichever came last.
	 */
	static String last(Activity a) {
		return shadowOf(web(a)).getLastLoadedUrl();
	}

	/**
	 * Returns the object the activity registered under that name; tests cast it to its
	 * WebDetailActivity inner type and call it directly, as page script would.
	 */
	static Object bridge(Activity a, String name) {
		return shadowOf(web(a)).getJavascriptInterface(name);
	}

	/**
	 * Reads the label of an ImageTextButton, taking its child at index 1 as the TextView.
	 */
	static String text(Activity a, int id) {
		return ((TextView) ((ImageTextButton) a.findViewById(id)).getChildAt(1)).getText().toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Robolectric loads no real page, so the installed WebViewClient is told directly that a URL
	 * finished; the activity chooses its bar from that URL.
	 */
	static void finished(Activity a, String url) {
		shadowOf(web(a)).getWebViewClient().onPageFinished(web(a), url);
	}

	/**
	 * Idling first lets launches that bridge methods post to the main thread run; each call then
	 * pops the next started-for-result intent.
	 */
	static IntentForResult next(Activity a) {
		idle();
		return shadowOf(a).getNextStartedActivityForResult();
	}

	@Test
	public void urlBarByPageAndBackKey() {
		WebDetailActivity a = page(WebDetailActivity.class, "/c3-EC-serv/page/bx/maintenance.html");
		// A path with a leading slash and no query lands under SERVER with "?accessToken=" added.
		assertEquals(SERVER + "c3-EC-serv/page/bx/maintenance.html?accessToken=" + token, last(a));
		// After the complaint-add page finishes, the front button reads "提交" and sends saveTstx to
		// the page.
		finished(a, SERVER + "c3-EC-serv/page/ts/ts_add.html");
		assertEquals("提交", text(a, R.id.front));
		a.findViewById(R.id.front).performClick();
		assertEquals("javascript:saveTstx()", last(a));
		// On that page both the back button and the hardware back key call returncheck in the page
		// and leave the activity open.
		a.findViewById(R.id.back).performClick();
		assertEquals("javascript:returncheck()", last(a));
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("javascript:returncheck()", last(a));
		assertFalse(a.isFinishing());
		// On the maintenance page the front button switches to "订单"/checkorder, and the back key
		// now finishes the activity.
		finished(a, SERVER + "c3-EC-serv/page/bx/maintenance.html");
		assertEquals("订单", text(a, R.id.front));
		a.findViewById(R.id.front).performClick();
		assertEquals("javascript:checkorder()", last(a));
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(a.isFinishing());

		// A path without "c3-EC-serv/" gets it prefixed, and an existing query makes the token
		// join with "&".
		assertEquals(SERVER + "c3-EC-serv/page/shopCart/shopCart_list.html?accessType=true&accessToken=" + token,
				last(page(C3WebActivity.class, "page/shopCart/shopCart_list.html?accessType=true")));
		// "%3F" becomes "?", and a token already in the path is appended again, giving two
		// accessToken parameters.
		assertEquals(SERVER + "c3-EC-serv/page/ts/yj_add.html?house=H001&accessToken=" + token + "&accessToken=" + token,
				last(page(C3WebActivity.class, "page/ts/yj_add.html%3Fhouse=H001&accessToken=" + token)));
		// A full URL is kept as it is and only the token is added.
		assertEquals(SERVER + "c3-EC-serv/page/im/activity/activity_details.html?id=1&accessToken=" + token,
				last(page(ActivityDetailActivity.class, SERVER + "c3-EC-serv/page/im/activity/activity_details.html?id=1")));
	}

	@Test
	public void bridgesOpenPagesAndHandResultsBack() throws Exception {
		WebDetailActivity a = page(WebDetailActivity.class, "c3-EC-serv/page/im/activity/activity_details.html");
		WebDetailActivity.OpenDetailActInterface open = (WebDetailActivity.OpenDetailActInterface) bridge(a, "ActInterface");
		// Each row holds the page type passed to openDetailAct, the activity it should start and
		// that start's request code.
		Object[][] routes = { { "newPage", ActivityDetailActivity.class, 100 }, { "replyAdd", C3WebActivity.class, 200 },
				{ "replyList", C3WebActivity.class, 300 }, { "toComplain", C3WebActivity.class, 1000 } };
		for (Object[] route : routes) {
			open.openDetailAct("page/im/reply/x.html", (String) route[0]);
			IntentForResult r = next(a);
			assertEquals(((Class<?>) route[1]).getName(), r.intent.getComponent().getClassName());
			assertEquals(route[2], r.requestCode);
			// The url reaches the started activity unchanged, with no token added.
			assertEquals("page/im/reply/x.html", r.intent.getStringExtra("url"));
		}
		// A result from the reply-add request makes the page reload its reply list.
		shadowOf(a).callOnActivityResult(WebDetailActivity.TO_REPLY_ADD_REQUESTCODE, Activity.RESULT_OK, null);
		assertEquals("javascript:refreshReplyListData()", last(a));

		((WebDetailActivity.ContactsInterface) bridge(a, "ConInterface")).openContacts();
		IntentForResult pick = next(a);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The two RoboCursors answer the activity's contact lookup (id 7) and then its phone query
		// (a number with the +86 prefix).
		Uri contact = Uri.parse("content://com.android.contacts/contacts/7");
		RoboCursor people = new RoboCursor();
		people.setColumnNames(Arrays.asList(ContactsContract.Contacts._ID));
		people.setResults(new Object[][] { { "7" } });
		RoboCursor phones = new RoboCursor();
		phones.setColumnNames(Arrays.asList(ContactsContract.CommonDataKinds.Phone.NUMBER));
		phones.setResults(new Object[][] { { "+8613912345678" } });
		shadowOf(a.getContentResolver()).setCursor(contact, people);
		shadowOf(a.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phones);
		shadowOf(a).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(contact));
		// The number handed to addressBook has the leading "+86" dropped.
		assertEquals("javascript:addressBook('13912345678')", last(a));

		((WebDetailActivity.PayInterface) bridge(a, "PayInterface")).payMethod("NO1", "1");
		IntentForResult pay = next(a);
		assertEquals("NO1", pay.intent.getStringExtra("orderNumber"));
		// The real PayMethodActivity is run so that its back-press result, not a made-up one, is
		// handed back.
		PayMethodActivity payPage = Robolectric.buildActivity(PayMethodActivity.class, pay.intent).setup().get();
		payPage.onBackPressed();
		shadowOf(a).callOnActivityResult(pay.requestCode, shadowOf(payPage).getResultCode(), shadowOf(payPage).getResultIntent());
		// Backing out of payment reaches the page as 'CANCELL'; a PAY_RESULT_CODE result passes
		// its "result" extra through unchanged.
		assertEquals("javascript:getPayResult('CANCELL')", last(a));
		shadowOf(a).callOnActivityResult(pay.requestCode, WebDetailActivity.PAY_RESULT_CODE, new Intent().putExtra("result", "000000"));
		assertEquals("javascript:getPayResult('000000')", last(a));

		((WebDetailActivity.CallPhoneInterface) bridge(a, "CallPhoneInterface")).openCallPhone("10086");
		idle();
		// The call bridge first asks in a dialog; only the confirm button starts the dial intent
		// with a tel: URI.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否给10086打电话?", ((TextView) ask.findViewById(R.id.tv_tips)).getText().toString());
		ask.findViewById(R.id.bt_confirm).performClick();
		assertEquals(Uri.parse("tel:10086"), next(a).intent.getData());

		((WebDetailActivity.CommentInterface) bridge(a, "CommentInterface")).openComment("page/im/reply/reply_add_m.html");
		// A comment path without a query gets "?accessToken="; the suggest path below keeps its
		// "%3F" and gets "&accessToken=".
		assertEquals("page/im/reply/reply_add_m.html?accessToken=" + token, next(a).intent.getStringExtra("url"));
		((WebDetailActivity.SuggestInterface) bridge(a, "SuggestInterface")).openSuggest("page/ts/yj_add.html%3Fa=1");
		assertEquals("page/ts/yj_add.html%3Fa=1&accessToken=" + token, next(a).intent.getStringExtra("url"));
		((WebDetailActivity.WorkerInfoInterface) bridge(a, "WorkerInfoInterface")).startWorkerInfo("C1", "H1", "R1", "1", "{}");
		Intent worker = next(a).intent;
		assertEquals(WorkerInfoActivity.class.getName(), worker.getComponent().getClassName());
		// The third argument of startWorkerInfo arrives as the "repCode" extra.
		assertEquals("R1", worker.getStringExtra("repCode"));
		((WebDetailActivity.WrongTokenExitInterface) bridge(a, "WrongTokenExitInterface")).exitToLogin();
		Intent login = next(a).intent;
		assertEquals(UserCheckedActivity.class.getName(), login.getComponent().getClassName());
		// A token error sends the user to UserCheckedActivity with crmTokenError set to the string
		// "true".
		assertEquals("true", login.getStringExtra("crmTokenError"));

		((WebDetailActivity.HomeInterface) bridge(a, "HomeInterface")).goHome("{\"memberType\":\"1\"}");
		Intent home = next(a).intent;
		assertEquals(C3MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("{\"memberType\":\"1\"}", home.getStringExtra("userinfo"));
		// goHome passes the JSON on as "userinfo" and finishes the page.
		assertTrue(a.isFinishing());

		// A new activity is needed because a is already finishing after goHome.
		WebDetailActivity b = page(WebDetailActivity.class, "c3-EC-serv/page/im/activity/activity_details.html");
		((WebDetailActivity.FinishDetailActInterface) bridge(b, "SecInterface")).finishDetail();
		// finishDetail takes effect only after the main looper runs.
		idle();
		assertTrue(b.isFinishing());
	}

	@Test
	public void pagePictureIsUploadedAndHandedToThePage() throws Exception {
		// The controller is kept so the activity can be paused and resumed later in the test.
		ActivityController<WebDetailActivity> shown = Robolectric.buildActivity(WebDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WebDetailActivity.class).putExtra("url", "c3-EC-serv/page/wd/personal_info.html")).setup();
		WebDetailActivity a = shown.get();
		// A one-element array lets the lambda count calls, since a captured local cannot be
		// changed.
		int[] answers = { 0 };
		((WebDetailActivity.MyWebChromeClient) shadowOf(web(a)).getWebChromeClient()).openFileChooser(uri -> answers[0]++);
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		shown.pause().resume();
		// Choosing the negative button in the chooser dialog has answered the page's callback
		// exactly once by the time the activity has been paused and resumed.
		assertEquals(1, answers[0]);

		WebDetailActivity.OpenDetailActInterface open = (WebDetailActivity.OpenDetailActInterface) bridge(a, "ActInterface");
		open.openDetailAct("", "newPicSelectPage");
		idle();
		// The negative choice is taken first; the dialog is then opened again and answered with
		// the positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();

		open.openDetailAct("", "newPicSelectPage");
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		IntentForResult pick = next(a);
		// The positive button starts a system picker with ACTION_PICK.
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File picture = new File(a.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A real 40x30 PNG is written so the activity has an image it can decode.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(a).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// The upload runs off the main thread, so the test waits until the page is handed the
		// image URL through getUserInfo.
		TestSupport.waitFor(() -> last(a).startsWith("javascript:getUserInfo('"));
		// Drops the call prefix and the closing "')", two characters, leaving the bare URL.
		String imgUrl = last(a).substring("javascript:getUserInfo('".length(), last(a).length() - 2);
		File sent = new File(Environment.getExternalStorageDirectory(), "C3/C3_upload_tmp/uploadImgTmp.jpg");
		try (InputStream stored = new URL(imgUrl).openStream()) {
			// The file the activity stored for upload must match, in length, what the server
			// serves back at that URL.
			assertEquals(sent.length(), stored.readAllBytes().length);
		}
	}
}
