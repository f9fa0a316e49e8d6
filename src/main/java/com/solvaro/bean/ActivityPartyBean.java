/*
 * Holds a status code, an info message and a list of entries, each with an id, a title and an
 * image path.
 */
package com.solvaro.bean;

import java.util.ArrayList;

/**
 * 类作用: 活动列表Bean
 */
public class ActivityPartyBean {

	public int status;
	public String info;
	public ArrayList<DataParty> data;

	public static class DataParty {

		public String id;
		public String title;
		public String img_path;// 代表路径

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getImg_path() {
			return img_path;
		}

		@Override
		public String toString() {
			// Prints all three fields of the entry.
			return "DataParty [id=" + id + ", title=" + title + ", img_path=" + img_path + "]";
		}
	}
}
