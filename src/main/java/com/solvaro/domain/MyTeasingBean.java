/*
 * Response listing posts; each holds its id, title, time, content, comment count, image paths and
 * a list of replies of type Menu.
 */
package com.solvaro.domain;

import java.util.ArrayList;

/**
 * 类作用: 我的吐槽列表Bean
 */
public class MyTeasingBean {

	public int status;
	public String info;
	public ArrayList<Data> data;

	public static class Data {

		public String id;
		public String title;
		public String time;// 秒
		public String content;
		public String coment_men;// 评论数
		public ArrayList<Menu> review;// 回复
		public ArrayList<String> imgs;// 图片路径

		public String getId() {
			return id;
		}

		public ArrayList<String> getImgs() {
			return imgs;
		}
	}

	/**
	 * Named Menu, but used as the element type of review.
	 */
	public static class Menu {

		public String gender;
		public String avatar;
		public String nickname;
		public String content;
		public String time;// 秒

		public String getAvatar() {
			return avatar;
		}
	}
}
