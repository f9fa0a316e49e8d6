/*
 * Holds a status code, info text and a data field, all public and with no accessors.
 */
package com.solvaro.domain.left;

/**
 * 类作用: 个人中心
 */
public class LeftBean {
    public int status;
    public String info;
    public Data data;
}
