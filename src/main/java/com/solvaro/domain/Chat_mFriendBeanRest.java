/*
 * Response listing friend requests; each holds the request id, not a user id, with a nickname,
 * avatar and gender.
 */
package com.solvaro.domain;

import java.util.ArrayList;

/**
 * 类作用: 好友请求Bean
 */
public class Chat_mFriendBeanRest {

	public int status;
	public String info;
	public ArrayList<Data> data;

	/**
	 * Returns the list itself, so changes made by the caller show in the bean.
	 */
	public ArrayList<Data> getData() {
		return data;
	}

	public static class Data {

		public String id;// 请求id
		public String nickname;
		public String avatar;
		public String gender;

		public String getId() {
			return id;
		}

		public String getNickname() {
			return nickname;
		}

		public String getAvatar() {
			return avatar;
		}

		public String getGender() {
			return gender;
		}
	}
}
