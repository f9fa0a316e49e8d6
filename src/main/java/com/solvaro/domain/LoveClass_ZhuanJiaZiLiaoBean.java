/*
 * One expert's profile: name, picture, background image, job, detail and phone, all strings with
 * getters and a toString printing all six.
 */
package com.solvaro.domain;

/**
 * 类作用: 爱情课堂专家资料Bean（data）
 */
public class LoveClass_ZhuanJiaZiLiaoBean {

	public String name;
	public String pic;
	public String bgimg;
	public String job;
	public String detail;
	public String tel;

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public String getBgimg() {
		return bgimg;
	}

	public String getJob() {
		return job;
	}

	public String getDetail() {
		return detail;
	}

	public String getTel() {
		return tel;
	}

	@Override
	public String toString() {
		return "LoveClass_ZhuanJiaZiLiaoBean [name=" + name + ", pic=" + pic + ", bgimg=" + bgimg + ", job=" + job
				+ ", detail=" + detail + ", tel=" + tel + "]";
	}
}
