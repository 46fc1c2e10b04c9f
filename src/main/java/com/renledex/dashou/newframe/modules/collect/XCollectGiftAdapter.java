/*
 * Binds a list of MyOrdersBean rows, each showing a game name, its gift count and logo. Each row
 * view is tagged with its bean and, under the key R.string.app_name, its position. A tap records
 * that position in intentPosition and starts XGiftGameActivity for result with request code 1001,
 * passing the game id. A long press goes to the listener set through setmOnLongClickListener. The
 * list is held by reference, and removedItem and addList change it in place.
 */
package com.renledex.dashou.newframe.modules.collect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.newframe.modules.gift.XGiftGameActivity;
import com.renledex.dashou.ui.entity.MyOrdersBean;

import java.util.List;

public class XCollectGiftAdapter extends RecyclerView.Adapter<XCollectGiftAdapter.ItemViewHolder> {
    Context mContext;
    private List<MyOrdersBean> list;
    View.OnLongClickListener mOnLongClickListener;
    /**
     * Position of the row most recently tapped, exposed by getIntentPosition.
     */
    int intentPosition;
    public void setmOnLongClickListener(View.OnLongClickListener onLongClickListener){
        mOnLongClickListener = onLongClickListener;
    }

    public XCollectGiftAdapter(Context context, List<MyOrdersBean> list) {
        mContext = context;
        this.list = list;
    }

    public List<MyOrdersBean> getList() {
        return list;
    }

    public void removedItem(int position){
        list.remove(position);
        // A full rebind refreshes every row's position tag to match the shortened list.
        notifyDataSetChanged();
    }

    public void addList(List<MyOrdersBean> tempList) {
        list.addAll(tempList);
    }
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_collect_gift_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final MyOrdersBean bean = list.get(position);
        holder.nameText.setText(bean.getGame_name());
        holder.desText.setText("礼包：" + bean.getCount() + "个");
        // The logo is loaded with Glide only when the URL is non-null, with default_pic as the
        // placeholder.
        if (bean.getGame_logo() != null) {
            Glide.with(mContext)
                    .load(bean.getGame_logo())
                    .placeholder(R.drawable.default_pic)
                    .into(holder.img);
        }

        holder.itemView.setTag(bean);
        // The position is stored under a resource-id key, so it does not overwrite the plain tag
        // holding the bean.
        holder.itemView.setTag(R.string.app_name, position);
        holder.itemView.setOnLongClickListener(mOnLongClickListener);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the tag set at bind time, not from a lookup at click
                // time.
                intentPosition = (int) v.getTag(R.string.app_name);
                MyOrdersBean tempBean = (MyOrdersBean) v.getTag();
                // The context is cast to Activity to start for result, so the adapter must be
                // built with an Activity.
                Intent intent = new Intent(mContext,XGiftGameActivity.class);
                intent.putExtra("game_id",tempBean.getGame_id());
                ((Activity)mContext).startActivityForResult(intent,1001);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list != null ? list.size() : 0;
    }

    public int getIntentPosition() {
        return intentPosition;
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView nameText;
        private TextView desText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            desText = (TextView) itemView.findViewById(R.id.des_text);
        }
    }
}
