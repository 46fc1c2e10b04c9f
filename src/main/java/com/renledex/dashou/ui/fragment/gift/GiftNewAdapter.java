/*
 * RecyclerView adapter for pages of new-game gifts, reusing the luxury row layout and binding
 * title, description, remaining percent and grab count. Pages arrive through addData, and a click
 * listener set beforehand is attached to each row's get button by the view holder.
 */
package com.renledex.dashou.ui.fragment.gift;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.ui.fragment.gift.model.LuxuryBean;

import java.util.List;

/**
 * 游戏礼包-新游礼包Adapter
 */

public class GiftNewAdapter extends RecyclerView.Adapter<GiftNewAdapter.ItemViewHolder> {
    Context mContext;
    List<LuxuryBean.DataEntity> list;
    OnClickWithStatist clickListener;

    /**
     * Must be called before rows are created: the listener is read only in the ItemViewHolder
     * constructor, so holders built earlier keep the old value, possibly null.
     */
    public void setOnClickWithStatist(OnClickWithStatist onClickWithStatist) {
        this.clickListener = onClickWithStatist;
    }


    public void addData(List<LuxuryBean.DataEntity> list, int offset) {
        // An offset of 0 starts over by adopting the passed list, and any other offset appends,
        // e.g. addData(first10, 0) then addData(next10, 10) leaves 20 items. A null current list
        // is adopted the same way whatever the offset.
        if (offset == 0 || this.list == null) {
            this.list = list;
        } else {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public GiftNewAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.gift_luxury_item_view, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        LuxuryBean.DataEntity entity = list.get(position);
        // Set on every bind so a recycled holder passes the current entity to the listener.
        holder.getView.setTag(entity);
        holder.titleText.setText(entity.getTitle());
        holder.contentText.setText(entity.getDescription());
        holder.subContentText.setText(Html.fromHtml("剩余<font color='red'>" + entity.getRemain()
                + "%</font>&#160;&#160;  <font color='#21ad05'>" + entity.getNumber() + "</font>人在疯抢"));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * A non-static inner class so its constructor can read the adapter's clickListener.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView contentText;
        public TextView subContentText;
        public View getView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.gift_luxury_title_text);
            contentText = (TextView) itemView.findViewById(R.id.gift_luxury_content_text);
            subContentText = (TextView) itemView.findViewById(R.id.gift_luxury_sub_content_text);
            getView = itemView.findViewById(R.id.gift_luxury_get_view);
            getView.setOnClickListener(clickListener);
        }


    }

}
