/*
 * Search result holding a list of UpVideoBean entries.
 */
package com.solvaro.domain.left;

import java.util.ArrayList;
import com.solvaro.domain.UpVideoBean;

/**
 * 类作用: 筛选搜索的结果
 */
public class Data {

	public ArrayList<UpVideoBean.Data> list;// 找到的语录
}
