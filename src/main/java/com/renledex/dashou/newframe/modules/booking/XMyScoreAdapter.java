/*
 * Shows score records, one row per DataBean with its name, creation time and score text. The type
 * given at construction picks one score color for every row. The list passed in is kept as-is and
 * grown in place by addList, so the caller and the adapter share it.
 */
package com.renledex.dashou.newframe.modules.booking;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.newframe.modules.models.XMyScoreModel;

import java.util.List;

public class XMyScoreAdapter extends RecyclerView.Adapter<XMyScoreAdapter.ItemViewHolder> {

    Context mContext;
    private List<XMyScoreModel.DataBean> list;
    /**
     * Type 1 colors scores with action_bar_text_1; any other value uses gift_text_subsc_color.
     */
    int type;

    public XMyScoreAdapter(Context context, List<XMyScoreModel.DataBean> list, int type) {
        mContext = context;
        this.list = list;
        this.type = type;
    }

    /**
     * Appends without notifying RecyclerView, so the caller must call notifyDataSetChanged
     * afterwards; the list must be non-null.
     */
    public void addList(List<XMyScoreModel.DataBean> data) {
        list.addAll(data);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_my_score_itemview, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int i) {
        XMyScoreModel.DataBean model = list.get(i);
        viewHolder.nameText.setText(model.getName());
        viewHolder.dateText.setText(model.getCreate_time());
        if (type == 1) {
            viewHolder.scoreText.setTextColor(ContextCompat.getColor(mContext, R.color.action_bar_text_1));
        } else {
            viewHolder.scoreText.setTextColor(ContextCompat.getColor(mContext, R.color.gift_text_subsc_color));
        }
        viewHolder.scoreText.setText(model.getScore());
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows rather than failing.
        return list == null ? 0 : list.size();
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView dateText;
        private TextView scoreText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            dateText = (TextView) itemView.findViewById(R.id.date_text);
            scoreText = (TextView) itemView.findViewById(R.id.score_text);
        }
    }
}
