/*
 * Serializable holder of a chat pairing: the user's own id, the other side's id, nickname and
 * avatar; only the nickname has a getter.
 */
package com.solvaro.bean;

import java.io.Serializable;

/**
 * 类作用: 聊天对象信息Bean
 */
public class FriendInfoBean implements Serializable {

	/**
	 * Fixed version number for Java serialization of this class.
	 */
	private static final long serialVersionUID = 1L;
	public String id;// 自己的id
	public String to_id;// 对方的uid
	public String nikename;// 对方的昵称
	public String avatar;// 对方的头像

	public void setId(String id) {
		this.id = id;
	}

	public void setTo_id(String to_id) {
		this.to_id = to_id;
	}

	public String getNikename() {
		return nikename;
	}

	public void setNikename(String nikename) {
		this.nikename = nikename;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
