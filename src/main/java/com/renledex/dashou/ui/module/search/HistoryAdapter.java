/*
 * Shows a list of strings as tappable tag cells in a RecyclerView, each cell inflated from one
 * item layout with its text in a TextView. A single click listener, if set before binding, is
 * attached to every cell, and the cell's string is stored as the view tag so the listener can read
 * which entry was tapped. When the cells sit in a FlexboxLayoutManager, binding also makes each
 * text view grow into leftover row space.
 */
package com.renledex.dashou.ui.module.search;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.renledex.dashou.R;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ItemHolderView> {

    Context mContext;
    List<String> list;
    View.OnClickListener mOnClickListener;
    public HistoryAdapter(Context context, List<String> list) {
        mContext = context;
        this.list = list;
    }

    public void setmOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * Appends into the same list object given to the constructor, since that reference is kept
     * rather than copied; no change notification is sent here, so the view shows the new entries
     * only once the adapter is notified elsewhere.
     */
    public void addData(List<String> list) {
        this.list.addAll(list);
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHolderView holder = new ItemHolderView(LayoutInflater.from(
                mContext).inflate(R.layout.x_search_history_itemview, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        holder.titleText.setText(list.get(position));
        // Without a listener set, cells get neither a tag nor a click handler.
        if (mOnClickListener != null) {
            holder.itemView.setTag(list.get(position));
            holder.itemView.setOnClickListener(mOnClickListener);
        }

        ViewGroup.LayoutParams lp = holder.titleText.getLayoutParams();
        if (lp instanceof FlexboxLayoutManager.LayoutParams) {
            FlexboxLayoutManager.LayoutParams flexboxLp = (FlexboxLayoutManager.LayoutParams) lp;
            flexboxLp.setFlexGrow(1.0F);
            flexboxLp.setAlignSelf(1);
        }

    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so binding is never asked for a position.
        return list == null ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView titleText;
        private CardView cardView;
        public ItemHolderView(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.text);
            cardView = (CardView)itemView.findViewById(R.id.cardview);

        }

    }
}
