/*
 * Binds tag entries to coloured text chips and opens a screen chosen by each tag's type when it is
 * tapped. Two colour schemes follow the position in the list. Before navigating, each click
 * records a statistics label built from the tag name. A null list shows no items.
 */
package com.renledex.dashou.newframe.modules.main.find;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.ui.module.category.CategoryActivity;
import com.renledex.dashou.newframe.modules.category.XDetailCategoryActivity;
import com.renledex.dashou.newframe.modules.models.XFindListModel;
import com.renledex.dashou.newframe.modules.theme.XThemeListActivity;
import com.renledex.dashou.ui.module.online.LineGameActivity;

import java.util.List;

public class XFindSubTagAdapter extends RecyclerView.Adapter<XFindSubTagAdapter.ItemViewHolder> {

    Context mContext;

    private List<XFindListModel.DataBeanX.DataBean> list;

    public XFindSubTagAdapter(Context mContext, List<XFindListModel.DataBeanX.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.x_find_sub_tag_itemview, parent, false));
    }

    int nextPosition = 0;

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        XFindListModel.DataBeanX.DataBean data = list.get(position);
        // The item is stored on the text view, which is also where the click listener is attached,
        // so only taps on the text navigate.
        holder.text.setTag(data);
        holder.text.setText(data.getName());
        // Every third chip, starting at position 1, is red and the rest are blue. Example:
        // positions 0, 2, 3 and 5 are blue; 1 and 4 are red.
        if (position % 3 != 1) {
            holder.text.setBackgroundResource(R.drawable.x_bg_tag_blue);
            holder.text.setTextColor(mContext.getResources().getColor(R.color.tag_text_1));
        } else {
            holder.text.setBackgroundResource(R.drawable.x_bg_tag_red);
            holder.text.setTextColor(mContext.getResources().getColor(R.color.tag_text_2));
        }
        holder.text.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View view) {
                XFindListModel.DataBeanX.DataBean dataBean = (XFindListModel.DataBeanX.DataBean) view.getTag();
                super.setModule("Game_found", "标签" + "--" + dataBean.getName());
                super.onClick(view);
                Intent intent;
                // Type 1 opens XDetailCategoryActivity with the tag's name and id. Type 2 opens
                // XThemeListActivity and type 4 opens LineGameActivity, both without extras. Any
                // other type, including 3, falls through to CategoryActivity.
                if (dataBean.getType() == 1) {
                    intent = new Intent(mContext, XDetailCategoryActivity.class);
                    intent.putExtra("KEY_TITLE", dataBean.getName());
                    intent.putExtra("KEY_ID", dataBean.getId());
                    mContext.startActivity(intent);
                } else if (dataBean.getType() == 2) {
                    intent = new Intent(mContext, XThemeListActivity.class);
                    mContext.startActivity(intent);
                } else if (dataBean.getType() == 4) {
                    intent = new Intent(mContext, LineGameActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent = new Intent(mContext, CategoryActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows rather than an exception.
        return list != null ? list.size() : 0;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
