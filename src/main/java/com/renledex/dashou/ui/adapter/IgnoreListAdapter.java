/*
 * Backs a ListView of games, each row showing the name, gift count, a red visit count and a logo
 * loaded through DasBitmap. The row's button posts a Message with what set to 1 and the game id to
 * the Handler given to the constructor, leaving the action to that handler. A tap elsewhere on the
 * row opens GiftRelateActivity for that game id. setData swaps in the caller's list and redraws.
 */
package com.renledex.dashou.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.Log;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.ui.GiftRelateActivity;
import com.renledex.dashou.ui.entity.GiftMyBean;

import java.util.List;

public class IgnoreListAdapter extends BaseAdapter {
    private Context mAct;
    /**
     * Receives what=1 messages carrying a game id, so it must be non-null before any button is
     * tapped.
     */
    private Handler mHandler;
    private List<GiftMyBean> beans;
    private final String TAG = this.getClass().getSimpleName();

    @Override
    public int getCount() {
        return beans != null ? beans.size() : 0;
    }

    @Override
    public GiftMyBean getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; rows are addressed by position only.
        return 0;
    }

    public IgnoreListAdapter(Context mAct,Handler mHandler) {
        this.mAct = mAct;
        this.mHandler= mHandler;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Views are found once per inflated row and cached in the tag; the layout is inflated
            // without a parent.
            convertView = LayoutInflater.from(mAct).inflate(R.layout.adapter_item_ignore, null);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.mainlist_gift_my_title_textview);
            holder.iconView = (ImageView) convertView.findViewById(R.id.mainlist_gift_title_imageview);
            holder.categoryTextView = (TextView) convertView.findViewById(R.id.category_textview);
            holder.renqiTextView = (TextView) convertView.findViewById(R.id.renqi_textview);
            holder.qiangBtn = (Button) convertView.findViewById(R.id.adapter_item_my_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameTextView.setText(beans.get(position).getGame_name());
        // The gift count is passed as the format argument of the common_gift_fahao string.
        holder.categoryTextView.setText(mAct.getString(R.string.common_gift_fahao, beans.get(position).getNum()));
        // Html.fromHtml turns the font tag into a red span around the visit count.
        holder.renqiTextView.setText(Html.fromHtml("<font color='red'>"+beans.get(position).getGame_visits()+"</font>"));
        DasBitmap.getInstance().display(holder.iconView, beans.get(position).getGame_logo());
        // Unlike the row listener, this one calls neither setModule nor super.onClick. sendMessage
        // queues the message on the handler's looper.
        holder.qiangBtn.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = beans.get(position).getGame_id();
                mHandler.sendMessage(msg);
            }
        });
        // Records the module with the game name, then opens GiftRelateActivity with the game id as
        // the "id" extra.
        convertView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                super.setModule("MYORDER_IGNORE_ITEM", beans.get(position).getGame_name());
                super.onClick(v);
                Intent intent = new Intent(mAct, GiftRelateActivity.class);
                intent.putExtra("id", getItem(position).getGame_id());
                mAct.startActivity(intent);
            }
        });
        Log.d("ListInner","getView ListInnerGridView Adapter"+holder.nameTextView.getText());
        return convertView;
    }

    class ViewHolder {
        public TextView nameTextView;
        public ImageView iconView;

        public TextView categoryTextView;
        public TextView renqiTextView;
        public Button qiangBtn;
    }

    /**
     * Keeps the caller's list instead of copying it; a null list shows as empty.
     */
    public void setData(List<GiftMyBean> items) {
        beans = items;

        notifyDataSetChanged();
    }
}
