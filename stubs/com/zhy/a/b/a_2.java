package com.zhy.a.b;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zhy.a.b.a.c;

import java.util.List;

/**
 * Stand-in for hongyang baseAdapter's recyclerview CommonAdapter: one layout per item, bound
 * through convert.
 */
public abstract class a_2<T> extends RecyclerView.Adapter<c> {
    protected Context mContext;
    protected List<T> mDatas;
    private final int layoutId;

    public a_2(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.mDatas = datas;
    }

    protected abstract void convert(c holder, T t, int position);

    @Override
    public c onCreateViewHolder(ViewGroup parent, int viewType) {
        return c.a(mContext, LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(c holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
