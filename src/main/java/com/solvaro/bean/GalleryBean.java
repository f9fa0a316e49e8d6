/*
 * Wraps one image resource id, fixed at construction.
 */
package com.solvaro.bean;

/**
 * 类作用: 身份选择图片Bean
 */
public class GalleryBean {

	public int imageId;// 图片资源id

	public GalleryBean(int imageId) {
		this.imageId = imageId;
	}

	public int getImageId() {
		return imageId;
	}
}
