/*
 * Shows the server-opening list grouped by day. Each row shows a day title above a nested vertical
 * list of that day's entries, drawn by XDetailServiceSubAdapter. setList stores the given list
 * itself and addList appends into it, so the caller's list object grows with later pages. The row
 * at position 5 gets the today styling, and its sub-adapter gets the today flag.
 */
package com.renledex.dashou.newframe.modules.game;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.newframe.modules.models.XFindListModel;

import java.util.List;

/**
 * 开服列表，按天排列
 */

public class XDetailServiceAdapter extends RecyclerView.Adapter<XDetailServiceAdapter.ItemViewHolder> {

    List<XFindListModel.DataBeanX> list;
    Context mContext;

    public XDetailServiceAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public void setList(List<XFindListModel.DataBeanX> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<XFindListModel.DataBeanX> list) {
        // With no list stored yet, appending is the same as setting, so the first page can come
        // through either method.
        if (this.list == null) {
            setList(list);
        } else {
            // addAll changes the list passed to setList earlier, because the adapter holds that
            // same object.
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_detail_service_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        XFindListModel.DataBeanX bean = list.get(position);
        holder.dateText.setText(bean.getTitle());

        // A new layout manager and sub-adapter are created on every bind, so a recycled row never
        // shows another day's entries.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        XDetailServiceSubAdapter adapter = new XDetailServiceSubAdapter(mContext, bean.getData());
        holder.recyclerView.setAdapter(adapter);
        // the item at position 5 is highlighted as today
        if (position == 5) {
            adapter.setToday(true);
            holder.dateText.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.dateText.setBackgroundResource(R.drawable.x_bg_time_today);
        } else {
            // Both branches set the flag, color and background because holders are reused;
            // otherwise a row that was earlier at position 5 would keep the today look.
            adapter.setToday(false);
            holder.dateText.setTextColor(mContext.getResources().getColor(R.color.classify_textcolor));
            holder.dateText.setBackgroundResource(R.drawable.x_bg_time_otherday);
        }

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;
        private RecyclerView recyclerView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.date_text);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }

}
