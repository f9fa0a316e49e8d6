/*
 * Response whose list reuses the shared Data record for comments.
 */
package com.solvaro.domain;

import java.util.ArrayList;

/**
 * 类作用: 吐槽评论列表Bean
 */
public class SquareCommentsBean {

	public int status;
	public String info;
	public ArrayList<Data> data;

	public ArrayList<Data> getData() {
		return data;
	}
}
