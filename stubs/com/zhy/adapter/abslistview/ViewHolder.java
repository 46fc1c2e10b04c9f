package com.zhy.adapter.abslistview;

import android.util.SparseArray;
import android.view.View;

/**
 * Stand-in for hongyang baseAdapter's abslistview ViewHolder: the row view and its child views by id.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    ViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    /** The child view with this id (looked up once). */
    public View getView(int viewId) {
        // Returns View, where the library's getView is generic in the view type; its setText-style
        // helpers are absent.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /** The row view. */
    public View getConvertView() {
        return convertView;
    }
}
