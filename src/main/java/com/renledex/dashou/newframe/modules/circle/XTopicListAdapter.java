/*
 * Binds topic records to RecyclerView cards showing title, participant count and a logo, and opens
 * XTopicDetailActivity for the tapped topic. setData replaces the list and addData extends it, and
 * each then refreshes every row. The module string and hide-game flag are read when a row is
 * tapped, not when it is bound, so changing them later still affects clicks on rows already shown.
 */
package com.renledex.dashou.newframe.modules.circle;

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

import com.blankj.utilcode.utils.SizeUtils;
import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.models.XTopicListModel;
import com.renledex.dashou.ui.busi.GiftController;

import java.util.List;

public class XTopicListAdapter extends RecyclerView.Adapter<XTopicListAdapter.ItemViewHolder> {
    Context mContext;
    List<XTopicListModel.DataBean> list;
    private LayoutInflater layoutInflater;

    /**
     * Statistic module reported on row clicks. setModule replaces it, and the click listener reads
     * its current value at tap time.
     */
    String module = "topic_click";

    boolean isHideGame = false; // passed on to the detail page as IS_HIDE_GAME

    public boolean isHideGame() {
        return isHideGame;
    }

    public void setHideGame(boolean hideGame) {
        isHideGame = hideGame;
    }

    public XTopicListAdapter(Context mContext, List<XTopicListModel.DataBean> list){
        this.mContext = mContext;
        this.list = list;
        layoutInflater = LayoutInflater.from(mContext);
        GiftController.instance();
    }

    public void setData(List<XTopicListModel.DataBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list object the adapter already holds, which is the same list given to the
     * constructor or setData, so the caller's list grows too. A null current list would throw
     * here.
     */
    public void addData(List<XTopicListModel.DataBean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setModule(String module){
        this.module = module;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder itemViewHolder;
        itemViewHolder = new ItemViewHolder(layoutInflater.inflate(R.layout.x_topic_list_itemview, parent, false));
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final XTopicListModel.DataBean data = list.get(position);
        holder.titleText.setText(data.getTitle());
        // The visit count is followed by the suffix 人参与, so 25 becomes 25人参与.
        holder.peopleText.setText(data.getVisit_num()+"人参与");
        // The image is as wide as ResourceUtils.getWidth minus 30dp and half as tall. For example,
        // 1080px less 90px (30dp at density 3) gives 990 by 495.
        holder.img.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30.0F), (ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30.0F))/2));
        // An empty logo skips Glide and shows the default picture directly.
        if(!TextUtils.isEmpty(data.getLogo())) {
            Glide.with(mContext).load(data.getLogo()).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(holder.img);
        } else {
            holder.img.setImageResource(R.drawable.default_pic);
        }
        // The position is stored in the tag and read back on click, so the handler uses the
        // position from this row's latest bind.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                XTopicListModel.DataBean topicItem = list.get(position);
                // Passes the adapter's module and a label of 列表-- plus the topic title to the
                // statistic base class before its onClick runs.
                super.setModule(XTopicListAdapter.this.module, "列表--" + topicItem.getTitle());
                super.onClick(v);

                Intent intent = new Intent(mContext, XTopicDetailActivity.class);
                intent.putExtra("KEY_ID", topicItem.getId());
                intent.putExtra("KEY_TYPE", 1);
                intent.putExtra("IS_HIDE_GAME", isHideGame);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView titleText;
        private TextView peopleText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            peopleText = (TextView) itemView.findViewById(R.id.people_text);
        }
    }


}
