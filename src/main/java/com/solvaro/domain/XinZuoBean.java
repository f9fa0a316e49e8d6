/*
 * Response listing star signs, each with an int id and a name.
 */
package com.solvaro.domain;

import java.util.ArrayList;

/**
 * 类作用: 星座Bean
 */
public class XinZuoBean {

	public int status;
	public String info;
	public ArrayList<Data> data;

	public static class Data {

		public int id;
		public String constellation_name;

		public int getId() {
			return id;
		}

		public String getConstellation_name() {
			return constellation_name;
		}
	}
}
