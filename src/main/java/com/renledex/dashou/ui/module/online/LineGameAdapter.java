/*
 * Binds a list of QqesPlayBean games into RecyclerView rows that show an icon, name, type, visit
 * count and up to three label tags. The list given to the constructor is kept and grown in place
 * by addData, which then refreshes every row. Both the row and its play button look up the bean at
 * the holder's current adapter position and pass it to StartGameActivityUtils.jump2GamePlay.
 */
package com.renledex.dashou.ui.module.online;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.StartGameActivityUtils;
import com.renledex.dashou.ui.entity.QqesPlayBean;

import java.util.List;

public class LineGameAdapter extends RecyclerView.Adapter<LineGameAdapter.ItemViewHolder> {
    Context mContext;
    /**
     * This is the caller's own list, not a copy, so items added by addData also appear in the
     * caller's list.
     */
    private List<QqesPlayBean> beans;

    public LineGameAdapter(Context mContext, List<QqesPlayBean> hotBeans) {
        this.mContext = mContext;
        beans = hotBeans;
    }

    public void addData(List<QqesPlayBean> hotBeans) {
        beans.addAll(hotBeans);
        // Redraws every row rather than only the appended range.
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the root layout params from the XML are not
        // applied.
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_item_gameplay, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        QqesPlayBean qqesPlayBean = beans.get(position);

        // An empty or null logo keeps the default launcher icon; only a real URL goes through
        // Glide.
        if (qqesPlayBean.getLogo() == null || qqesPlayBean.getLogo().isEmpty()) {
            holder.iconView.setImageResource(R.drawable.ic_launcher_dark);
        } else {
            // The icon is a square of one fifth of the screen width; for example, a width of 1080
            // gives 216 by 216.
            holder.iconView.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 5, ResourceUtils.getWidth(mContext) / 5));
            Glide.with(mContext).load(qqesPlayBean.getLogo())
                    .placeholder(R.drawable.ic_launcher_dark)
                    .error(R.drawable.ic_launcher_dark)
                    .into(holder.iconView);
        }
        holder.nameTextView.setText(qqesPlayBean.getGame_name());
        holder.zhuanban_textview.setText(qqesPlayBean.getType_name());

        // The visit count is placed inside an HTML font tag, so only the number is colored.
        holder.renqiTextView.setText(Html.fromHtml("人气:<font color='#ff682f'>" + qqesPlayBean.getGame_visits() + "</font>"));

        initTag(qqesPlayBean, holder.category_layout);

    }

    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }

    private void initTag(QqesPlayBean qqesPlayBean, LinearLayout category_layout) {
        // Old tags are cleared before the empty-label check, so a recycled row with no label
        // shows no tags.
        category_layout.removeAllViews();
        if ("".equals(qqesPlayBean.getLabel()) || TextUtils.isEmpty(qqesPlayBean.getLabel())) {
            return;
        }
        LinearLayout.LayoutParams button_container_LayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // For example, "a,b,,c" splits into a, b, "" and c; only the first three entries are
        // checked, and the blank one is skipped, so two tags are shown.
        String tags[] = qqesPlayBean.getLabel().split(",");

        // Caps the tag count at three, whatever the number of labels.
        int tagsCount = tags.length > 3 ? 3 : tags.length;
        for (int j = 0; j < tagsCount; j++) {
            if (!TextUtils.isEmpty(tags[j].trim())) {

                final Button btnView = (Button) LayoutInflater.from(mContext).inflate(R.layout.hot_search_button, null);
                // The test uses the array index, not the count of tags shown, so if tags[0] is
                // blank, the first visible tag gets the margin of 5.
                if (j == 0) {
                    button_container_LayoutParams.setMargins(0, 0, 0, 0);
                    btnView.setPadding(0, 5, 5, 5);
                } else {
                    button_container_LayoutParams.setMargins(5, 0, 5, 0);
                    btnView.setPadding(5, 5, 5, 5);
                }
                // The untrimmed text is used; trim is only used for the blank check.
                btnView.setText(tags[j]);
                category_layout.addView(btnView, button_container_LayoutParams);

            }
        }
    }

    /**
     * Not static, so its click handlers can read the adapter's beans and mContext.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameTextView;
        public LinearLayout category_layout;
        public TextView zhuanban_textview;
        public TextView renqiTextView;
        public ImageView adapter_item_my_button;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.gamelist_title_imageview);
            nameTextView = (TextView) itemView.findViewById(R.id.gamelist_title_textview);
            category_layout = (LinearLayout) itemView.findViewById(R.id.category_layout);
            zhuanban_textview = (TextView) itemView.findViewById(R.id.zhuanban_textview);
            renqiTextView = (TextView) itemView.findViewById(R.id.renqi_textview);
            adapter_item_my_button = (ImageView) itemView.findViewById(R.id.adapter_item_my_button);

            // 进入游戏
            adapter_item_my_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be NO_POSITION (-1) while the layout is changing, so
                    // such taps are ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The bean is read at click time, so the lookup follows the list as addData
                    // has grown it.
                    QqesPlayBean qqesPlayBean = beans.get(position);
                    StartGameActivityUtils.jump2GamePlay(mContext, qqesPlayBean);
                }
            });

            // 点击条目同样进入游戏
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    QqesPlayBean qqesPlayBean = beans.get(position);
                    StartGameActivityUtils.jump2GamePlay(mContext, qqesPlayBean);
                }
            });
        }


    }
}
