/*
 * Feeds a list widget with GuessBean.DataEntity rows, reusing each inflated row through a
 * HolderView kept in the row's tag. One shared click listener is attached to each row's button,
 * and every bind sets the bound entity as that button's tag so the listener can tell which game
 * was tapped.
 */
package com.renledex.dashou.ui.fragment.gift;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.ui.fragment.gift.model.GuessBean;

import java.util.List;

/**
 * 游戏礼包-猜你喜欢Adapter
 */
public class GiftGuessAdapter extends BaseAdapter {
    Context mContext;
    List<GuessBean.DataEntity> list;
    OnClickWithStatist clickListener;

    public GiftGuessAdapter(Context mContext, List<GuessBean.DataEntity> list, OnClickWithStatist clickListener) {
        this.mContext = mContext;
        this.list = list;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested and getItem's list.get is not
        // reached.
        return list == null ? 0 : list.size();
    }

    @Override
    public GuessBean.DataEntity getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart; the position is the only key.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HolderView holder;
        if (view == null) {
            holder = new HolderView();
            view = LayoutInflater.from(mContext).inflate(R.layout.gift_guess_list_item_view, null);
            holder.btn = (TextView) view.findViewById(R.id.gift_guess_btn);
            holder.titleText = (TextView) view.findViewById(R.id.gift_guess_title_text);
            holder.categoryText = (TextView) view.findViewById(R.id.gift_guess_category_text);
            holder.popularityText = (TextView) view.findViewById(R.id.gift_guess_popularity_text);
            holder.img = (ImageView) view.findViewById(R.id.gift_guess_img);
            // Attached once when the row is inflated; a recycled row keeps this listener, so it is
            // not set again during binding.
            holder.btn.setOnClickListener(clickListener);
            view.setTag(holder);
        } else {
            holder = (HolderView) view.getTag();
        }
        GuessBean.DataEntity entity = getItem(i);
        // Reset on every bind, because a recycled row would otherwise carry the entity of the row
        // it last showed.
        holder.btn.setTag(entity);
        holder.titleText.setText(entity.getGame_name());
        holder.categoryText.setText(mContext.getString(R.string.common_gift_fahao, entity.getNum()));
        // Only the visit count sits inside the font tag, so the label keeps its default colour and
        // the number turns red, e.g. a count of 1200 renders as 人气: followed by a red 1200.
        holder.popularityText.setText(Html.fromHtml("人气:<font color='red'>" + entity.getGame_visits() + "</font>"));
        DasBitmap.getInstance().display(holder.img, entity.getGame_logo());
        return view;
    }

    static class HolderView {
        TextView titleText;
        TextView categoryText;
        TextView popularityText;
        TextView btn;
        ImageView img;
    }
}
