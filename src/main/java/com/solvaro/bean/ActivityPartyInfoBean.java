/*
 * Models a server reply about one activity: a numeric status, an info message and a single
 * DataPartyInfo record with the activity's details. Every field is public and also has a plain
 * getter and setter, so values can be read or set either way. No method checks or converts values:
 * every detail is held as the raw string it was set with, including times, counts and amounts.
 * Callers must parse them and must handle fields that were never set.
 */
package com.solvaro.bean;

public class ActivityPartyInfoBean {

	public int status;
	public String info;
	/**
	 * Holds a single record, not a list. It stays null until it is set, and then toString prints
	 * "data=null".
	 */
	public DataPartyInfo data;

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

	public DataPartyInfo getData() {
		return data;
	}

	public void setData(DataPartyInfo data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// String concatenation calls DataPartyInfo.toString, so the output contains the full
		// nested record.
		return "ActivityPartyInfoBean [status=" + status + ", info=" + info + ", data=" + data + "]";
	}

	/**
	 * DataPartyInfo is a non-static inner class, so creating one with new needs an enclosing
	 * ActivityPartyInfoBean instance, as in outer.new DataPartyInfo().
	 */
	public class DataPartyInfo {

		public String id;
		public String title;
		public String kind;
		public String hdtime;
		public String address;
		public String jtlx;
		/**
		 * num_n and num_r are strings, not numbers, so the values are never range-checked and must
		 * be parsed before any arithmetic.
		 */
		public String num_n;
		public String num_r;
		public String rmb_n; // 男
		public String rmb_r; // 女
		public String tbsm;
		public String content;
		public String flag;
		public String jzbmtime; // 截止报名时间
		public String click;
		public String addtime;
		public String img_path;// 代表路径
		public String checkinfo;// 审核信息

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getKind() {
			return kind;
		}

		public void setKind(String kind) {
			this.kind = kind;
		}

		public String getHdtime() {
			return hdtime;
		}

		public void setHdtime(String hdtime) {
			this.hdtime = hdtime;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getJtlx() {
			return jtlx;
		}

		public void setJtlx(String jtlx) {
			this.jtlx = jtlx;
		}

		public String getNum_n() {
			return num_n;
		}

		public void setNum_n(String num_n) {
			this.num_n = num_n;
		}

		public String getNum_r() {
			return num_r;
		}

		public void setNum_r(String num_r) {
			this.num_r = num_r;
		}

		public String getRmb_n() {
			return rmb_n;
		}

		public void setRmb_n(String rmb_n) {
			this.rmb_n = rmb_n;
		}

		public String getRmb_r() {
			return rmb_r;
		}

		public void setRmb_r(String rmb_r) {
			this.rmb_r = rmb_r;
		}

		public String getTbsm() {
			return tbsm;
		}

		public void setTbsm(String tbsm) {
			this.tbsm = tbsm;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getFlag() {
			return flag;
		}

		public void setFlag(String flag) {
			this.flag = flag;
		}

		public String getJzbmtime() {
			return jzbmtime;
		}

		public void setJzbmtime(String jzbmtime) {
			this.jzbmtime = jzbmtime;
		}

		public String getClick() {
			return click;
		}

		public void setClick(String click) {
			this.click = click;
		}

		public String getAddtime() {
			return addtime;
		}

		public void setAddtime(String addtime) {
			this.addtime = addtime;
		}

		public String getImg_path() {
			return img_path;
		}

		public void setImg_path(String img_path) {
			this.img_path = img_path;
		}

		public String getCheckinfo() {
			return checkinfo;
		}

		public void setCheckinfo(String checkinfo) {
			this.checkinfo = checkinfo;
		}

		@Override
		public String toString() {
			return "DataPartyInfo [id=" + id + ", title=" + title + ", kind=" + kind + ", hdtime=" + hdtime + ", address="
					+ address + ", jtlx=" + jtlx + ", num_n=" + num_n + ", num_r=" + num_r + ", rmb_n=" + rmb_n + ", rmb_r="
					+ rmb_r + ", tbsm=" + tbsm + ", content=" + content + ", flag=" + flag + ", jzbmtime=" + jzbmtime
					+ ", click=" + click + ", addtime=" + addtime + ", img_path=" + img_path + ", checkinfo=" + checkinfo
					+ "]";
		}

	}
}
