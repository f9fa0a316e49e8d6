package com.solvaro.bean;

/**
 * 类作用: 用户咨询室Bean
 */
public class MarryBean{
	
}
