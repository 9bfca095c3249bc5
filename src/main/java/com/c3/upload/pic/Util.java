/*
 * Shared helpers for the picture upload screens: storage checks, image decoding scaled to the
 * screen, EXIF rotation, a single progress dialog and small string helpers. The decoding methods
 * read the static width and height. setDeviceWidthHeight should run before them, or a 480 by 800
 * screen is assumed. The progress dialog lives in one static field that showProgressDialog sets
 * and closeDialog clears.
 */
package com.c3.upload.pic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import com.peldelix.c3.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 图片上传共用方法：内存卡、图片读取与旋转、对话框
 */
public class Util {

	private static int width = 480;// 屏幕宽
	private static int height = 800;// 屏幕高
	private static Dialog progressDialog;

	/**
	 * 删除文件夹中的文件
	 */
	public static void clearFileDir(File dir) {
		// listFiles returns null when dir is missing or is not a directory. Only direct children
		// are deleted, and a subdirectory that still has content stays.
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			file.delete();
		}
	}

	/**
	 * 获取屏幕宽高，读取图片时按此缩小
	 */
	public static void setDeviceWidthHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
	}

	/**
	 * 判断sdcard是否存在
	 */
	public static boolean existSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 内存卡是否可用
	 */
	public static boolean isSDcardAvailable() {
		return existSDCard();
	}

	/**
	 * 提示对话框，一个按钮
	 */
	public static void showToastDialog(Context context, String msg, String btnText) {
		new AlertDialog.Builder(context).setMessage(msg).setPositiveButton(btnText, null).show();
	}

	/**
	 * 转成UTF-8编码的字符串（URL编码）
	 */
	public static String getUTF8String(String str) {
		try {
			// Spaces become "+" and non-ASCII characters become percent-escaped UTF-8 bytes, so "a
			// b" becomes "a+b". On any exception the input comes back unchanged.
			return URLEncoder.encode(str, "UTF-8");
		} catch (Exception e) {
			return str;
		}
	}

	public static boolean hasLength(String str) {
		return str != null && str.length() > 0;
	}

	/**
	 * 读取图片的旋转角度
	 */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// Flipped or transposed orientations, a missing tag and an unreadable file all fall
			// through to 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (Exception e) {
			Log.e("Util", "readPictureDegree", e);
		}
		return 0;
	}

	/**
	 * 按屏幕大小缩小读取图片文件
	 */
	public static Bitmap getImage(String srcPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions, which sampleSize uses to choose the reduction
		// before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		options.inSampleSize = sampleSize(options);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(srcPath, options);
	}

	/**
	 * 旋转图片
	 */
	public static Bitmap rotatingImageView(int angle, Bitmap bitmap) {
		if (bitmap == null || angle == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// Builds a new, filtered, rotated bitmap; the source bitmap is not recycled here.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 读取本地图片，文件不存在时返回null
	 */
	public static Bitmap getLocalBitmap(String url) {
		try {
			FileInputStream fis = new FileInputStream(url);
			Bitmap bitmap = BitmapFactory.decodeStream(fis);
			fis.close();
			return bitmap;
		} catch (Exception e) {
			Log.e("Util", "getLocalBitmap " + url, e);
			return null;
		}
	}

	/**
	 * 按屏幕大小缩小读取Uri的图片
	 */
	public static Bitmap getBitmapFromUri(Context context, Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// A content stream is read once per pass, so it is opened twice: once for the bounds
			// and once for the pixels.
			InputStream in = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inSampleSize = sampleSize(options);
			options.inJustDecodeBounds = false;
			in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			Log.e("Util", "getBitmapFromUri " + uri, e);
			return null;
		}
	}

	private static int sampleSize(BitmapFactory.Options options) {
		int sample = 1;
		// Doubles the sample while halving the image again would still leave either side at least
		// the screen size. For a 4000x3000 image on a 480x800 screen, 2000, 1000 and 500 are each
		// at least 480, so sample reaches 8. Then 4000/16 = 250 and 3000/16 = 187 stop the loop,
		// giving a 500x375 bitmap.
		while (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		return sample;
	}

	/**
	 * 显示转圈对话框
	 */
	public static void showProgressDialog(Context context, boolean cancelable) {
		// Replaces the held reference, so closeDialog only reaches the dialog shown last.
		progressDialog = new Dialog(context, R.style.theme_dialog_alert);
		progressDialog.setContentView(R.layout.custom_progress);
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
	}

	/**
	 * 关闭转圈对话框
	 */
	public static void closeDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared even when the dialog is not showing, so later calls do nothing until a new
		// dialog is shown.
		progressDialog = null;
	}

	/**
	 * 日期 yyyyMMdd 转成 yyyy-MM-dd 显示
	 */
	public static String StrDateFormat(String date) {
		try {
			// Input that fails to parse is returned as given.
			return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyyMMdd").parse(date));
		} catch (ParseException e) {
			return date;
		}
	}
}
