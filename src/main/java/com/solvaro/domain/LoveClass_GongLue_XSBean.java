/*
 * Response listing article categories, each with an id, a class name and an image path.
 */
package com.solvaro.domain;

import java.util.ArrayList;

/**
 * 类作用: 爱情课堂恋爱攻略分类Bean
 */
public class LoveClass_GongLue_XSBean {

	public int status;
	public String info;
	public ArrayList<Data> data;

	public static class Data {

		public String id;
		public String classname;
		public String img_path;

		public String getId() {
			return id;
		}

		public String getClassname() {
			return classname;
		}

		public String getImg_path() {
			return img_path;
		}
	}
}
