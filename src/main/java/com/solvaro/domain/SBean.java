/*
 * Serializable wrapper around one id string, with getter and setter.
 */
package com.solvaro.domain;

import java.io.Serializable;

/**
 * 类作用: 我的视频id传递Bean
 */
public class SBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
