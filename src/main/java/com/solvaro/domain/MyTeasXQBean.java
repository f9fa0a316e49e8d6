/*
 * One post's details: title, content, comment count, time in seconds and a list of image paths.
 */
package com.solvaro.domain;

import java.util.ArrayList;

/**
 * 类作用: 我的吐槽详情Bean（data）
 */
public class MyTeasXQBean {

	public String title;
	public String content;
	public String count;// 评论数
	public String time;// 秒
	public ArrayList<String> img;// 图片路径

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCount() {
		return count;
	}

	public String getTime() {
		return time;
	}

	public ArrayList<String> getImg() {
		return img;
	}
}
