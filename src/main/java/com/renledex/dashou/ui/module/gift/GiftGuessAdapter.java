/*
 * Shows the home-page gift "guess" rows in a RecyclerView, one row per GuessListEntity. The
 * entries live in a list that the adapter shares with its caller. onBindViewHolder fills each row
 * with the game name, gift count, visit count and logo of the entry at that position.
 * ItemViewHolder wires two click targets, and each logs a statistic and opens GiftRelateActivity
 * for that entry's game.
 */
package com.renledex.dashou.ui.module.gift;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.ui.GiftRelateActivity;
import com.renledex.dashou.ui.module.gift.model.GiftModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 首页礼包猜的adapter
 */
public class GiftGuessAdapter extends RecyclerView.Adapter<GiftGuessAdapter.ItemViewHolder> {


    /**
     * Used to inflate rows, format the count string, load logos and start the detail activity.
     */
    Context mContext;


    List<GiftModel.DataEntity.GuessListEntity> list;

    public GiftGuessAdapter(Context context, List<GiftModel.DataEntity.GuessListEntity> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Page 1 swaps in the given list itself, not a copy. Any other page appends into the current
     * list object, which may be the one passed to the constructor. No notify call is made here, so
     * the caller must refresh the view after adding.
     */
    public void addData(List<GiftModel.DataEntity.GuessListEntity> add_list, int page) {
        if (page == 1) {
            list = add_list;
        } else {
            list.addAll(add_list);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.gift_guess_list_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        GiftModel.DataEntity.GuessListEntity item = list.get(position);
        holder.titleText.setText(item.getGame_name());
        // The count is turned into a string and fed into the common_gift_fahao format resource.
        holder.categoryText.setText(mContext.getString(R.string.common_gift_fahao, item.getNum() + ""));
        // Renders "人气:" followed by the visit count in red, e.g. 1200 visits show "1200" in red
        // after the label.
        holder.popularityText.setText(Html.fromHtml("人气:<font color='" + "red" + "'>" + item.getGame_visits() + "</font>"));
        // With a null or empty logo no load is issued, so a recycled row keeps the image it showed
        // before.
        if (item.getGame_logo() != null && !item.getGame_logo().isEmpty()) {
            Picasso.with(mContext).load(item.getGame_logo()).into(holder.img);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is drawn before data arrives.
        return list != null ? list.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView categoryText;
        public TextView popularityText;
        public ImageView img;
        public View btn;

        public ItemViewHolder(View itemView) {
            super(itemView);
            btn = itemView.findViewById(R.id.gift_guess_btn);
            titleText = (TextView) itemView.findViewById(R.id.gift_guess_title_text);
            categoryText = (TextView) itemView.findViewById(R.id.gift_guess_category_text);
            popularityText = (TextView) itemView.findViewById(R.id.gift_guess_popularity_text);
            img = (ImageView) itemView.findViewById(R.id.gift_guess_img);
            btn.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the entry matches what the row is
                    // currently bound to.
                    GiftModel.DataEntity.GuessListEntity item = list.get(getAdapterPosition());
                    // The label, prefixed "马上抢--" to set the button apart from the row, is set
                    // before super.onClick runs.
                    setModule("PACKAGE_HOME_PAGE_GUESS", "马上抢--" + item.getGame_name());
                    super.onClick(v);
                    Intent content = new Intent(mContext, GiftRelateActivity.class);
                    content.putExtra("id", item.getGame_id());
                    mContext.startActivity(content);
                }
            });

            // A tap on the whole row opens the same page as the button; only the statistic label
            // differs, using the bare game name.
            itemView.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View v) {
                    GiftModel.DataEntity.GuessListEntity item = list.get(getAdapterPosition());
                    setModule("PACKAGE_HOME_PAGE_GUESS", item.getGame_name());
                    super.onClick(v);
                    Intent content = new Intent(mContext, GiftRelateActivity.class);
                    content.putExtra("id", item.getGame_id());
                    mContext.startActivity(content);
                }
            });
        }
    }
}
