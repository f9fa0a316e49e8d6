/*
 * Response listing comments on a video, each with nickname, content, a time in seconds and avatar.
 */
package com.solvaro.domain;

import java.util.ArrayList;

/**
 * 类作用: 我的视频评论Bean
 */
public class MinePLBean {

	public int status;
	public String info;
	public ArrayList<Data> data;

	public static class Data {

		public String nickname;
		public String content;
		public String time;// 秒
		public String avatar;

		public String getNickname() {
			return nickname;
		}

		public String getContent() {
			return content;
		}

		public String getTime() {
			return time;
		}

		public String getAvatar() {
			return avatar;
		}
	}
}
