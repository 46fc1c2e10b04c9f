/*
 * Adapts a list of home list beans into a RecyclerView of fixed-width label cells, each showing a
 * title and an image. onCreateViewHolder inflates the cell, and the holder caches its two views.
 * onBindViewHolder sizes the cell from ResourceUtils.getWidth, loads the picture with Glide and
 * installs a click listener. The listener reads the bean back from the view tag, records the click
 * through OnClickWithStatist, then opens one of four activities chosen by the bean's type.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.category.XRankTagActivity;
import com.renledex.dashou.newframe.modules.circle.XTopicOnlyListActivity;
import com.renledex.dashou.newframe.modules.column.XColumnDetailActivity;
import com.renledex.dashou.newframe.modules.mall.XMallMainActivity;
import com.renledex.dashou.newframe.modules.models.XHomeListModel;

import java.util.List;

public class XHomeSubLabelAdapter extends RecyclerView.Adapter<XHomeSubLabelAdapter.ItemViewHolder> {

    /**
     * Used for inflating layouts, for Glide loads and for starting activities; held for the
     * adapter's whole life.
     */
    Context mContext;

    /**
     * Held by reference, not copied, so later changes to the caller's list show up here; a null
     * list shows no rows.
     */
    private List<XHomeListModel.DataBean.ListBean> list;


    public XHomeSubLabelAdapter(Context context, List<XHomeListModel.DataBean.ListBean> listBeen) {
        mContext = context;
        list = listBeen;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.x_home_sub_label_itemview, parent, false);
        ItemViewHolder lvh = new ItemViewHolder(view);
        return lvh;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        XHomeListModel.DataBean.ListBean bean = list.get(position);
        // The bean is stored as the view tag so the click listener can read the bean of the
        // current binding from the clicked view.
        holder.itemView.setTag(bean);
        holder.text.setText(bean.getTitle());

        // Four cells fit across: with a width of 1080 the cell is 1080 / 4 - 4 = 266 px wide, and
        // its height wraps content; a fresh params object replaces whatever the parent had set.
        holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 4 - 4, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The square image is a seventh of the width, with integer division, so 1080 gives 154 px.
        holder.img.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 7, ResourceUtils.getWidth(mContext) / 7));

        // An empty or null picture URL skips Glide and shows the placeholder drawable directly; a
        // failed load shows a different error image.
        if (!TextUtils.isEmpty(bean.getPic())) {
            Glide.with(mContext).load(bean.getPic()).placeholder(R.drawable.ic_launcher_dark).error(R.mipmap.x_ic_default).into(holder.img);
        } else {
            holder.img.setImageResource(R.drawable.ic_launcher_dark);
        }

        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                XHomeListModel.DataBean.ListBean bean = (XHomeListModel.DataBean.ListBean) v.getTag();
                // Module and label are set before the base onClick runs, so the recorded click
                // carries this game name.
                super.setModule("Boutique_game", "标签--"+bean.getGame_name());
                super.onClick(v);
                // Types 1, 2 and 4 open an activity with no extras, and only type 3 passes the id
                // and title; any other type records the click and opens nothing.
                if(bean.getType()==1){
                    Intent intent = new Intent(mContext, XTopicOnlyListActivity.class);
                    mContext.startActivity(intent);
                }else if(bean.getType()==2){
                    Intent intent = new Intent(mContext, XRankTagActivity.class);
                    mContext.startActivity(intent);
                }else if(bean.getType()==3){
                    Intent intent = new Intent(mContext, XColumnDetailActivity.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("NAME_KEY", bean.getTitle());
                    mContext.startActivity(intent);
                }else if(bean.getType()==4){
                    Intent intent = new Intent(mContext, XMallMainActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder never indexes into it.
        return list != null ? list.size() : 0;
    }


    /**
     * Looks up the image and text views once per inflated cell, so binding does not repeat
     * findViewById.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView text;
        private ImageView img;

        public ItemViewHolder(View v) {
            super(v);
            img = (ImageView) v.findViewById(R.id.img);
            text = (TextView) v.findViewById(R.id.text);
        }
    }

}
