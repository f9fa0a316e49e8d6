/*
 * Serializable holder of a username, a password and a code, each with a getter and setter.
 */
package com.solvaro.bean;

import java.io.Serializable;

/**
 * 类作用: 注册用户信息Bean
 */
public class UserinfoBean implements Serializable {

	/**
	 * Fixed version number for Java serialization of this class.
	 */
	private static final long serialVersionUID = 1L;
	public String username;
	public String password;
	public String code;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
