/*
 * One item's details: nickname, flower count, time added in seconds, count, brief, category name,
 * avatar and url, all strings with getters.
 */
package com.solvaro.domain;

/**
 * 类作用: 语录详情Bean（data）
 */
public class dataBean {

	public String nickname;
	public String flower;
	/**
	 * Seconds as text; parse to a number before date formatting.
	 */
	public String addtime;// 秒
	public String count;
	public String brief;
	public String catname;
	public String avatar;
	public String url;

	public String getNickname() {
		return nickname;
	}

	public String getFlower() {
		return flower;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getCount() {
		return count;
	}

	public String getBrief() {
		return brief;
	}

	public String getCatname() {
		return catname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public String toString() {
		// Prints all eight fields.
		return "dataBean [nickname=" + nickname + ", flower=" + flower + ", addtime=" + addtime + ", count=" + count
				+ ", brief=" + brief + ", catname=" + catname + ", avatar=" + avatar + ", url=" + url + "]";
	}
}
