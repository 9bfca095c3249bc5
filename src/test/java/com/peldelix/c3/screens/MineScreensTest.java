/*
 * Exercises account screens against the logged-in test server: checking for an update and
 * installing the downloaded package, the no-update case, editing nickname and sign through
 * dialogs, sending feedback, the points grid, and the inflater BaseFragment gives its screens.
 * Dialogs, toasts and popups are found through Robolectric's shadows, which keep the latest one
 * shown. Asynchronous results are awaited with TestSupport.waitFor. The @Before step logs in and
 * keeps the server's user JSONObject so tests can check what the server stored;
 * nicknameAndSignEdits restores the fields it changes.
 */
package com.peldelix.c3.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldelix.c3.R;
import com.peldelix.c3.TestSupport;
import com.peldelix.c3.activity.HomeActivity;
import com.peldelix.c3.activity.IntegralActivity;
import com.peldelix.c3.activity.PersonalInformationAllActivity;
import com.peldelix.c3.activity.SettingsActivity;
import com.peldelix.c3.activity.UserFeedbackActivity;
import com.peldelix.c3.base.BaseFragment;
import com.peldelix.c3.entity.Feedback;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings with version update, personal info edits, feedback, the points grid. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

	private Application app;
	private JSONObject user;

	@Before
	public void login() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestSupport.login(app);
		user = TestSupport.server().user(TestSupport.LOGIN_ID);
	}

	@Test
	public void updateFoundDownloadedAndInstalled() {
		// With the installed version code left at its default, the check finds a newer version,
		// and the dialog's message must mention 1.1.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.settings_check_update).performClick();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog found = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(found).getMessage().toString().contains("1.1"));
		// Confirming starts the download, shown as a ProgressDialog that then becomes the latest
		// alert dialog.
		found.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
		// A one-element array lets the lambda store the started intent, since a lambda can only
		// capture effectively final locals.
		Intent[] install = new Intent[1];
		TestSupport.waitFor(() -> (install[0] = shadowOf(settings).getNextStartedActivity()) != null);
		// By the time the install intent starts, the progress must have advanced and the dialog
		// must be dismissed.
		assertTrue(progress.getProgress() > 0);
		assertFalse(progress.isShowing());
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The intent's data is a file path, and the downloaded file must be exactly 48 * 1024 =
		// 49152 bytes.
		assertEquals(48 * 1024, new File(install[0].getData().getPath()).length());
	}

	/** A screen on BaseFragment that builds its view through the inflater BaseFragment hands it. */
	public static class InflatingFragment extends BaseFragment {
		@Override
		protected View setViews() {
			// inflater is a BaseFragment field; if BaseFragment had not set it before calling
			// setViews, this line would throw a NullPointerException and the fragment would have
			// no view.
			return inflater.inflate(R.layout.custom_progress, null);
		}
	}

	@Test
	public void baseFragmentHandsItsScreensAnInflater() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		InflatingFragment screen = new InflatingFragment();
		// The fragment is added by tag with no container, and its view is still created; idling
		// runs the commit before the check.
		home.getSupportFragmentManager().beginTransaction().add(screen, "screen").commit();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(screen.getView());
	}

	@Test
	public void noUpdate() {
		// Raising the installed package's versionCode to 2 turns the same check into the no-update
		// path: a toast and no dialog.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.settings_check_update).performClick();
		TestSupport.waitFor(() -> "没有新版本！".equals(ShadowToast.getTextOfLatestToast()));
		// Robolectric resets its shadow state between tests, so null here means this check showed
		// no alert dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * Clicks a row, then fills the dialog it opened; this relies on that dialog being the latest
	 * alert dialog and on its custom view being a bare EditText.
	 */
	private static void edit(PersonalInformationAllActivity a, int row, String value) {
		a.findViewById(row).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(value);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void nicknameAndSignEdits() {
		// The seeded values are read before editing so the finally block can restore them.
		String oldNickname = user.getString("memberNickname"), oldSign = user.getString("sign");
		try {
			PersonalInformationAllActivity a = Robolectric.buildActivity(PersonalInformationAllActivity.class).setup().get();
			ImageView head = (ImageView) a.findViewById(R.id.personal_info_head);
			// With no head image set, the avatar shows the icon_tx drawable.
			assertEquals(R.drawable.icon_tx, shadowOf(head.getDrawable()).getCreatedFromResId());
			TextView nickname = (TextView) a.findViewById(R.id.personal_info_nickname);
			TextView sign = (TextView) a.findViewById(R.id.personal_info_sign);

			edit(a, R.id.personal_info_nickname_row, "小区达人");
			// The label changes only after the edit has been handled asynchronously, so the test
			// waits for the text instead of asserting at once.
			TestSupport.waitFor(() -> "小区达人".equals(nickname.getText().toString()));
			// The sign contains & and %, so the server-side check below proves these survive the
			// request unchanged.
			edit(a, R.id.personal_info_sign_row, "邻里和睦 & 100%");
			TestSupport.waitFor(() -> "邻里和睦 & 100%".equals(sign.getText().toString()));
			assertEquals("小区达人", SharePreferenceUtil.getNickName());
			assertEquals("邻里和睦 & 100%", SharePreferenceUtil.getSign());
			assertEquals("小区达人", user.getString("memberNickname"));
			assertEquals("邻里和睦 & 100%", user.getString("sign"));

			// the server refuses an empty nickname: its message shows, nothing changes
			edit(a, R.id.personal_info_nickname_row, " ");
			// The value sent is a single space; after the server's message toast, both the label
			// and the stored nickname must still hold the earlier edit.
			TestSupport.waitFor(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("小区达人", nickname.getText().toString());
			assertEquals("小区达人", SharePreferenceUtil.getNickName());
		} finally {
			// other tests read the seeded user's nickname
			user.put("memberNickname", oldNickname);
			user.put("sign", oldSign);
		}
	}

	@Test
	public void feedbackSentThenListed() {
		// before counts the feedback the server already holds, and the list must show exactly that
		// many before anything is sent.
		int before = user.getJSONArray("feedback").size();
		UserFeedbackActivity a = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.user_feedback_list);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == before);
		// Reading item 1 requires at least two seeded entries; that entry has contentType 1.
		assertEquals(1, ((Feedback) list.getAdapter().getItem(1)).contentType);

		((EditText) a.findViewById(R.id.user_feedback_input)).setText("电梯按钮失灵");
		a.findViewById(R.id.user_feedback_send).performClick();
		// The sent message is appended at index before, the end of the list.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == before + 1);
		assertEquals("电梯按钮失灵", ((Feedback) list.getAdapter().getItem(before)).opinionsAdoptedInfo);

		// A fresh activity reloads the list from the server, so this proves the message was
		// stored; it comes back with contentType 2.
		UserFeedbackActivity again = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
		ListView list2 = (ListView) again.findViewById(R.id.user_feedback_list);
		TestSupport.waitFor(() -> list2.getAdapter().getCount() == before + 1);
		Feedback sent = (Feedback) list2.getAdapter().getItem(before);
		assertEquals(2, sent.contentType);
		assertEquals("电梯按钮失灵", sent.opinionsAdoptedInfo);
	}

	@Test
	public void pointsGridFills() {
		IntegralActivity a = Robolectric.buildActivity(IntegralActivity.class).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.integral_grid);
		// The grid is filled during setup, so four items are there with no wait.
		assertEquals(4, grid.getAdapter().getCount());
		// getView with a null convertView builds a fresh cell for position 0.
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("电影兑换券", ((TextView) cell.findViewById(R.id.integral_name)).getText().toString());
		assertEquals("3000积分", ((TextView) cell.findViewById(R.id.integarl_number)).getText().toString());
		// The cell's image is checked through its background, not an image source.
		assertEquals(R.drawable.icon_gouwuche, shadowOf(cell.findViewById(R.id.integral_img).getBackground()).getCreatedFromResId());
	}
}
