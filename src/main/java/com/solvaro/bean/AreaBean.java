/*
 * Holds one district row: its id, the number of the city it belongs to and its name, with getters,
 * setters and a toString listing all three.
 */
package com.solvaro.bean;

/**
 * 类作用: 区县(AREA表)一行
 */

public class AreaBean {
	public int areaId;
	public int citynum;// 所属城市编号
	public String areaName;// 区县名称

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public int getCitynum() {
		return citynum;
	}

	public void setCitynum(int citynum) {
		this.citynum = citynum;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	@Override
	public String toString() {
		return "AreaBean [areaId=" + areaId + ", citynum=" + citynum + ", areaName=" + areaName + "]";
	}
}
