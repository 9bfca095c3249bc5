package com.peldelix.c3.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.c3.upload.pic.CameraActivity;
import com.c3.upload.pic.Util;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.peldelix.c3.util.DialogUtil;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：用相机拍照，识别照片中的二维码并显示其内容
 */
public class CaptureActivity extends Activity {

	private static final int REQUEST_CODE_CAMERA = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivityForResult(new Intent(this, CameraActivity.class), REQUEST_CODE_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			finish();
			return;
		}
		String text = decode(data.getStringExtra("data"));
		DialogUtil.showMyDialog(this, text != null ? text : "未识别到二维码", true, false, new DialogUtil.DialogListener() {
			@Override
			public void onConfirmClick() {
				finish();
			}
		});
	}

	/**
	 * 识别照片中的二维码，没有时返回null
	 */
	private String decode(String path) {
		Bitmap bitmap = Util.getImage(path);
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		try {
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints).getText();
		} catch (Exception e) {
			Log.e("CaptureActivity", "no QR code in " + path + ": " + e);
			return null;
		}
	}
}
