/*
 * Wraps another RecyclerView adapter and shows fixed header views before its rows and footer views
 * after them. Each header or footer is stored under its own view type key, which getItemViewType
 * and onCreateViewHolder use to tell it apart from the inner adapter's types. Every other position
 * is shifted past the headers and passed on to the inner adapter. The list helpers edit the inner
 * data only when the inner adapter is a BaseRecyclerAdapter, and then notify through this wrapper.
 */
package com.renledex.dashou.ui.adapter.base;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.utils.WrapperUtils;

import java.util.Collection;

public class BaseHeaderAndFooter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header keys are 100000 plus the header's index and footer keys are 200000 plus its index.
     * The inner adapter's view types must stay clear of these keys, or its rows would be built
     * from header or footer views.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<View>();
    private SparseArrayCompat<View> mFootViews = new SparseArrayCompat<View>();
    private Adapter mInnerAdapter;

    public BaseHeaderAndFooter(Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public Adapter getAdapter() {
        return mInnerAdapter;
    }

    /**
     * Empties the inner list in place and then refills it through addAll, which sends one
     * notification. If the inner adapter is not a BaseRecyclerAdapter, nothing changes.
     */
    @SuppressWarnings("unchecked")
    public void replaceAll(Collection<T> newList) {
        if (mInnerAdapter instanceof BaseRecyclerAdapter)
            ((BaseRecyclerAdapter) mInnerAdapter).getDatas().removeAll(((BaseRecyclerAdapter) mInnerAdapter).getDatas());
        addAll(newList);
    }
    
    public void removeAll(boolean isNotify) {
    	if (mInnerAdapter instanceof BaseRecyclerAdapter) {
            ((BaseRecyclerAdapter) mInnerAdapter).getDatas().removeAll(((BaseRecyclerAdapter) mInnerAdapter).getDatas());
    	    if(isNotify) {
    		    notifyDataSetChanged();
    	    }
    	}
    }

    @SuppressWarnings("unchecked")
    public void addAll(Collection<T> newList) {
        if (mInnerAdapter instanceof BaseRecyclerAdapter) {
            ((BaseRecyclerAdapter) mInnerAdapter).getDatas().addAll(newList);
            notifyDataSetChanged();
        }
    }

    /**
     * A header or footer key maps straight to its stored view, so the holder just wraps that view.
     * Any other type is created by the inner adapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderViews.get(viewType) != null) {
            return ViewHolder.createViewHolder(parent.getContext(), mHeaderViews.get(viewType));

        } else if (mFootViews.get(viewType) != null) {
                return ViewHolder.createViewHolder(parent.getContext(), mFootViews.get(viewType));

        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * With two headers, five inner rows and one footer, positions 0 and 1 return keys 100000 and
     * 100001. Positions 2 to 6 ask the inner adapter for positions 0 to 4. Position 7 uses footer
     * index 7 - 2 - 5 = 0, which is key 200000.
     */
    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            return mHeaderViews.keyAt(position);
        }
        if (isFooterViewPos(position)) {
            return mFootViews.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    /**
     * Header and footer views are shown as added and are not bound here. Inner rows get the
     * position minus the header count.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderViewPos(position)) {
            return;
        }
        if (isFooterViewPos(position)) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // In a grid, header and footer types take the full span count so they fill a row. Other
        // rows keep the span from the earlier lookup, or 1 if there was none.
        WrapperUtils.onAttachedToRecyclerView(mInnerAdapter, recyclerView, new WrapperUtils.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                int viewType = getItemViewType(position);
                if (mHeaderViews.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                } else if (mFootViews.get(viewType) != null) {
                    return layoutManager.getSpanCount();

                }
                if (oldLookup != null) {
                    return oldLookup.getSpanSize(position);
                }
                return 1;
            }
        });


    }

    /**
     * The inner adapter is told first. Header and footer holders, found by layout position, are
     * then passed to WrapperUtils.setFullSpan.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        mInnerAdapter.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            WrapperUtils.setFullSpan(holder);
        }
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }
    private boolean isFooterViewPos(int position) {
        return position >= getHeadersCount() + getRealItemCount();
    }

    /**
     * With isDuplicate true, a view that is already stored is skipped. Otherwise the view is added
     * again under a new key. Nothing is notified here, so notify after adding to a list that is
     * already shown.
     */
    public void addHeaderView(View view,boolean isDuplicate) {
        if(isDuplicate){
            if(mHeaderViews.indexOfValue(view) == -1){
                mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
            }
        }else{
            mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
        }
    }

    /**
     * Does nothing when the view is not a stored header, and like adding, it sends no
     * notification.
     */
    public void removeHeaderView(View view) {
        int index = mHeaderViews.indexOfValue(view);
        if(index != -1){
            mHeaderViews.removeAt(index);
        }
    }

    public void addFootView(View view) {
        mFootViews.put(mFootViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }
}
