/*
 * Runs the camera, album and QR-scan screens under Robolectric, where no camera or picker app
 * exists. Each test reads the intent a screen started for result, supplies the file or
 * cancellation a system app would, and checks what the screen returns or shows. scan() runs
 * CaptureActivity through a CameraActivity-style result carrying a photo path. Test pictures come
 * from WorkerInfoActivityTest.picture, which writes a plain JPEG into the cache directory.
 */
package com.peldelix.c3.worker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.c3.upload.pic.CameraActivity;
import com.c3.upload.pic.PhotoSerializable;
import com.c3.upload.pic.SelectPhotoActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.peldelix.c3.R;
import com.peldelix.c3.qrcode.CaptureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The camera, album and QR scan screens, with the phone's camera and picker answered by the test. */
@RunWith(RobolectricTestRunner.class)
public class PhotoScreensTest {

	@Test
	public void cameraReturnsThePathOfThePhotoTheCameraWrote() throws Exception {
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// The camera screen names its output file in EXTRA_OUTPUT; the test writes the photo there
		// as a camera app would.
		File photo = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// Without REPLACE_EXISTING, Files.copy throws if that output file already exists.
		Files.copy(new File(WorkerInfoActivityTest.picture("shot.jpg")).toPath(), photo.toPath());
		// The data intent is null because a camera app writing to EXTRA_OUTPUT returns nothing
		// else.
		shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
		assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
		assertEquals(photo.getAbsolutePath(), shadowOf(camera).getResultIntent().getStringExtra("data"));
		assertTrue(camera.isFinishing());
	}

	@Test
	public void albumReturnsThePickedPictureAndBackCancels() throws Exception {
		File picked = new File(WorkerInfoActivityTest.picture("picked.jpg"));
		SelectPhotoActivity album = startAlbum();
		// startAlbum's extras leave room for one picture, and the picker asks for any image type.
		ShadowActivity.IntentForResult pick = shadowOf(album).getNextStartedActivityForResult();
		assertEquals("image/*", pick.intent.getType());
		shadowOf(album).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
		// The result is a bundle under "data" holding a PhotoSerializable under "list", the shape
		// WorkerInfoActivityTest also hands back.
		PhotoSerializable list = (PhotoSerializable) shadowOf(album).getResultIntent().getBundleExtra("data").getSerializable("list");
		assertEquals(1, list.getList().size());
		// Comparing lengths checks the returned file's content without depending on the exact path
		// returned.
		assertEquals(picked.length(), new File(list.getList().get(0).getPath_absolute()).length());

		album = startAlbum();
		pick = shadowOf(album).getNextStartedActivityForResult();
		// A cancelled picker is passed on as RESULT_CANCELED.
		shadowOf(album).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(album).getResultCode());
	}

	@Test
	public void scanShowsTheTextOfAQrPhotoAndSaysWhenThereIsNone() throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode("c3://house/H001", BarcodeFormat.QR_CODE, 200, 200);
		// The BitMatrix is painted pixel by pixel into a 200x200 bitmap, black for set modules and
		// white otherwise.
		Bitmap qr = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				qr.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
		FileOutputStream out = new FileOutputStream(file);
		qr.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		assertEquals("c3://house/H001", scan(file.getPath()));
		// A plain single-colour photo shows the "未识别到二维码" message instead of text.
		assertEquals("未识别到二维码", scan(WorkerInfoActivityTest.picture("plain.jpg")));
	}

	/** Home's scan: CaptureActivity takes the photo through CameraActivity and shows what it read. */
	private String scan(String photo) {
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		// CaptureActivity starts CameraActivity for result before it can decode anything.
		ShadowActivity.IntentForResult camera = shadowOf(capture).getNextStartedActivityForResult();
		assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
		shadowOf(capture).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		// Whatever is read, or the no-code message, appears in the tv_tips view of the latest
		// dialog.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips)).getText().toString();
	}

	private SelectPhotoActivity startAlbum() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPhotoActivity.class);
		// max_upload minus selectedImgCount leaves exactly one selectable picture.
		intent.putExtra("selectedImgCount", 0);
		intent.putExtra("max_upload", 1);
		return Robolectric.buildActivity(SelectPhotoActivity.class, intent).setup().get();
	}
}
