/*
 * Serializable carrier for handing an id, title, remark and a recorded video File from one screen
 * to another, with a getter and setter for each.
 */
package com.solvaro.bean;

import java.io.File;
import java.io.Serializable;

/**
 * 类作用: 页面之间传递数据的Bean
 */
public class NewsWebViewTransBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public String id;
	public String title;
	public String remark;
	/**
	 * java.io.File is itself Serializable, so it travels with the bean.
	 */
	public File file;// 录制的视频文件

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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}
}
