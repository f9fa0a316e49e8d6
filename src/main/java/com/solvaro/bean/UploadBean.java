/*
 * Response carrying only a numeric status and an info message.
 */
package com.solvaro.bean;

/**
 * 类作用: 个人资料上传返回Bean
 */
public class UploadBean {

	public int status;
	public String info;
}
