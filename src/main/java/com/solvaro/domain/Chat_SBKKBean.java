/*
 * Response listing nearby users, each with id, nickname, avatar, gender, distance, province and
 * city, all as strings.
 */
package com.solvaro.domain;

import java.util.ArrayList;

/**
 * 类作用: 谁被看看（附近的人）Bean
 */
public class Chat_SBKKBean {

	public int status;
	public String info;
	public ArrayList<Data> data;

	public static class Data {

		public String uid;
		public String nickname;
		public String avatar;
		public String gender;
		/**
		 * A string, so sorting or comparing distances needs parsing first; string order puts "100"
		 * before "20".
		 */
		public String jl;// 距离（米）
		public String province;
		public String city;

		public String getUid() {
			return uid;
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

		public String getJl() {
			return jl;
		}

		public String getProvince() {
			return province;
		}

		public String getCity() {
			return city;
		}
	}
}
