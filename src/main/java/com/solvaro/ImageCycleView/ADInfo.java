/*
 * Holds one carousel entry's image URL, read back through getUrl.
 */
package com.solvaro.ImageCycleView;

/**
 * 轮播广告的一项：图片地址
 */
public class ADInfo {

	public String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
