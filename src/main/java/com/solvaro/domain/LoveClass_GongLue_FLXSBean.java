/*
 * Response listing articles, each reduced to an id and a second image path, both strings.
 */
package com.solvaro.domain;

import java.util.ArrayList;

/**
 * 类作用: 爱情课堂恋爱攻略分类文章Bean
 */
public class LoveClass_GongLue_FLXSBean {

	public int status;
	public String info;
	public ArrayList<Data> data;

	public static class Data {

		public String id;
		public String img_path_2;

		public String getId() {
			return id;
		}

		public String getImg_path_2() {
			return img_path_2;
		}
	}
}
