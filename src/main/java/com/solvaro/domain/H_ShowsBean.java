/*
 * Serializable record of one item: id, name, head and body text, background and button colours as
 * strings, and a cover path.
 */
package com.solvaro.domain;

import java.io.Serializable;

/**
 * 类作用: 语录首页活动Bean
 */
public class H_ShowsBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	public String head;
	public String body;
	/**
	 * Colours are kept as raw strings; parsing them into colour values is left to the caller.
	 */
	public String bg_color;
	public String buttoncolor;
	public String mobile_path;// 封面

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getBg_color() {
		return bg_color;
	}

	public void setBg_color(String bg_color) {
		this.bg_color = bg_color;
	}

	public String getButtoncolor() {
		return buttoncolor;
	}

	public void setButtoncolor(String buttoncolor) {
		this.buttoncolor = buttoncolor;
	}

	/**
	 * mobile_path alone has a getter but no setter.
	 */
	public String getMobile_path() {
		return mobile_path;
	}
}
