/*
 * Response listing comments, each with avatar, nickname, gender, content and a time in seconds.
 */
package com.solvaro.domain;

import java.util.ArrayList;

/**
 * 类作用: 我的吐槽评论Bean
 */
public class MyTeasPLBean {

	public int status;
	public String info;
	public ArrayList<Data> data;

	public static class Data {

		public String avatar;
		public String nickname;
		/**
		 * A string, so any gender check compares text, not numbers.
		 */
		public String gender;
		public String content;
		public String time;// 秒

		public String getAvatar() {
			return avatar;
		}

		public String getNickname() {
			return nickname;
		}

		public String getGender() {
			return gender;
		}

		public String getContent() {
			return content;
		}

		public String getTime() {
			return time;
		}
	}
}
