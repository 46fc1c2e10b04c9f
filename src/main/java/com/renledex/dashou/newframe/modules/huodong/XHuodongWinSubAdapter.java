/*
 * Binds one winner group's entries into rows, each showing a floor and a name. Every row uses the
 * same layout, and the list comes in through the constructor for one group row of the outer
 * adapter.
 */
package com.renledex.dashou.newframe.modules.huodong;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.newframe.modules.models.XHuodongWinnerListModel;

import java.util.List;

public class XHuodongWinSubAdapter extends RecyclerView.Adapter<XHuodongWinSubAdapter.ItemViewHolder> {

    /**
     * May be null; getItemCount then reports 0, so onBindViewHolder is never asked for a row.
     */
    private List<XHuodongWinnerListModel.DataBeanX.DataBean.ListBean> list;
    Context mContext;

    public XHuodongWinSubAdapter(Context context, List<XHuodongWinnerListModel.DataBeanX.DataBean.ListBean> data) {
        this.mContext = context;
        this.list = data;
    }

    @Override
    public XHuodongWinSubAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.x_huodong_win_sub_list_itemview, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(XHuodongWinSubAdapter.ItemViewHolder holder, int position) {
        // Each entry maps directly to one row by position, with no header offset.
        XHuodongWinnerListModel.DataBeanX.DataBean.ListBean data = list.get(position);
        holder.floorText.setText(data.getFloor());
        holder.nameText.setText(data.getName());

    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty inner list instead of failing.
        return list != null ? list.size() : 0;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView floorText;
        private TextView nameText;

        public ItemViewHolder(View view) {
            super(view);
            floorText = (TextView) view.findViewById(R.id.floor_text);
            nameText = (TextView) view.findViewById(R.id.name_text);
        }
    }
}
