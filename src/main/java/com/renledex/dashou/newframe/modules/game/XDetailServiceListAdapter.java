/*
 * Shows a flat server-opening list, one row per entry, with its date label, time and area. Rows
 * whose date label is 今天 get the today text color, background and thumb image, and all other rows
 * get the other-day set. setList keeps the given list and addList appends into it.
 * XDetailServiceActivity uses setList for a new adapter and addList for later pages.
 */
package com.renledex.dashou.newframe.modules.game;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.newframe.modules.models.XDetailServiceModel;

import java.util.List;

/**
 * 开服列表，列表内容
 */

public class XDetailServiceListAdapter extends RecyclerView.Adapter<XDetailServiceListAdapter.ItemViewHolder> {

    List<XDetailServiceModel.DataBean> list;
    Context mContext;

    public XDetailServiceListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the given list itself without copying it and redraws all rows; XDetailServiceActivity
     * calls this once for each new adapter.
     */
    public void setList(List<XDetailServiceModel.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<XDetailServiceModel.DataBean> list) {
        // Falls back to setList when nothing is stored yet. Otherwise the new page is added to the
        // end of the stored list, which is the same object the caller first passed in.
        if (this.list == null) {
            setList(list);
        } else {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_detail_service_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        XDetailServiceModel.DataBean bean = list.get(position);
        holder.dateText.setText(bean.getKf_date());
        // The date label must exactly equal 今天 to get the today styling; a label with extra spaces
        // or other wording gets the other-day styling.
        if (bean.getKf_date().equals("今天")) {
            holder.dateText.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.dateText.setBackgroundResource(R.drawable.x_bg_time_today);
            holder.timeText.setTextColor(mContext.getResources().getColor(R.color.action_bar_background));
            holder.thumImg.setImageResource(R.mipmap.x_ic_thum_today);
        } else {
            holder.dateText.setTextColor(mContext.getResources().getColor(R.color.classify_textcolor));
            holder.dateText.setBackgroundResource(R.drawable.x_bg_time_otherday);
            holder.thumImg.setImageResource(R.mipmap.x_ic_thum_otherday);
            holder.timeText.setTextColor(mContext.getResources().getColor(R.color.classify_textcolor));
        }
        // Time and area are set after the styling and are the same whichever date branch was
        // taken.
        holder.timeText.setText(bean.getKf_time());
        holder.nameText.setText(bean.getArea());

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;
        private ImageView thumImg;
        private TextView timeText;
        private TextView nameText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.date_text);
            thumImg = (ImageView) itemView.findViewById(R.id.thum_img);
            timeText= (TextView) itemView.findViewById(R.id.time_text);
            nameText= (TextView) itemView.findViewById(R.id.name_text);
        }
    }

}
