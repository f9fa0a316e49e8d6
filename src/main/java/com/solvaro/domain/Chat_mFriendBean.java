/*
 * Response listing friends; each entry keeps both ends of the link, to_id and from_id, plus
 * nickname, avatar and gender, all as strings.
 */
package com.solvaro.domain;

import java.util.ArrayList;

/**
 * 类作用: 我的好友Bean
 */
public class Chat_mFriendBean {

	public int status;
	public String info;
	public ArrayList<Data> data;

	public static class Data {

		public String to_id;
		public String from_id;
		public String nickname;
		public String avatar;
		public String gender;

		public String getTo_id() {
			return to_id;
		}

		public String getFrom_id() {
			return from_id;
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
