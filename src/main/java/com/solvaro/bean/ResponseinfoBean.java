/*
 * Response whose status is a string, not an int, and whose data holds a code and a phone number.
 */
package com.solvaro.bean;

/**
 * 类作用: 获取验证码返回Bean
 */
public class ResponseinfoBean {

	public String status;
	public String info;
	public Data data;

	public Data getData() {
		return data;
	}

	public static class Data {

		public String code;
		public String tel;

		public String getCode() {
			return code;
		}

		public String getTel() {
			return tel;
		}
	}
}
