package com.solvaro.bean;

/**
 * 类作用: 语录上传选中的标签Bean
 */
public class TagBean {

	public String id;// cat_id

	public void setId(String id) {
		this.id = id;
	}
}
