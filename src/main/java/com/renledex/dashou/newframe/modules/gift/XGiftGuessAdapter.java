/*
 * Binds a list of guessed games to rows with name, logo and gift count, and opens
 * XGiftGameActivity for the tapped game. The list passed in is held as given, and addList appends
 * to that same list, so the caller shares it. Each row keeps its item in the view tag. The click
 * handler reads the item back from the tag, so a recycled row opens the game it currently shows.
 */
package com.renledex.dashou.newframe.modules.gift;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.models.XGiftGuessModel;

import java.util.List;

/**
 * Rows of the "猜你想要" list: a game and its number of gifts; a tap opens that game's gifts.
 */
public class XGiftGuessAdapter extends RecyclerView.Adapter<XGiftGuessAdapter.ItemViewHolder> {

    Context mContext;
    private List<XGiftGuessModel.DataBean> list;

    public XGiftGuessAdapter(Context context, List<XGiftGuessModel.DataBean> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * A later page, added below the rows shown.
     */
    public void addList(List<XGiftGuessModel.DataBean> more) {
        // Appends to the list given to the constructor, which must be non-null here, then redraws
        // every row.
        list.addAll(more);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_gift_guess_sub_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        XGiftGuessModel.DataBean item = list.get(position);
        // The click handler reads this tag, so it is set again on every bind.
        holder.itemView.setTag(item);
        holder.text.setText(item.getGame_name());
        holder.giftText.setText("礼包：" + item.getNum() + "种");
        if (!TextUtils.isEmpty(item.getGame_logo())) {
            Glide.with(mContext).load(item.getGame_logo()).placeholder(R.drawable.ic_launcher_dark).error(R.mipmap.x_ic_default).into(holder.img);
        } else {
            // Without a logo the default icon is set explicitly, so a recycled row never keeps the
            // previous game's image.
            holder.img.setImageResource(R.drawable.ic_launcher_dark);
        }
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                XGiftGuessModel.DataBean item = (XGiftGuessModel.DataBean) v.getTag();
                // The click is labelled with PACKAGE_HOME_PAGE_GUESS and the game name before the
                // base class's onClick runs.
                super.setModule("PACKAGE_HOME_PAGE_GUESS", item.getGame_name());
                super.onClick(v);
                Intent intent = new Intent(mContext, XGiftGameActivity.class);
                intent.putExtra("game_id", item.getGame_id());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView text;
        private TextView giftText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            text = (TextView) itemView.findViewById(R.id.text);
            giftText = (TextView) itemView.findViewById(R.id.gift_text);
        }
    }
}
