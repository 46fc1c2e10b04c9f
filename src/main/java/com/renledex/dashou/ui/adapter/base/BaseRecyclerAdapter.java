/*
 * RecyclerView adapter base over the library's mDatas list. It can replace or append rows and
 * exposes the live list, which BaseHeaderAndFooter edits directly.
 */
package com.renledex.dashou.ui.adapter.base;

import android.content.Context;

import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends com.zhy.adapter.recyclerview.CommonAdapter<T> {


    public BaseRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Empties the same list object in place, then addAll notifies once.
     */
    public void replaceAll(Collection<T> newList) {
        mDatas.removeAll(mDatas);
        addAll(newList);
    }

    public void addAll(Collection<T> newList) {

        mDatas.addAll(newList);
        notifyDataSetChanged();
    }
    public List<T> getDatas() {
        return mDatas;
    }
    public BaseRecyclerAdapter getAdapter() {
        return this;
    }
}
