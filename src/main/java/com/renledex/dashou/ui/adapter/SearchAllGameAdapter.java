/*
 * Lists game search results, binding each GameBean's name, type, visit count and logo into a
 * reused row. setData either swaps in the caller's list or appends to the current one, then
 * rebinds. The row's button opens the game's detail screen with its id and name.
 */
package com.renledex.dashou.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.ui.entity.GameBean;
import com.renledex.dashou.ui.entity.QqesPlayBean;
import com.renledex.dashou.ui.module.detail.GameDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchAllGameAdapter extends BaseAdapter {
    private final String TAG = getClass().getSimpleName();
    private Context mAct;
    /**
     * Starts as an empty owned list. After setData with clear set, it becomes the caller's list
     * itself, so later appends go into that list.
     */
    private List<GameBean> beans = new ArrayList<GameBean>();

    public SearchAllGameAdapter(Context act) {
        mAct = act;
    }

    @Override
    public int getCount() {
        return beans != null ? beans.size() : 0;
    }

    @Override
    public GameBean getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated and its views cached in a ViewHolder only when no recycled view is
        // offered; otherwise the holder comes back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mAct).inflate(R.layout.search_all_game_item, null);
            holder.item_left = (RelativeLayout) convertView.findViewById(R.id.item_left);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.mainlist_gift_my_title_textview);
            holder.iconView = (ImageView) convertView.findViewById(R.id.mainlist_gift_title_imageview);
            holder.categoryTextView = (TextView) convertView.findViewById(R.id.category_textview);
            holder.renqiTextView = (TextView) convertView.findViewById(R.id.renqi_textview);
            holder.qiangBtn = (TextView) convertView.findViewById(R.id.adapter_item_my_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTextView.setText(beans.get(position).getGame_name());
        // The category line shows the game type string as it is.
        holder.categoryTextView.setText(beans.get(position).getGame_type());
        // Html.fromHtml renders the visit count in red after the label; for example, 250 visits
        // shows as 人气：250 with 250 in red.
        holder.renqiTextView.setText(Html.fromHtml("人气：<font color='red'>" + beans.get(position).getGame_visits() + "</font>"));
        DasBitmap.getInstance().display(holder.iconView, beans.get(position).getGame_logo());

        // A listener is set on every bind, so a recycled row opens the game now at this position.
        holder.qiangBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built from the application context and started through mAct, carrying the game
                // id and title.
                Intent intent = new Intent(DashouApplication.context, GameDetailActivity.class);
                intent.putExtra("game_id", beans.get(position).getGame_id());
                intent.putExtra("title", beans.get(position).getGame_name());
                mAct.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * With clear false, beans must be non-null because addAll is called on it. With clear true,
     * the list reference is replaced, and null leaves zero rows.
     */
    public void setData(boolean clear, List<GameBean> beans) {
        if (clear) {
            this.beans = beans;
        } else {
            this.beans.addAll(beans);
        }
        notifyDataSetChanged();
    }

    /**
     * 标签
     */
    private void initTag(QqesPlayBean app, LinearLayout mLinear) {
        // Builds up to three tag buttons from the comma-separated label and skips blank pieces.
        // Only the first three pieces are examined, so "x, ,y,z" yields x and y.
        if (TextUtils.isEmpty(app.getLabel())) {
            return;
        }

        final LinearLayout.LayoutParams wrapLLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLinear.removeAllViews();
        final String[] tags = app.getLabel().split(",");
        final int num = tags.length > 3 ? 3 : tags.length;
        for (int i = 0; i < num; i++) {
            if (!TextUtils.isEmpty(tags[i].trim())) {
                Button btn = (Button) LayoutInflater.from(mAct).inflate(R.layout.hot_search_button, null);
                // The first tag gets no left padding and the others get 5 on every side, with one
                // LayoutParams object shared by every addView call.
                if (i == 0) {
                    wrapLLayoutParams.setMargins(0, 0, 0, 0);
                    btn.setPadding(0, 5, 5, 5);
                } else {
                    wrapLLayoutParams.setMargins(5, 0, 5, 0);
                    btn.setPadding(5, 5, 5, 5);
                }
                btn.setText(tags[i]);
                mLinear.addView(btn, wrapLLayoutParams);
            }
        }
    }

    /**
     * Child views of one search result row, cached in the row's tag.
     */
    class ViewHolder {
        public RelativeLayout item_left;
        public TextView nameTextView;
        public ImageView iconView;
        public TextView categoryTextView;
        public TextView renqiTextView;
        public TextView qiangBtn;
    }
}
