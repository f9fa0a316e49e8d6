/*
 * Response listing videos; each entry holds id, poster nickname, avatar and gender, time added,
 * count, category name, brief, comment count, flower count and url, all as strings.
 */
package com.solvaro.domain;

import java.util.ArrayList;

/**
 * 类作用: 我的视频Bean
 */
public class MyVideoData {

	public int status;
	public String info;
	public ArrayList<Data> data;

	public static class Data {

		public String id;
		public String nickname;
		public String avatar;
		public String gender;
		/**
		 * Seconds as text; parse before formatting as a date.
		 */
		public String addtime;// 秒
		public String count;
		public String catname;
		public String brief;
		/**
		 * Counts stay strings, so sums or sorting need parsing first.
		 */
		public String comment_count;
		public String flower;
		public String url;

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

		public String getAddtime() {
			return addtime;
		}

		public String getCount() {
			return count;
		}

		public String getCatname() {
			return catname;
		}

		public String getBrief() {
			return brief;
		}

		public String getComment_count() {
			return comment_count;
		}

		public String getFlower() {
			return flower;
		}

		public String getUrl() {
			return url;
		}

		@Override
		public String toString() {
			// Prints all eleven fields.
			return "Data [id=" + id + ", nickname=" + nickname + ", avatar=" + avatar + ", gender=" + gender
					+ ", addtime=" + addtime + ", count=" + count + ", catname=" + catname + ", brief=" + brief
					+ ", comment_count=" + comment_count + ", flower=" + flower + ", url=" + url + "]";
		}
	}
}
