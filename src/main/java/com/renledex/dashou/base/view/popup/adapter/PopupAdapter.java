/*
 * List adapter for a fixed array of strings. Each row is inflated once and then reused, and every
 * time it is bound it gets its text and a background chosen by the highlighted position.
 */
package com.renledex.dashou.base.view.popup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of a PopupButton list. Each row is the given item layout, whose root must be a TextView;
 * the row at the pressed position gets pressBg as background, the others normalBg.
 */
public class PopupAdapter extends BaseAdapter {

    private Context mContext;
    private int mResource;
    private String[] mItems;
    private int mNormalBg;
    private int mPressBg;
    /**
     * Starts at 0, so the first row is highlighted until setPressPostion is called.
     */
    private int mPressPosition;

    public PopupAdapter(Context context, int resource, String[] items, int normalBg, int pressBg) {
        mContext = context;
        mResource = resource;
        mItems = items;
        mNormalBg = normalBg;
        mPressBg = pressBg;
    }

    public void setPressPostion(int position) {
        // Only stores the position; rows take the new background the next time getView binds them,
        // e.g. after notifyDataSetChanged.
        mPressPosition = position;
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public String getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mResource, parent, false);
        }
        // The item layout's root must be a TextView, or this cast throws.
        TextView textView = (TextView) convertView;
        textView.setText(mItems[position]);
        // Set on every bind, because a reused row still carries the background of the row it
        // showed before.
        textView.setBackgroundResource(position == mPressPosition ? mPressBg : mNormalBg);
        return convertView;
    }
}
