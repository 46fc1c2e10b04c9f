/*
 * Pager adapter base whose subclasses must accept a new list of items.
 */
package com.renledex.dashou.ui.adapter;

import android.support.v4.view.PagerAdapter;

import java.util.List;

public abstract class BasePagerAdapter<T> extends PagerAdapter {

    public abstract void setData(List<T> datas);
}
