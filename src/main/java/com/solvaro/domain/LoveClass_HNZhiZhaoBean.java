/*
 * Response listing tips with avatar, nickname and detail; only avatar has a getter.
 */
package com.solvaro.domain;

import java.util.ArrayList;

/**
 * 类作用: 爱情课堂红娘支招Bean
 */
public class LoveClass_HNZhiZhaoBean {

	public int status;
	public String info;
	public ArrayList<Data> data;

	public static class Data {

		public String avatar;
		public String nickname;
		public String detail;

		public String getAvatar() {
			return avatar;
		}
	}
}
