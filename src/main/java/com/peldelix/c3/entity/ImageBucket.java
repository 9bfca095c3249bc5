/*
 * Names a bucket of images; count starts at 0 and is not tied to imageList's size.
 */
package com.peldelix.c3.entity;

import com.peldelix.c3.util.ImageItem;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
