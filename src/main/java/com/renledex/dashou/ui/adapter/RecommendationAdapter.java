/*
 * Binds a list of GameAllBean records to list rows, showing each game's name, two description
 * lines and logo. A caller supplies the list through setData, which triggers a rebind, and
 * getCount treats a missing list as empty. Each bound row gets a button whose caption and click
 * action both depend on whether the game type, read as text, is "10". Such games open a detail
 * screen, and all others are converted to a play model and launched.
 */
package com.renledex.dashou.ui.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.renledex.dashou.base.util.StartGameActivityUtils;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.ui.entity.GameAllBean;
import com.renledex.dashou.ui.entity.QqesPlayBean;

import java.util.List;

public class RecommendationAdapter extends BaseAdapter {
    private final String TAG = getClass().getSimpleName();
    /**
     * Context used to inflate rows and to start activities when the button is clicked.
     */
    private Context mAct;
    /**
     * Held by reference from setData. It is null until then, and getCount reports that as zero
     * rows.
     */
    private List<GameAllBean> beans;

    public RecommendationAdapter(Context act) {
        mAct = act;
    }

    @Override
    public int getCount() {
        return beans != null ? beans.size() : 0;
    }

    @Override
    public GameAllBean getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        final GameAllBean gameAllBean = beans.get(position);
        // Rows are reused. A fresh row is inflated and its child views are cached in a ViewHolder
        // only when the list view offers no recycled view; otherwise the cached holder is read
        // back from the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mAct).inflate(R.layout.recommendation_item, null);
            holder.item_left = (RelativeLayout) convertView.findViewById(R.id.item_left);
            holder.item_right = (RelativeLayout) convertView.findViewById(R.id.item_right);
            holder.item_right_txt = (TextView) convertView.findViewById(R.id.item_right_txt);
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
        holder.categoryTextView.setText(beans.get(position).getDesc1());
        holder.renqiTextView.setText(beans.get(position).getDesc2());
        DasBitmap.getInstance().display(holder.iconView, beans.get(position).getLogo());

        // Concatenating with an empty string turns any game type value into text. A numeric 10 and
        // the string "10" both match, while a null type becomes "null" and falls to the play
        // caption.
        if (("" + gameAllBean.getGame_type()).equals("10")) {
            holder.qiangBtn.setText("下载");
        } else {
            holder.qiangBtn.setText("开始玩");
        }

        // A new listener is set on every bind, so a recycled button acts on the game now at this
        // position and not the one it showed before.
        holder.qiangBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (("" + gameAllBean.getGame_type()).equals("10")) {
                    // The intent is built from the application context but started through mAct,
                    // and it carries the game id and name for the detail screen.
                    Intent intent2 = new Intent(DashouApplication.context, XGameDetailActivity.class);
                    intent2.putExtra("game_id", beans.get(position).getGame_id());
                    intent2.putExtra("title", beans.get(position).getGame_name());
                    mAct.startActivity(intent2);
                } else {
                    // Every other type is converted into the play model and handed to the launch
                    // helper together with this adapter's context.
                    QqesPlayBean qqesPlayBean = StartGameActivityUtils.convertToQq(gameAllBean);
                    StartGameActivityUtils.jump2GamePlay(mAct, qqesPlayBean);
                }
            }
        });
        return convertView;
    }

    /**
     * Replaces the list reference rather than copying it, then asks the view to rebind every row.
     * Passing null leaves the list view empty.
     */
    public void setData(List<GameAllBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    /**
     * 标签
     */
    private void initTag(QqesPlayBean app, LinearLayout mLinear) {
        // Clears mLinear and inflates one button per tag from at most the first three
        // comma-separated pieces of the label, skipping blank pieces; for example "a,,b,c" gives
        // buttons a and b. An empty label returns before anything is cleared.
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
                // The first tag gets no left padding, and the other tags get 5 on every side. The
                // same LayoutParams object is passed to every addView call.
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
     * Caches the child views of one row so that rebinding skips repeated findViewById lookups.
     */
    class ViewHolder {
        public RelativeLayout item_left;
        public RelativeLayout item_right;
        public TextView item_right_txt;
        public TextView nameTextView;
        public TextView renqiTextView;
        public ImageView iconView;
        public TextView categoryTextView;
        public TextView qiangBtn;
    }
}
