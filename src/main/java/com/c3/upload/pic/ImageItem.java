/*
 * Adds an in-memory bitmap to the inherited picture data; because the bitmap is transient, Java
 * serialization leaves it out.
 */
package com.c3.upload.pic;

import android.graphics.Bitmap;

/**
 * 图片信息：com.peldelix.c3.util.ImageItem 的路径等再加上图片本身
 */
public class ImageItem extends com.peldelix.c3.util.ImageItem {
	private transient Bitmap bitmap;

	public String getImagePath() {
		return imagePath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
