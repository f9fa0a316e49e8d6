package com.solvaro.http1;

/**
 * 接口对象: gives the URL a NetWorkCall posts to.
 */
public interface NetApi {
	String getPath();
}
