/*
 * Shows LuxuryBean.DataEntity rows in a list, using a HolderView kept in each row's tag so child
 * views are looked up only when a row is first inflated. The get button on every row shares one
 * click listener, and each bind sets the row's entity as the button's tag so the listener knows
 * which gift was chosen.
 */
package com.renledex.dashou.ui.fragment.gift;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.ui.fragment.gift.model.LuxuryBean;

import java.util.List;

/**
 * 游戏礼包-超级大礼Adapter
 */
public class GiftLuxuryAdapter extends BaseAdapter {
    Context mContext;
    List<LuxuryBean.DataEntity> list;
    OnClickWithStatist clickListener;

    public GiftLuxuryAdapter(Context mContext, List<LuxuryBean.DataEntity> list, OnClickWithStatist clickListener) {
        this.mContext = mContext;
        this.list = list;
        this.clickListener = clickListener;
    }

    /**
     * Appends to the list given to the constructor, which is the caller's own list object, so the
     * caller sees the new items too; a null constructor list makes addAll throw.
     * notifyDataSetChanged then redraws the visible rows.
     */
    public void addData(List<LuxuryBean.DataEntity> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public LuxuryBean.DataEntity getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HolderView holder;
        if (view == null) {
            holder = new HolderView();
            view = LayoutInflater.from(mContext).inflate(R.layout.gift_luxury_item_view, null);
            holder.titleText = (TextView) view.findViewById(R.id.gift_luxury_title_text);
            holder.contentText = (TextView) view.findViewById(R.id.gift_luxury_content_text);
            holder.subContentText = (TextView) view.findViewById(R.id.gift_luxury_sub_content_text);
            holder.getView = view.findViewById(R.id.gift_luxury_get_view);
            // Set once per inflated row and kept when the row is recycled.
            holder.getView.setOnClickListener(clickListener);
            view.setTag(holder);
        } else {
            holder = (HolderView) view.getTag();
        }
        LuxuryBean.DataEntity entity = getItem(i);
        // Rewritten on each bind so a recycled row never reports the previous entity to the
        // listener.
        holder.getView.setTag(entity);
        holder.titleText.setText(entity.getTitle());
        holder.contentText.setText(entity.getDescription());
        // Remain is shown followed by a percent sign, e.g. 35 shows as 35%; the two &#160;
        // entities put non-breaking spaces before the count.
        holder.subContentText.setText(Html.fromHtml("剩余<font color='red'>" + entity.getRemain() + "%</font>&#160;&#160;  <font color='#21ad05'>" + entity.getNumber() + "</font>人在疯抢"));
        return view;
    }

    static class HolderView {
        TextView titleText;
        TextView contentText;
        TextView subContentText;
        View getView;
    }
}
