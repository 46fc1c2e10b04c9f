/*
 * Shows the games linked to a huodong as RecyclerView rows, each with a square logo and the game
 * name, and opens XGameDetailActivity for a tapped game. The bound Games_infoEntity is stored as
 * the row's tag, and the click listener reads it back from the clicked view, so a tap acts on the
 * entry last bound to that row. Clicks go through OnClickWithStatist, which is given a module
 * label before its own onClick runs.
 */
package com.renledex.dashou.newframe.modules.huodong;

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
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.ui.entity.HuodongDetail;

import java.util.List;

public class XHuodongDetailGameSubAdapter extends RecyclerView.Adapter<XHuodongDetailGameSubAdapter.ItemViewHolder> {

    Context mContext;
    private List<HuodongDetail.DataEntity.Games_infoEntity> list;

    public XHuodongDetailGameSubAdapter(Context mContext, List<HuodongDetail.DataEntity.Games_infoEntity> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_huodong_detail_game_sub_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        HuodongDetail.DataEntity.Games_infoEntity model= list.get(position);
        holder.itemView.setTag(model);
        holder.text.setText(model.getGame_name());
        // Sets a square size of ResourceUtils.getWidth(mContext)/5 + 30 on every bind; if that
        // call returns 1080, the logo becomes 246 by 246.
        holder.img.setLayoutParams(new FrameLayout.LayoutParams(( ResourceUtils.getWidth(mContext))/5+30,( ResourceUtils.getWidth(mContext))/5+30));
        // An empty logo URL skips Glide and shows the placeholder drawable directly. Otherwise
        // Glide shows that placeholder while loading and x_ic_default on error.
        if (!TextUtils.isEmpty(model.getGame_logo())){
            Glide.with(mContext).load(model.getGame_logo())
                    .placeholder(R.drawable.ic_launcher_dark)
                    .error(R.mipmap.x_ic_default)
                    .into(holder.img);
        }else {
            holder.img.setImageResource(R.drawable.ic_launcher_dark);
        }
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                HuodongDetail.DataEntity.Games_infoEntity model = (HuodongDetail.DataEntity.Games_infoEntity) v.getTag();

                // setModule runs before super.onClick, so the "Game_found" label and game name are
                // already set when the base handler runs.
                super.setModule("Game_found",model.getGame_name());
                 super.onClick(v);
                Intent intent=new Intent(mContext,XGameDetailActivity.class);
                intent.putExtra("game_id",model.getGame_id());
                intent.putExtra("title",model.getGame_name());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with it.
        return list != null ? list.size() : 0;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView text;
        public ItemViewHolder(View itemView) {
            super(itemView);
            img= (ImageView) itemView.findViewById(R.id.img);
            text= (TextView) itemView.findViewById(R.id.text);
        }
    }
}
