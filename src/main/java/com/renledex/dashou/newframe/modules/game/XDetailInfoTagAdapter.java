/*
 * Lists a game's tags as tappable text chips. Tapping a chip records a statistics event labelled
 * with the game name given to the constructor, then opens XDetailCategoryActivity for that tag.
 * The tag list is kept as given, and a null list shows nothing.
 */
package com.renledex.dashou.newframe.modules.game;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.category.XDetailCategoryActivity;
import com.renledex.dashou.newframe.modules.models.XGameInfoModel;

import java.util.List;

public class XDetailInfoTagAdapter extends RecyclerView.Adapter<XDetailInfoTagAdapter.ItemViewHolder> {

    private List<XGameInfoModel.DataBean.TagDataBean> list;
    Context mContext;
    String nameStr;
    int nextPosition = 0;

    public XDetailInfoTagAdapter(Context context, List<XGameInfoModel.DataBean.TagDataBean> list, String nameStr) {
        mContext = context;
        this.list = list;
        this.nameStr = nameStr;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_detail_info_tag_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        XGameInfoModel.DataBean.TagDataBean bean = list.get(position);
        // The tag bean is stored on the text view, which also holds the click listener, so a click
        // reads the bean from the current bind.
        holder.text.setTag(bean);
        holder.text.setText(bean.getName());

        // Background and text color are set on every bind, and all chips share the same blue
        // style.
        holder.text.setBackgroundResource(R.drawable.x_bg_tag_blue);
        holder.text.setTextColor(mContext.getResources().getColor(R.color.tag_text_1));
        holder.text.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                XGameInfoModel.DataBean.TagDataBean tagDataBean = (XGameInfoModel.DataBean.TagDataBean) v.getTag();
                // The label joins the game name and the tag name; for example, game A with tag B
                // gives A--标签--B.
                super.setModule("game_label", nameStr + "--标签--" + tagDataBean.getName());
                super.onClick(v);
                Intent intent = new Intent(mContext, XDetailCategoryActivity.class);
                // The category screen gets the tag name as its title and the tag id as its key.
                intent.putExtra("KEY_TITLE", tagDataBean.getName());
                intent.putExtra("KEY_ID", tagDataBean.getId());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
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
