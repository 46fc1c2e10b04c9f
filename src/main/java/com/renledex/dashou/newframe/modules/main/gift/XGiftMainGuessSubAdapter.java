/*
 * Binds a list of games for the gift page's guess section. Each cell shows the game name, its gift
 * count and a square logo sized from the screen width. Tapping a cell records a statistic under
 * the guess module and opens the game's gift screen with its game_id. The adapter keeps the list
 * reference it was given, and a null list shows no cells.
 */
package com.renledex.dashou.newframe.modules.main.gift;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.gift.XGiftGameActivity;
import com.renledex.dashou.newframe.modules.models.XGiftMainModel;

import java.util.List;

public class XGiftMainGuessSubAdapter extends RecyclerView.Adapter<XGiftMainGuessSubAdapter.ItemViewHolder> {

    Context mContext;
    private List<XGiftMainModel.DataBeanX.DataBean> list;

    public XGiftMainGuessSubAdapter(Context context,
                                      List<XGiftMainModel.DataBeanX.DataBean> itemList) {
        this.mContext = context;
        this.list = itemList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = new ItemViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.x_gift_guess_sub_itemview, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final XGiftMainModel.DataBeanX.DataBean item = list.get(position);
        holder.itemView.setTag(item);
        holder.text.setText(item.getGame_name());
        holder.giftText.setText("礼包："+item.getNum()+"种");
        // The logo is square, with side ResourceUtils.getWidth(mContext) / 5 + 30. For a width of
        // 1080 that is 216 + 30 = 246.
        holder.img.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext)/5+30,ResourceUtils.getWidth(mContext)/5+30));
        // An empty logo URL skips Glide and shows the launcher icon directly; otherwise that icon
        // is the placeholder while loading and x_ic_default is shown on error.
        if (!TextUtils.isEmpty(item.getGame_logo())) {
            Glide.with(mContext)
                    .load(item.getGame_logo())
                    .placeholder(R.drawable.ic_launcher_dark)
                    .error(R.mipmap.x_ic_default)
                    .into(holder.img);
        } else {
            holder.img.setImageResource(R.drawable.ic_launcher_dark);
        }
        holder.itemView.setTag(item);
        // The click reads the item back from the view's tag instead of capturing it, so a recycled
        // holder always opens the item it was last bound to.
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                final XGiftMainModel.DataBeanX.DataBean view = (XGiftMainModel.DataBeanX.DataBean) v.getTag();
                super.setModule("PACKAGE_HOME_PAGE_GUESS",view.getGame_name());
                super.onClick(v);

                Intent intent = new Intent(mContext, XGiftGameActivity.class);
                // The target screen receives the game id under the key game_id.
                intent.putExtra("game_id",view.getGame_id());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return list!=null?list.size():0;
    }



    /**
     * Caches the logo, name and gift-count views once per inflated cell so binding does not look
     * them up again.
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
