/*
 * List adapter base that keeps its rows in its own ArrayList and lets callers replace or append
 * rows, each change followed by one notifyDataSetChanged.
 */
package com.renledex.dashou.ui.adapter.base;

import android.content.Context;

import com.zhy.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseAbsListAdapter<T> extends CommonAdapter<T> {


    public BaseAbsListAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
        // A null list becomes an empty list and any other list is copied, so later edits never
        // reach the caller's list.
        if (null == datas) {
            mDatas = new ArrayList<T>();

        } else {
            mDatas = new ArrayList<T>(datas);
        }
    }

    public void replaceAll(Collection<T> newList) {
        mDatas.removeAll(mDatas);
        addAll(newList);
    }

    public void addAll(Collection<T> newList) {
        mDatas.addAll(newList);
        notifyDataSetChanged();
    }

}
