/*
 * An empty Serializable base type for request data beans, with serialVersionUID fixed at 1.
 */
package com.solvaro.httputlis;

import java.io.Serializable;

/**
 * 类作用: 网络请求数据Bean
 */
public class BaseRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
