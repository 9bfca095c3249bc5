/*
 * Takes one photo with the device camera app, saves it to a new file and reports that file's path
 * to the caller. onCreate picks the file and starts the camera at once. onActivityResult checks
 * the file and finishes with either the path or a cancel.
 */
package com.c3.upload.pic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

/**
 * 拍照：调用手机的相机，照片写入文件，返回 extra "data" = 该文件的路径
 */
public class CameraActivity extends Activity {

	private static final int REQUEST_CODE_CAPTURE = 0;
	private File photoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		photoFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		startActivityForResult(intent, REQUEST_CODE_CAPTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("CameraActivity", "onActivityResult-resultCode=" + resultCode);
		// A file of length zero counts as cancelled, so a RESULT_OK with nothing written never
		// hands back an empty picture.
		if (resultCode == RESULT_OK && photoFile.length() > 0) {
			Intent intent = new Intent();
			intent.putExtra("data", photoFile.getAbsolutePath());
			setResult(RESULT_OK, intent);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
