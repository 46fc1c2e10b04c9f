/*
 * Extends BaseResult with one public int data value, which is 0 until set.
 */
package com.renledex.dashou.ui.entity;

/**
 * 点赞数
 */
public class SupportDataBean extends BaseResult{

    public int data;
}
