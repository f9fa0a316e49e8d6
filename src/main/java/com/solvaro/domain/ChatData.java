package com.solvaro.domain;

/**
 * 类作用: 聊天记录原始数据
 */
public class ChatData{
	
}
