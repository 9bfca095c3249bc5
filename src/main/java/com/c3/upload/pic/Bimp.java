/*
 * Keeps the chosen pictures in one static list that every screen shares.
 */
package com.c3.upload.pic;

import java.util.ArrayList;

/**
 * 已选择的图片（拍照、相册），各画面共用
 */
public class Bimp {
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
