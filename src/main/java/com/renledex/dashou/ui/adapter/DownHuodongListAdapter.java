/*
 * List adapter for activity (huodong) entries. Each row shows a title, an optional reward line and
 * a score description. setData swaps in a new list, and getView binds rows through a cached
 * ViewHolder.
 */
package com.renledex.dashou.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.ui.entity.HuodongBean;

import java.util.ArrayList;
import java.util.List;

public class DownHuodongListAdapter extends BaseAdapter {
    private List<HuodongBean> beans = new ArrayList<HuodongBean>();
    private Context mAct;

    public DownHuodongListAdapter(Context mAct) {
        // The context is kept per instance and is used by this adapter only.
        this.mAct = mAct;
    }

    @Override
    public int getCount() {
        // A null list set through setData gives a count of 0 instead of failing.
        return beans != null ? beans.size() : 0;
    }

    @Override
    public HuodongBean getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the row id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mAct).inflate(R.layout.down_huodong_list_item, null);
            holder.name_text = (TextView) view.findViewById(R.id.name_text);
            holder.score = (TextView) view.findViewById(R.id.score);
            holder.des_text = (TextView) view.findViewById(R.id.des_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        HuodongBean bean = beans.get(i);
        holder.name_text.setText(bean.getTitle());

        // The score line is hidden when the score is null, empty or exactly "0". Otherwise it
        // reads, for example, "+20积分" for score "20". Visibility is set in both branches because a
        // recycled row may carry the other state.
        if (TextUtils.isEmpty(bean.getScore()) || "0" .equals(bean.getScore()) ){
            holder.score.setVisibility(View.GONE);
        }else {
            holder.score.setVisibility(View.VISIBLE);
            holder.score.setText("+" + bean.getScore() +"积分");
        }
        holder.des_text.setText(bean.getScore_desc());
        return view;
    }

    /**
     * Keeps the caller's list object itself, not a copy, so later changes to that list show up on
     * the next refresh.
     */
    public void setData(ArrayList<HuodongBean> beans) {
        this.beans = beans;
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        public TextView name_text;
        public TextView des_text;
        public TextView score;
    }
}
