/*
 * Response listing courses, each with title, url, count and time, all strings.
 */
package com.solvaro.domain;

import java.util.ArrayList;

/**
 * 类作用: 爱情课堂全部课程Bean
 */
public class LoveClass_ALLClassBean {

	public int status;
	public String info;
	public ArrayList<Data> data;

	public static class Data {

		public String title;
		public String url;
		public String count;
		/**
		 * Seconds as text; multiply by 1000 after parsing for millisecond-based Java date APIs.
		 */
		public String time;// 秒

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}

		public String getCount() {
			return count;
		}

		public String getTime() {
			return time;
		}
	}
}
