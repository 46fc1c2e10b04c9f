/*
 * Binds each guess-list game entry to a row showing its name, gift count and logo. Tapping a row
 * records a statistics click through OnClickWithStatist and then opens XGiftGameActivity for that
 * game.
 */
package com.renledex.dashou.newframe.modules.main.gift;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.gift.XGiftGameActivity;
import com.renledex.dashou.ui.module.gift.model.GiftModel;

import java.util.List;

@Deprecated
public class XGiftGuessSubAdapter extends RecyclerView.Adapter<XGiftGuessSubAdapter.ItemViewHolder> {

    /**
     * May be null; getItemCount then reports 0, so onBindViewHolder never reads from it.
     */
    private List<GiftModel.DataEntity.GuessListEntity> list;
    Context mContext;

    public XGiftGuessSubAdapter(Context context, List<GiftModel.DataEntity.GuessListEntity> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).
                inflate(R.layout.x_gift_guess_sub_itemview, parent, false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final GiftModel.DataEntity.GuessListEntity entity = list.get(position);

        holder.itemView.setTag(entity);
        holder.text.setText(entity.getGame_name());
        holder.giftText.setText("礼包：" + entity.getNum() + "种");
        // Square logo, one quarter of the reported screen width plus 20 pixels; a 1080-pixel width
        // gives 290 by 290.
        holder.img.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 4 + 20, ResourceUtils.getWidth(mContext) / 4 + 20));
        // An empty or null logo URL skips Glide and sets the fallback icon directly, so a recycled
        // row does not keep the previous entry's image.
        if (!TextUtils.isEmpty(entity.getGame_logo())) {
            Glide.with(mContext).
                    load(entity.getGame_logo())
                    .placeholder(R.drawable.ic_launcher_dark)
                    .error(R.drawable.ic_launcher_dark)
                    .into(holder.img);
        } else {
            holder.img.setImageResource(R.drawable.ic_launcher_dark);
        }
        holder.itemView.setTag(entity);
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                // Reads the entry from the view's tag at click time rather than from the bound
                // variable, so the listener acts on whatever was last bound to this row.
                GiftModel.DataEntity.GuessListEntity entity = (GiftModel.DataEntity.GuessListEntity) v.getTag();
                // The statistics label is set before delegating to the base onClick, so the base
                // handler runs with this game's name.
                super.setModule("PACKAGE_HOME_PAGE_GUESS", entity.getGame_name());
                super.onClick(v);
                Intent intent = new Intent(mContext, XGiftGameActivity.class);
                intent.putExtra("game_id", entity.getGame_id());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the three child views once per inflated row, so binding does no lookups.
     */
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
