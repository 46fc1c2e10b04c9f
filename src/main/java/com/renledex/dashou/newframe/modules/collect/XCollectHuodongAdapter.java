/*
 * Binds a list of collected activity entries to rows that show each entry's title and creation
 * time. Each row's adapter position is stored as its view tag. The click handler uses that tag to
 * open XHuodongDetailActivity with the entry's sn, and the shared long-click listener set from
 * outside can read it too. The adapter keeps the caller's list by reference and changes it in
 * addList and removeItemView.
 */
package com.renledex.dashou.newframe.modules.collect;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.newframe.modules.huodong.XHuodongDetailActivity;
import com.renledex.dashou.ui.entity.HuodongCollectBean;

import java.util.List;

public class XCollectHuodongAdapter
        extends RecyclerView.Adapter<XCollectHuodongAdapter.ItemViewHolder> {
    private List<HuodongCollectBean.DataEntity> list;
    Context mContext;
    View.OnLongClickListener mOnLongClickListener;

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        mOnLongClickListener = onLongClickListener;
    }

    public XCollectHuodongAdapter(Context mContext,List<HuodongCollectBean.DataEntity> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public List<HuodongCollectBean.DataEntity> getList() {
        return list;
    }

    public void addList(List<HuodongCollectBean.DataEntity> add) {
        // Appends to the shared list without notifying, so the caller has to call a notify method
        // afterwards.
        list.addAll(add);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_collect_huodong_itemview, parent, false));
    }

    /**
     * 移除当前的item
     */
    public void removeItemView(int position) {
        list.remove(position);
        // A full rebind resets every row's position tag. For example, removing index 1 of 3 moves
        // the old index 2 to 1, and its tag becomes 1 again.
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        HuodongCollectBean.DataEntity entity = list.get(position);
        holder.titleText.setText(entity.getTitle());
        holder.dataText.setText(entity.getCreate_time());

        // The tag is stored without a key, and the click handler below reads it back with
        // getTag().
        holder.itemView.setTag(position);
        holder.itemView.setOnLongClickListener(mOnLongClickListener);
        /**
         * 点击跳转到活动详情页面
         */
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                Intent intent = new Intent(mContext, XHuodongDetailActivity.class);
                // The list is indexed by the tag at click time, not at bind time.
                intent.putExtra("sn", list.get(position).getSn());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * 创建一个ViewHolder类
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView dataText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            dataText = (TextView) itemView.findViewById(R.id.data_text);
        }
    }
}
