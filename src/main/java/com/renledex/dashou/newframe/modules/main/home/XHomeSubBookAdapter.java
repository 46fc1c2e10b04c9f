/*
 * Binds a group's items as small square game icons with names. On tap, it records statistics and
 * opens the game detail screen for the item's game_id. Each bind sizes the icon from
 * ResourceUtils.getWidth, loads the logo with Glide and puts the item in the view's tag, where the
 * click handler reads it back.
 */
package com.renledex.dashou.newframe.modules.main.home;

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
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.models.XHomeListModel;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

//预约的适配器
public class XHomeSubBookAdapter extends RecyclerView.Adapter<XHomeSubBookAdapter.ItemViewHolder> {
    Context mContext;
    /**
     * The list is held as passed; null counts as zero items.
     */
    private List<XHomeListModel.DataBean.ListBean> list;
    String groupTitle;
    int groupPositon;

    public XHomeSubBookAdapter(Context context, List<XHomeListModel.DataBean.ListBean> mList,String mgroupTitle,int position) {
        mContext = context;
        list = mList;
        groupTitle = mgroupTitle;
        groupPositon = position;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.x_home_sub_book_itemview, viewGroup, false);
        ItemViewHolder ivh = new ItemViewHolder(view);


        return ivh;
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        XHomeListModel.DataBean.ListBean model = list.get(position);
        // Tagging the item lets the listener act on whichever model is bound to this view when it
        // is tapped.
        holder.itemView.setTag(model);
        holder.nameText.setText(model.getGame_name());

        // The icon is square, a fifth of the width plus 20: a width of 1080 gives 1080/5+20 = 236
        // on each side.
        FrameLayout.LayoutParams iconLP = new FrameLayout.LayoutParams( ResourceUtils.getWidth(mContext)/5+20, ResourceUtils.getWidth(mContext)/5+20);
        holder.img.setLayoutParams(iconLP);
        if (!TextUtils.isEmpty(model.getGame_logo())) {
            Glide.with(mContext).load(model.getGame_logo()).placeholder(R.drawable.ic_launcher_dark).error(R.drawable.ic_launcher_dark).into(holder.img);
        } else {
            // The fallback launcher image also replaces a logo left behind by a recycled holder.
            holder.img.setImageResource(R.drawable.ic_launcher_dark);
        }

        holder.itemView.setOnClickListener(new OnClickWithStatist(){
            @Override
            public void onClick(View v) {
                XHomeListModel.DataBean.ListBean model = (XHomeListModel.DataBean.ListBean)v.getTag();
                super.setModule("Boutique_game","预约列表--"+model.getGame_name());
                super.onClick(v);
                // Only game_id is passed, with no title; the intent is built with the application
                // context but started from mContext.
                Intent intent = new Intent(DashouApplication.context, XGameDetailActivity.class);
                intent.putExtra("game_id", model.getGame_id());
                mContext.startActivity(intent);

                // groupPositon is logged 1-based, so the first group reports 1.
                MobclickAgent.onEvent(DashouApplication.context, "Boutique_game_a",groupTitle+"--预约列表--"+(groupPositon+1)+"--"+model.getGame_name());
            }
        });

    }


    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }


    /**
     * The three views are found once per holder and reused on every rebind.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView nameText,btnText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            btnText = (TextView) itemView.findViewById(R.id.btn_text);


        }
    }
}
