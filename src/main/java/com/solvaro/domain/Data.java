/*
 * Serializable record shared by several list responses: id, user id, nickname, avatar, title,
 * content, a time in seconds, image paths, a single image path and a code, each read through a
 * getter.
 */
package com.solvaro.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类作用: 吐槽、评论、活动横幅的数据Bean
 */
public class Data implements Serializable {

	private static final long serialVersionUID = 1L;
	public String id;
	public String uid;
	public String nickname;
	public String avatar;
	public String title;
	public String content;
	public String time;// 秒
	/**
	 * Holds several paths, unlike img_path, which holds one.
	 */
	public ArrayList<String> images;// 图片路径
	public String img_path;
	public String code;// 验证码

	public String getId() {
		return id;
	}

	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public ArrayList<String> getImages() {
		return images;
	}

	public String getImg_path() {
		return img_path;
	}

	public String getCode() {
		return code;
	}
}
