/*
 * Serializable holder for one image's id, original and thumbnail paths, and a selected flag that
 * starts false.
 */
package com.peldelix.c3.util;

import java.io.Serializable;

/**
 * @class_name: ImageItem
 * @package com.peldelix.c3.util;
 * @Description: 图片信息：id、原图路径、缩略图路径及是否选中
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;

}
