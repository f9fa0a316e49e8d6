/*
 * One article's title and content, with content kept as HTML text.
 */
package com.solvaro.domain;

/**
 * 类作用: 爱情课堂恋爱攻略详情Bean（data）
 */
public class LoveClass_GongLue_XQBean {

	public String title;
	/**
	 * Raw markup; shown as plain text, the tags would appear.
	 */
	public String content;// HTML

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	@Override
	public String toString() {
		return "LoveClass_GongLue_XQBean [title=" + title + ", content=" + content + "]";
	}
}
