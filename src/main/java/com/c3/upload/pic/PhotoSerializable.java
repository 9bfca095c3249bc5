/*
 * Wraps the list of picked photos so the whole list fits in one serializable Bundle entry.
 */
package com.c3.upload.pic;

import java.io.Serializable;
import java.util.List;

/**
 * 相册中选择的照片一览，放在 Bundle 里返回
 */
public class PhotoSerializable implements Serializable {
	private List<PhotoInfo> list;

	public List<PhotoInfo> getList() {
		return list;
	}

	public void setList(List<PhotoInfo> list) {
		this.list = list;
	}
}
