/*
 * Response with status, info and a list of the shared Data records.
 */
package com.solvaro.bean;

import java.util.ArrayList;
import com.solvaro.domain.Data;

/**
 * 类作用: 恋爱频道活动横幅Bean
 */
public class PartyBander {

	public int status;
	public String info;
	public ArrayList<Data> data;

	public ArrayList<Data> getData() {
		return data;
	}
}
