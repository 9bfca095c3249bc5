/*
 * Opens the system content picker for images, copies each returned picture into the app cache and
 * hands back the paths of the copies. onCreate works out how many more pictures may be chosen and
 * starts the picker. onActivityResult gathers the returned URIs, copies up to that many and packs
 * the paths into a PhotoSerializable inside a Bundle.
 */
package com.c3.upload.pic;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册：从手机的图片中选择最多 max_upload - selectedImgCount 张，
 * 返回 Bundle "data"，其中 PhotoSerializable "list" 为所选照片
 */
public class SelectPhotoActivity extends Activity {

	private static final int REQUEST_CODE_PICK = 0;
	private int mCanSelectCount;// 还可以选择的照片数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// Missing extras read as 0; for example, max_upload 9 with 4 already selected leaves 5.
		mCanSelectCount = bundle.getInt("max_upload") - bundle.getInt("selectedImgCount");
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// Multiple selection is offered only when more than one slot is left.
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mCanSelectCount > 1);
		startActivityForResult(intent, REQUEST_CODE_PICK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		List<Uri> uris = new ArrayList<Uri>();
		ClipData clip = data.getClipData();
		// A multi-select picker returns a ClipData, while a single pick comes back only as the
		// data URI; either way the URIs end up in one list.
		if (clip != null) {
			for (int i = 0; i < clip.getItemCount(); i++) {
				uris.add(clip.getItemAt(i).getUri());
			}
		} else if (data.getData() != null) {
			uris.add(data.getData());
		}
		List<PhotoInfo> list = new ArrayList<PhotoInfo>();
		// The size check stops copying once the limit is reached, so a count of zero or less
		// returns an empty list. A copy that fails is logged and skipped without using up a slot.
		for (int i = 0; i < uris.size() && list.size() < mCanSelectCount; i++) {
			// 图片内容复制到文件，调用方按文件路径读取
			File file = new File(getCacheDir(), "select_" + System.currentTimeMillis() + "_" + i + ".jpg");
			try {
				InputStream in = getContentResolver().openInputStream(uris.get(i));
				OutputStream out = new FileOutputStream(file);
				byte[] buf = new byte[8192];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				out.close();
				in.close();
				PhotoInfo info = new PhotoInfo();
				info.setPath_absolute(file.getAbsolutePath());
				list.add(info);
			} catch (Exception e) {
				Log.e("SelectPhotoActivity", "copy picture failed: " + uris.get(i), e);
			}
		}
		PhotoSerializable photoSerializable = new PhotoSerializable();
		photoSerializable.setList(list);
		Bundle bundle = new Bundle();
		bundle.putSerializable("list", photoSerializable);
		Intent intent = new Intent();
		intent.putExtra("data", bundle);
		setResult(RESULT_OK, intent);
		finish();
	}
}
