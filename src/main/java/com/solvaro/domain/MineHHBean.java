/*
 * Response listing users who sent flowers to a video, each with nickname, brief text and avatar.
 */
package com.solvaro.domain;

import java.util.ArrayList;

/**
 * 类作用: 我的视频献花Bean
 */
public class MineHHBean {

	public int status;
	public String info;
	public ArrayList<Data> data;

	public static class Data {

		public String nickname;
		public String brief;
		public String avatar;

		public String getNickname() {
			return nickname;
		}

		public String getBrief() {
			return brief;
		}

		public String getAvatar() {
			return avatar;
		}
	}
}
