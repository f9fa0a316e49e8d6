/*
 * Response with status, info and a list of comments, each holding nickname, content, time added,
 * gender and avatar.
 */
package com.solvaro.bean;

import java.util.ArrayList;

/**
 * 类作用: 活动评论列表Bean
 */
public class PartyCommentsBean {

	public int status;
	public String info;
	public ArrayList<DataList> data;

	public static class DataList {

		public String nickname;
		public String content;
		/**
		 * Kept as a string of seconds; callers must parse it before any time arithmetic.
		 */
		public String addtime;// 秒
		public String gender;
		public String avatar;

		public String getNickname() {
			return nickname;
		}

		public String getContent() {
			return content;
		}

		public String getAddtime() {
			return addtime;
		}

		public String getGender() {
			return gender;
		}

		public String getAvatar() {
			return avatar;
		}

		@Override
		public String toString() {
			// Prints all five fields.
			return "DataList [nickname=" + nickname + ", content=" + content + ", addtime=" + addtime + ", gender="
					+ gender + ", avatar=" + avatar + "]";
		}
	}
}
