/*
 * Serializable profile record with twenty-one string fields: nickname, gender, marital status,
 * birthday, label, height, province, city and county, housing, star sign, zodia, age, job,
 * education, income, children, cars, nation, belief and avatar, each read through a getter with no
 * setters.
 */
package com.solvaro.domain.me;

import java.io.Serializable;

/**
 * 类作用: 个人资料Bean
 */
public class MeZiLiaoBean implements Serializable {

	/**
	 * Fixed version number for Java serialization of this class.
	 */
	private static final long serialVersionUID = 1L;
	public String nickname;
	public String gender;
	public String marry;
	/**
	 * Birthday is text; its format is not fixed by this class.
	 */
	public String birthday;
	public String mylabel;
	/**
	 * height and age are strings, so numeric range checks need parsing first.
	 */
	public String height;
	/**
	 * province, city and county together give the location.
	 */
	public String province;
	public String city;
	public String county;
	public String house;
	public String constellation;
	public String zodia;
	public String age;
	public String job;
	public String edu;
	public String income;
	public String children;
	public String cars;
	public String nation;
	public String belief;
	public String avatar;

	public String getNickname() {
		return nickname;
	}

	public String getGender() {
		return gender;
	}

	public String getMarry() {
		return marry;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getMylabel() {
		return mylabel;
	}

	public String getHeight() {
		return height;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getCounty() {
		return county;
	}

	public String getHouse() {
		return house;
	}

	public String getConstellation() {
		return constellation;
	}

	public String getZodia() {
		return zodia;
	}

	public String getAge() {
		return age;
	}

	public String getJob() {
		return job;
	}

	public String getEdu() {
		return edu;
	}

	public String getIncome() {
		return income;
	}

	public String getChildren() {
		return children;
	}

	public String getCars() {
		return cars;
	}

	public String getNation() {
		return nation;
	}

	public String getBelief() {
		return belief;
	}

	public String getAvatar() {
		return avatar;
	}

	@Override
	public String toString() {
		// Prints every field, including avatar, in declaration order.
		return "MeZiLiaoBean [nickname=" + nickname + ", gender=" + gender + ", marry=" + marry + ", birthday="
				+ birthday + ", mylabel=" + mylabel + ", height=" + height + ", province=" + province + ", city="
				+ city + ", county=" + county + ", house=" + house + ", constellation=" + constellation + ", zodia="
				+ zodia + ", age=" + age + ", job=" + job + ", edu=" + edu + ", income=" + income + ", children="
				+ children + ", cars=" + cars + ", nation=" + nation + ", belief=" + belief + ", avatar=" + avatar
				+ "]";
	}
}
