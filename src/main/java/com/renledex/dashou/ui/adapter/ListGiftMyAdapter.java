/*
 * Lists the user's gift entries, one GiftMyBean per row. Each row has a full-width left part and a
 * right part whose width comes from the constructor. getView recycles rows through a ViewHolder
 * tag and fills in the game name, gift count, visits and logo. The right part reports its position
 * to an optional onRightItemClickListener, and both the button and the whole row open
 * GiftRelateActivity for the row's game. setData replaces the list and refreshes the view.
 */
package com.renledex.dashou.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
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
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.Log;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.ui.GiftRelateActivity;
import com.renledex.dashou.ui.entity.GiftMyBean;

import java.util.List;

public class ListGiftMyAdapter extends BaseAdapter {
    private final String TAG = getClass().getSimpleName();
    private Context mAct;
    /**
     * Width in pixels given to the right part of every row; it is applied to each row in getView.
     */
    private int mRightWidth = 0;
    private List<GiftMyBean> beans;
    /**
     * 单击事件监听器
     */
    private onRightItemClickListener mListener = null;

    class ViewHolder {
        public RelativeLayout item_left;
        public TextView item_right_txt;
        public RelativeLayout item_right;
        public TextView nameTextView;
        public ImageView iconView;
        public TextView categoryTextView;
        public TextView renqiTextView;
        public Button qiangBtn;
    }

    /**
     * rightWidth sets the fixed width of each row's right part. For example, 200 gives that part
     * 200 pixels while the left part takes the full width.
     */
    public ListGiftMyAdapter(Context act, int rightWidth) {
        mAct = act;
        mRightWidth = rightWidth;
    }

    @Override
    public int getCount() {
        // Returns zero until setData provides a list, so getView is not asked for rows before data
        // exists.
        return beans != null ? beans.size() : 0;
    }

    @Override
    public GiftMyBean getItem(int position) {
        // No bounds or null check: with no list set, or an index outside it, this throws.
        return beans.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0, so row ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views looked up only when nothing is recycled; recycled
        // rows get their holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mAct).inflate(R.layout.adapter_item_my, null);
            holder.item_left = (RelativeLayout) convertView.findViewById(R.id.item_left);
            holder.item_right = (RelativeLayout) convertView.findViewById(R.id.item_right);
            holder.item_right_txt = (TextView) convertView.findViewById(R.id.item_right_txt);

            holder.nameTextView = (TextView) convertView.findViewById(R.id.mainlist_gift_my_title_textview);
            holder.iconView = (ImageView) convertView.findViewById(R.id.mainlist_gift_title_imageview);
            holder.categoryTextView = (TextView) convertView.findViewById(R.id.category_textview);
            holder.renqiTextView = (TextView) convertView.findViewById(R.id.renqi_textview);
            holder.qiangBtn = (Button) convertView.findViewById(R.id.adapter_item_my_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 重置按钮的宽度
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Layout params are set on every call, so a recycled row always gets the current widths:
        // the left part matches the parent and the right part gets mRightWidth.
        holder.item_left.setLayoutParams(lp1);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.item_right.setLayoutParams(lp2);
        // A new listener is set on each bind, so the captured position always belongs to the row
        // currently shown.
        holder.item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightItemClick(v, position);
                }
            }
        });

        holder.nameTextView.setText(beans.get(position).getGame_name());
        // The gift count is formatted into a string resource, which supplies the surrounding text.
        holder.categoryTextView.setText(mAct.getString(R.string.common_gift_fahao, beans.get(position).getNum()));
        // The visit count is wrapped in a red font tag and rendered through Html.fromHtml.
        holder.renqiTextView.setText(Html.fromHtml("<font color='red'>" + beans.get(position).getGame_visits() + "</font>"));
        DasBitmap.getInstance().display(holder.iconView, beans.get(position).getGame_logo());
        // The button records a statistics event with the game name, then opens GiftRelateActivity
        // with the game id under the "id" extra.
        holder.qiangBtn.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View view) {
                super.setModule("MAIN_LIST_MY_ITEM", beans.get(position).getGame_name());
                super.onClick(view);
                Intent i = new Intent(mAct, GiftRelateActivity.class);
                i.putExtra("id", getItem(position).getGame_id());
                mAct.startActivity(i);
            }
        });
        // A tap anywhere else on the row does the same as the button, under the same module key.
        convertView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View view) {
                super.setModule("MAIN_LIST_MY_ITEM", beans.get(position).getGame_name());
                super.onClick(view);
                Intent i = new Intent(mAct, GiftRelateActivity.class);
                i.putExtra("id", getItem(position).getGame_id());
                mAct.startActivity(i);
            }
        });

        Log.d("ListInner", "getView ListInnerGridView Adapter" + holder.nameTextView.getText());
        return convertView;
    }

    public void setData(List<GiftMyBean> beans) {
        // The list is kept by reference, so later changes the caller makes to it appear after the
        // next notifyDataSetChanged. Passing null makes getCount return zero.
        this.beans = beans;
        notifyDataSetChanged();
    }

    /**
     * 单击事件监听器
     */
    public interface onRightItemClickListener {
        /**
         * Receives the tapped right-part view and the row position taken from getView.
         */
        void onRightItemClick(View v, int position);
    }

    public void setOnRightItemClickListener(
            onRightItemClickListener listener) {
        // Replaces any earlier listener; null stops right-part taps from being reported.
        mListener = listener;
    }
}
