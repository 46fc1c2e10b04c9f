/*
 * Extends BaseResult with one public int data value, which reads 0 until assigned.
 */
package com.renledex.dashou.ui.entity;

public class SystemMessageCountBean extends BaseResult{

    public int data;
}
