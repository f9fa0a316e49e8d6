/*
 * Response listing items, each with id, uploader uid, nickname, avatar, cover image, gender, brief
 * and flower count.
 */
package com.solvaro.domain;

import java.util.ArrayList;

/**
 * 类作用: 语录列表Bean
 */
public class UpVideoBean {

	public int status;
	public String info;
	public ArrayList<Data> data;

	public static class Data {

		public String id;
		public String uid;
		public String nickname;
		public String avatar;
		public String img;// 封面
		public String gender;
		/**
		 * brief and flower have no getters and are read as fields.
		 */
		public String brief;
		public String flower;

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

		public String getImg() {
			return img;
		}

		public String getGender() {
			return gender;
		}
	}
}
