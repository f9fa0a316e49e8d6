/*
 * Response listing shares, each with nickname, time in seconds and avatar, all strings.
 */
package com.solvaro.domain;

import java.util.ArrayList;

/**
 * 类作用: 我的视频分享Bean
 */
public class MineShareBean {

	public int status;
	public String info;
	public ArrayList<Data> data;

	public static class Data {

		public String nickname;
		public String time;// 秒
		public String avatar;

		public String getNickname() {
			return nickname;
		}

		public String getTime() {
			return time;
		}

		public String getAvatar() {
			return avatar;
		}
	}
}
