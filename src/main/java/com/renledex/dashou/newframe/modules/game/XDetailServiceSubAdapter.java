/*
 * Shows a list of DataBean items as rows, each with a thumbnail and two texts, filled in
 * onBindViewHolder from the item at that position. The isToday flag applies to every row at once.
 * True gives the today thumbnail and the action-bar colour for timeText; false gives the other-day
 * thumbnail and the classify colour. A list left null by the one-argument constructor gives zero
 * rows, because getItemCount returns 0 for a null list.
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
import com.renledex.dashou.newframe.modules.models.XFindListModel;

import java.util.List;

public class XDetailServiceSubAdapter extends RecyclerView.Adapter<XDetailServiceSubAdapter.ItemViewHolder> {

    Context mContext;
    private List<XFindListModel.DataBeanX.DataBean> list;
    boolean isToday=false;
    public XDetailServiceSubAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public XDetailServiceSubAdapter(Context mContext, List<XFindListModel.DataBeanX.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Calls no notify method, so a new value shows only on rows bound after the call, not on rows
     * already on screen.
     */
    public void setToday(boolean today) {
        isToday = today;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_detail_service_sub_itemview,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int i) {
        XFindListModel.DataBeanX.DataBean item=list.get(i);
        itemViewHolder.timeText.setText(item.getGame_name());
        itemViewHolder.nameText.setText(item.getGame_name());
        // The flag picks both the thumbnail and the timeText colour, so the two always change
        // together for each row.
        if(isToday){
            itemViewHolder.timeText.setTextColor(mContext.getResources().getColor(R.color.action_bar_background));
            itemViewHolder.thumImg.setImageResource(R.mipmap.x_ic_thum_today);
        }else {
            itemViewHolder.thumImg.setImageResource(R.mipmap.x_ic_thum_otherday);
            itemViewHolder.timeText.setTextColor(mContext.getResources().getColor(R.color.classify_textcolor));
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up the thumbnail and both text views once per inflated row, so each later bind reuses
     * them without searching the layout again.
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder{
        private ImageView thumImg;
        private TextView timeText;
        private TextView nameText;
        public ItemViewHolder(View itemView) {
            super(itemView);
            thumImg = (ImageView) itemView.findViewById(R.id.thum_img);
            timeText = (TextView) itemView.findViewById(R.id.time_text);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
        }
    }
}
