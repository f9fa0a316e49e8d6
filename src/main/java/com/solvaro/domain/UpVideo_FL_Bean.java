/*
 * Response listing categories; here the category id is an int, unlike the string cat_id in
 * VideoCatTagBean.
 */
package com.solvaro.domain;

import java.util.ArrayList;

/**
 * 类作用: 语录分类Bean
 */
public class UpVideo_FL_Bean {

	public int status;
	public String info;
	public ArrayList<Data> data;

	@Override
	public String toString() {
		// Nested entries print through Data's own toString.
		return "UpVideo_FL_Bean [status=" + status + ", info=" + info + ", data=" + data + "]";
	}

	public static class Data {

		public int cat_id;
		public String cat_name;

		public int getCat_id() {
			return cat_id;
		}

		@Override
		public String toString() {
			return "Data [cat_id=" + cat_id + ", cat_name=" + cat_name + "]";
		}
	}
}
