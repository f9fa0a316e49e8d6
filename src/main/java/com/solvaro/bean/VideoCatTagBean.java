/*
 * Response with status, info and a list of categories, each an id and a name as strings.
 */
package com.solvaro.bean;

import java.util.ArrayList;

/**
 * 类作用: 语录名称和标签Bean
 */
public class VideoCatTagBean {

	public int status;
	public String info;
	public ArrayList<Data> data;

	public static class Data {

		public String cat_id;
		public String cat_name;

		public String getCat_id() {
			return cat_id;
		}

		public String getCat_name() {
			return cat_name;
		}
	}
}
