/*
 * Models a reply made of a status, an info message and a list of Data entries. Each entry holds
 * strings such as an id, a user id, a nickname, an avatar, content and a time. The class only
 * stores and prints these values and does no parsing or validation.
 */
package com.solvaro.domain;

import java.util.ArrayList;

public class VideoPLXSBean {

	public int status;
	public String info;
	/**
	 * The list stays null until it is set. Code that loops over getData() must check for null
	 * first, because an unset list throws a NullPointerException.
	 */
	public ArrayList<Data> data;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * Returns the stored list itself and not a copy, so changes the caller makes to it show up in
	 * this bean.
	 */
	public ArrayList<Data> getData() {
		return data;
	}

	public void setData(ArrayList<Data> data) {
		this.data = data;
	}

	/**
	 * Data is a non-static inner class, so each instance needs an enclosing VideoPLXSBean.
	 */
	public class Data {

		public String px_id;
		public String px_uid;
		public String mun;
		public String px_nickname;
		public String px_avatar;
		public String px_gander;
		public String px_content;
		public String px_time;

		public String getMun() {
			return mun;
		}

		public void setMun(String mun) {
			this.mun = mun;
		}

		public String getPx_avatar() {
			return px_avatar;
		}

		public void setPx_avatar(String px_avatar) {
			this.px_avatar = px_avatar;
		}

		public String getPx_content() {
			return px_content;
		}

		public void setPx_content(String px_content) {
			this.px_content = px_content;
		}

		public String getPx_gander() {
			return px_gander;
		}

		public void setPx_gander(String px_gander) {
			this.px_gander = px_gander;
		}

		public String getPx_id() {
			return px_id;
		}

		public void setPx_id(String px_id) {
			this.px_id = px_id;
		}

		public String getPx_nickname() {
			return px_nickname;
		}

		public void setPx_nickname(String px_nickname) {
			this.px_nickname = px_nickname;
		}

		public String getPx_time() {
			return px_time;
		}

		public void setPx_time(String px_time) {
			this.px_time = px_time;
		}

		public String getPx_uid() {
			return px_uid;
		}

		public void setPx_uid(String px_uid) {
			this.px_uid = px_uid;
		}

		@Override
		public String toString() {
			// Lists the fields in alphabetical order rather than in declaration order.
			return "Data [mun=" + mun + ", px_avatar=" + px_avatar + ", px_content=" + px_content + ", px_gander="
					+ px_gander + ", px_id=" + px_id + ", px_nickname=" + px_nickname + ", px_time=" + px_time
					+ ", px_uid=" + px_uid + "]";
		}

	}

	@Override
	public String toString() {
		// ArrayList.toString calls Data.toString on each entry, so this prints every entry inside
		// brackets.
		return "VideoPLXSBean [status=" + status + ", info=" + info + ", data=" + data + "]";
	}

}
