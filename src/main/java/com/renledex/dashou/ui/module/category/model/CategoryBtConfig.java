/*
 * Two public string flags read directly with no accessors; each stays null until assigned.
 */
package com.renledex.dashou.ui.module.category.model;

public class CategoryBtConfig {

	public String show_ppzs;
	public String show_hot_list;
}
