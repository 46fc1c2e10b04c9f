package com.zhy.a.b.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Stand-in for hongyang baseAdapter's recyclerview ViewHolder: the item view and its child views by id.
 */
public class c extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    private c(View itemView) {
        super(itemView);
    }

    /** A holder for this item view. */
    public static c a(Context context, View itemView) {
        return new c(itemView);
    }

    /** The child view with this id (looked up once). */
    public View a(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /** The item view. */
    public View a() {
        return itemView;
    }
}
