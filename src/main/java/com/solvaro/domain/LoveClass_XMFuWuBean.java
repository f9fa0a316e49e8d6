/*
 * Response listing services, each with id, title, HTML content and a second image path.
 */
package com.solvaro.domain;

import java.util.ArrayList;

/**
 * 类作用: 爱情课堂项目服务Bean
 */
public class LoveClass_XMFuWuBean {

	public int status;
	public String info;
	public ArrayList<Data> data;

	public static class Data {

		public String id;
		public String title;
		public String content;// HTML
		public String img_path_2;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getImg_path_2() {
			return img_path_2;
		}

		@Override
		public String toString() {
			// Prints the whole HTML content, which can make the string long.
			return "Data [id=" + id + ", title=" + title + ", content=" + content + ", img_path_2=" + img_path_2
					+ "]";
		}
	}
}
