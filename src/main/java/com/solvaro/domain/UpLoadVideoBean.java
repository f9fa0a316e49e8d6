/*
 * Holds the upload fields for one clip, with a user id, a short text, a category id, image and
 * video names, a key and a video value. The ids and the key are ints and default to 0 when never
 * set.
 */
package com.solvaro.domain;

/**
 * 类作用: 语录上传的Json实体类
 */

public class UpLoadVideoBean {
	public int uid;
	public String brief;
	public int cat_id;
	public String imgname;
	public String videoname;
	public int key;
	/**
	 * The capital V is part of the field's name. toString prints it as "Video", and the setter can
	 * assign it without this because its parameter is the lowercase video.
	 */
	public String Video;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public int getCat_id() {
		return cat_id;
	}

	public void setCat_id(int cat_id) {
		this.cat_id = cat_id;
	}

	public String getImgname() {
		return imgname;
	}

	public void setImgname(String imgname) {
		this.imgname = imgname;
	}

	public String getVideoname() {
		return videoname;
	}

	public void setVideoname(String videoname) {
		this.videoname = videoname;
	}

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public String getVideo() {
		return Video;
	}

	public void setVideo(String video) {
		Video = video;
	}

	@Override
	public String toString() {
		return "UpLoadVideoBean [uid=" + uid + ", brief=" + brief + ", cat_id=" + cat_id + ", imgname=" + imgname
				+ ", videoname=" + videoname + ", key=" + key + ", Video=" + Video + "]";
	}

}
