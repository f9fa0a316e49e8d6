/*
 * One training course: title, image, url and count, all strings and read-only through getters.
 */
package com.solvaro.domain;

/**
 * 类作用: 爱情课堂培训课程Bean（data）
 */
public class LoveClass_ClassPeiXunBean {

	public String title;
	public String img;
	public String url;
	public String count;

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public String getUrl() {
		return url;
	}

	public String getCount() {
		return count;
	}
}
