package com.zhy.a.a;

import android.util.SparseArray;
import android.view.View;

/**
 * Stand-in for hongyang baseAdapter's abslistview ViewHolder: the row view and its child views by id.
 */
public class c {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    c(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    /** The child view with this id (looked up once). */
    public View a(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /** The row view. */
    public View a() {
        return convertView;
    }
}
