/*
 * Holds just the user id from a login reply.
 */
package com.solvaro.domain;

/**
 * 类作用: 登录返回数据Bean
 */
public class LoginBean {

	public String uid;

	public String getUid() {
		return uid;
	}
}
