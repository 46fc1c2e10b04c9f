/*
 * Shows similar games as fixed-width cells, each with the game name and a logo loaded by Glide.
 * Tapping a cell records a statistics event and then opens XGameDetailActivity for that game. The
 * list given to the constructor is kept as given and only read, and a null list shows no items.
 */
package com.renledex.dashou.newframe.modules.game;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.ui.module.detail.model.SimilarGameData;

import java.util.List;

public class XDetailInfoRecommentAdapter extends RecyclerView.Adapter<XDetailInfoRecommentAdapter.ItemViewHolder> {

    private List<SimilarGameData> list;
    Context mContext;

    public XDetailInfoRecommentAdapter(Context context, List<SimilarGameData> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_detail_info_recomment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        SimilarGameData data = list.get(position);
        // The bound item is stored as the view tag, so the click listener created on each bind
        // reads the current item from the clicked view.
        holder.itemView.setTag(data);
        holder.text.setText(data.getGame_name());
        // The cell is a quarter of ResourceUtils.getWidth wide and the square logo a fifth; a
        // width of 1080 gives a 270-wide cell and a 216 by 216 image.
        holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.img.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 5, ResourceUtils.getWidth(mContext) / 5));
        // An empty logo URL skips Glide and shows the launcher drawable directly. Otherwise that
        // drawable is the placeholder and x_ic_default is the error image.
        if(!TextUtils.isEmpty(data.getGame_logo())){
            Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_launcher_dark).error(R.mipmap.x_ic_default).into(holder.img);
        }else {
            holder.img.setImageResource(R.drawable.ic_launcher_dark);
        }

        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                SimilarGameData gameBean = (SimilarGameData) v.getTag();
                // The statistics module and the game name label are set before the base onClick
                // runs, and navigation comes after both.
                super.setModule("Game_found", gameBean.getGame_name());
                super.onClick(v);
                Intent intent = new Intent(mContext, XGameDetailActivity.class);
                // The detail screen receives the game id, and the game name as its title.
                intent.putExtra("game_id", gameBean.getGame_id());
                intent.putExtra("title",gameBean.getGame_name());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }

}
