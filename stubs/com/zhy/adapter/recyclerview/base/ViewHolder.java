package com.zhy.adapter.recyclerview.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Stand-in for hongyang baseAdapter's recyclerview ViewHolder: the item view and its child views by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    private ViewHolder(View itemView) {
        super(itemView);
    }

    /** A holder for this item view. */
    public static ViewHolder createViewHolder(Context context, View itemView) {
        return new ViewHolder(itemView);
    }

    /** The child view with this id (looked up once). */
    public View getView(int viewId) {
        // Returns View, where the library's getView is generic in the view type; its setText-style
        // helpers are absent.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /** The item view. */
    public View getConvertView() {
        return itemView;
    }
}
