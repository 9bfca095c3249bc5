/*
 * Holds the absolute path of one picked photo so it can travel inside a Bundle.
 */
package com.c3.upload.pic;

import java.io.Serializable;

/**
 * 相册中选择的一张照片
 */
public class PhotoInfo implements Serializable {
	private String path_absolute;// 照片文件的绝对路径

	public String getPath_absolute() {
		return path_absolute;
	}

	public void setPath_absolute(String path_absolute) {
		this.path_absolute = path_absolute;
	}
}
