/*
 * Response listing experts, each with id, name, picture and a consultation count kept as a string.
 */
package com.solvaro.domain;

import java.util.ArrayList;

/**
 * 类作用: 爱情课堂情感专家列表Bean
 */
public class LoveClassZJLBBean {

	public int status;
	public String info;
	public ArrayList<Data> data;

	public static class Data {

		public String id;
		public String name;
		public String pic;
		/**
		 * String, not a number; parse before adding or comparing.
		 */
		public String consul_number;// 咨询人数

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getPic() {
			return pic;
		}

		public String getConsul_number() {
			return consul_number;
		}
	}
}
