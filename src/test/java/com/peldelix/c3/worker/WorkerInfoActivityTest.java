/*
 * Drives WorkerInfoActivity's worker form under Robolectric: field checks and length limits, the
 * two certificate photos, submit and add against the test server, upload failure, and skip. setUp
 * logs in, marks external storage as mounted, and empties the static Bimp.tempSelectBitmap list,
 * so photos from an earlier test cannot carry over. It then starts the activity with the extras
 * startWorkerInfo passes. addPhoto answers the camera-or-album dialog with a generated JPEG. Tests
 * that upload poll TestSupport until the server side or a toast shows the result.
 */
package com.peldelix.c3.worker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.c3.upload.pic.Bimp;
import com.c3.upload.pic.CameraActivity;
import com.c3.upload.pic.GalleryActivity;
import com.c3.upload.pic.PhotoInfo;
import com.c3.upload.pic.PhotoSerializable;
import com.c3.upload.pic.SelectPhotoActivity;
import com.peldelix.c3.R;
import com.peldelix.c3.TestSupport;
import com.peldelix.c3.activity.WebDetailActivity;
import com.peldelix.c3.activity.WorkerInfoActivity;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Worker info entry through WorkerInfoActivity, photos answered as the camera and album would. */
@RunWith(RobolectricTestRunner.class)
public class WorkerInfoActivityTest {

	/**
	 * memberType "3" is what skip is expected to save, and submit appends this JSON after
	 * "userInfor=".
	 */
	private static final String USER_INFO = "{\"memberType\":\"3\",\"memberCode\":\"M1\"}";
	private WorkerInfoActivity activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.login(RuntimeEnvironment.getApplication());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The list is static and outlives each activity, so it is emptied before every test.
		Bimp.tempSelectBitmap.clear();
		// as WebDetailActivity's startWorkerInfo starts it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkerInfoActivity.class);
		intent.putExtra("comunityCode", "C001");
		intent.putExtra("houseId", "H001");
		intent.putExtra("repCode", "R001");
		intent.putExtra("btnCount", "2");
		intent.putExtra("userInfo", USER_INFO);
		activity = Robolectric.buildActivity(WorkerInfoActivity.class, intent).setup().get();
	}

	@Test
	public void eachEmptyFieldAndTheLengthLimits() {
		// Submit checks the fields in this order; after each toast the next field is filled, so
		// the following submit reaches the next check.
		String[] messages = { "请填写姓名", "请填写联系方式", "请填证件类型", "请填证件号码", "请填添加证件照正反面" };
		int[] fields = { R.id.name, R.id.phone, R.id.certificate_type, R.id.certificate_number };
		((EditText) activity.findViewById(R.id.certificate_type)).setText("");// the form offers 身份证
		for (int i = 0; i < messages.length; i++) {
			click(R.id.submit);
			assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
			// The fifth message concerns photos, which no field can fill, hence the bound on
			// fields.
			if (i < fields.length) {
				type(fields[i], "1");
			}
		}
		// 22 characters typed: the field keeps 20 and shows the 20-character toast.
		type(R.id.name, "一二三四五六七八九十一二三四五六七八九十一二");
		assertEquals("最多输入20字", ShadowToast.getTextOfLatestToast());
		assertEquals(20, text(R.id.name).length());
		// a paste that ends before the 20th character keeps the first 20
		EditText name = (EditText) activity.findViewById(R.id.name);
		name.setText("一二三四五");
		name.setSelection(0);
		name.getText().insert(0, "六七八九十一二三四五六七八九十一二");
		// Worked case: 5 characters plus 17 inserted in front make 22; the last two, "四五", are
		// dropped.
		assertEquals("六七八九十一二三四五六七八九十一二一二三", text(R.id.name));
		// 22 digits are cut to the 18-character limit.
		type(R.id.certificate_number, "1234567890123456789012");
		assertEquals("最多输入18字", ShadowToast.getTextOfLatestToast());
		assertEquals(18, text(R.id.certificate_number).length());
	}

	@Test
	public void photosAreViewedDeletedAndTheMissingSideNamed() throws Exception {
		fill();
		addPhoto(1, true);
		ImageView img1 = (ImageView) activity.findViewById(R.id.certificate_img_1);
		assertEquals(View.VISIBLE, img1.getVisibility());
		// The preview shows the stored photo as a bitmap, not a placeholder.
		assertNotNull("preview shows the stored photo", ((BitmapDrawable) img1.getDrawable()).getBitmap());
		click(R.id.submit);
		// With only the front photo, submit names the back side as missing.
		assertEquals("请填添加证件照反面照片", ShadowToast.getTextOfLatestToast());

		img1.performClick();
		Intent view = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(GalleryActivity.class.getName(), view.getComponent().getClassName());
		// Tapping a preview opens GalleryActivity for that one photo.
		assertEquals("onlyOne", view.getStringExtra("showType"));
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, view).setup().get();
		gallery.findViewById(R.id.gallery_del).performClick();
		// Deleting in the gallery empties the shared list and reports hasDelPic.
		assertTrue(Bimp.tempSelectBitmap.isEmpty());
		assertTrue(shadowOf(gallery).getResultIntent().getBooleanExtra("hasDelPic", false));
		// The gallery's result is forwarded by hand, so the activity hides the preview and shows
		// the camera placeholder again.
		shadowOf(activity).receiveResult(view, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
		assertEquals(View.GONE, img1.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_img_1).getVisibility());

		addPhoto(2, false);
		click(R.id.submit);
		// Only the back photo is now present, so the front is named as missing.
		assertEquals("请填添加证件照正面照片", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theSameSideTwiceStillAsksForTheOther() throws Exception {
		fill();
		addPhoto(1, true);
		// A second photo on the front side does not count as the back.
		addPhoto(1, false);
		click(R.id.submit);
		assertEquals("请填添加证件照反面照片", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void submitUploadsBothPhotosAndOpensFixCheck() throws Exception {
		fill();
		addPhoto(1, true);
		addPhoto(2, false);
		click(R.id.submit);
		final ShadowActivity shadow = shadowOf(activity);
		// Upload runs off the main thread and posts back, so the looper is advanced 100 ms at a
		// time until a start appears.
		TestSupport.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return shadow.peekNextStartedActivity() != null;
		});
		Intent next = shadow.getNextStartedActivity();
		assertEquals(WebDetailActivity.class.getName(), next.getComponent().getClassName());
		String url = next.getStringExtra("url");
		// Only the ends of reqData are checked; the field between house and repCode is left
		// unchecked.
		assertTrue(url, url.startsWith("c3-EC-serv/page/rz/fix_check.html?reqData=C001,H001,"));
		assertTrue(url, url.endsWith(",R001,mobile&userInfor=" + USER_INFO));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		JSONArray workers = TestSupport.server().user(TestSupport.LOGIN_ID).getJSONArray("workers");
		// The last worker is read because earlier runs for the same login may already have added
		// workers.
		JSONObject worker = workers.getJSONObject(workers.size() - 1);
		assertEquals("张三", worker.getString("workname"));
		// The server stored the worker with sta "1" and both photos.
		assertEquals("1", worker.getString("sta"));
		assertEquals(2, worker.getJSONArray("pics").size());
	}

	@Test
	public void addClearsTheFormForTheNextWorker() throws Exception {
		fill();
		addPhoto(1, false);
		addPhoto(2, true);
		// Add uploads like submit but clears the form for another worker instead of leaving.
		click(R.id.add_worker_ly);
		TestSupport.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(R.id.name));
		assertEquals(View.GONE, activity.findViewById(R.id.certificate_img_2).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_img_2).getVisibility());
		assertTrue(Bimp.tempSelectBitmap.isEmpty());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void anUploadFailureClearsTheServerCacheAndSaysSo() throws Exception {
		fill();
		addPhoto(1, true);
		addPhoto(2, true);
		// the back photo vanishes: the front one reaches the server, the back one fails
		new File((String) activity.findViewById(R.id.certificate_img_2).getTag()).delete();
		click(R.id.submit);
		TestSupport.waitFor(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast()));
		final JSONObject user = TestSupport.server().user(TestSupport.LOGIN_ID);
		// After a failed upload the server's workPics list is emptied.
		TestSupport.waitFor(() -> user.getJSONArray("workPics").isEmpty());
		// Two seconds of looper time let any delayed launch run before checking that none
		// happened.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(activity).peekNextStartedActivity());
	}

	@Test
	public void skipSavesTheMemberTypeAndGoesHome() {
		// Storing 0 first means a 3 afterwards can only come from skip reading USER_INFO.
		SharePreferenceUtil.savememberType(0);
		click(R.id.skip);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, SharePreferenceUtil.getmemberType());
		assertTrue(activity.isFinishing());
	}

	private void fill() {
		type(R.id.name, "张三");
		type(R.id.phone, "13900000000");
		// An 18-character number fits the limit; certificate_type keeps the value the form already
		// offers.
		type(R.id.certificate_number, "11010119900101123X");
	}

	/** Picks the side, chooses camera or album in the dialog and answers it with a picture made here. */
	private void addPhoto(int side, boolean camera) throws Exception {
		// Tapping a side opens a dialog whose buttons choose camera or album.
		click(side == 1 ? R.id.certificate_img_ly1 : R.id.certificate_img_ly2);
		ShadowDialog.getLatestDialog().findViewById(camera ? R.id.take_pic : R.id.upload_pic).performClick();
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		String path = picture("side" + side + ".jpg");
		Intent result = new Intent();
		if (camera) {
			assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
			result.putExtra("data", path);
		} else {
			assertEquals(SelectPhotoActivity.class.getName(), started.getComponent().getClassName());
			// The album is started with room for exactly one more picture.
			assertEquals(1, started.getIntExtra("max_upload", 0) - started.getIntExtra("selectedImgCount", 0));
			PhotoInfo info = new PhotoInfo();
			info.setPath_absolute(path);
			PhotoSerializable list = new PhotoSerializable();
			list.setList(new ArrayList<PhotoInfo>());
			list.getList().add(info);
			Bundle bundle = new Bundle();
			bundle.putSerializable("list", list);
			// The bundle has the shape SelectPhotoActivity returns: a PhotoSerializable under
			// "list", itself under "data".
			result.putExtra("data", bundle);
		}
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
		// Drops other recorded starts so later reads see only what follows this photo.
		shadowOf(activity).clearNextStartedActivities();
	}

	/**
	 * Writes a solid-colour 60x40 JPEG into the cache directory; the same name overwrites the
	 * file, and PhotoScreensTest reuses this helper.
	 */
	static String picture(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file.getPath();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Appends to the field's text, so repeated calls build up its value.
	 */
	private void type(int id, String s) {
		((EditText) activity.findViewById(id)).getText().append(s);
	}

	private String text(int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}
}
