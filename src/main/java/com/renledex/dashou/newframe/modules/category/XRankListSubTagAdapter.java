/*
 * Binds a list of strings to a RecyclerView, with one inflated x_rank_list_sub_tag_itemview row
 * per string and the string set in that row's text view.
 */
package com.renledex.dashou.newframe.modules.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.dashou.R;

import java.util.List;

public class XRankListSubTagAdapter extends RecyclerView.Adapter<XRankListSubTagAdapter.ItemViewHolder> {
    Context mContext;
    private List<String> list;

    public XRankListSubTagAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_rank_list_sub_tag_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.text.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of throwing.
        return list != null ? list.size() : 0;
    }

    /**
     * Holds the row's TextView, looked up once when the holder is created, so binding only has to
     * set the text.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
