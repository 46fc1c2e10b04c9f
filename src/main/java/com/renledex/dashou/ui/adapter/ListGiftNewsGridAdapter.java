/*
 * Binds gift entries to grid cells, each showing a game name, a remaining-share line and an icon
 * loaded through DasBitmap. Callers push rows in with setData, which either replaces or appends
 * and then triggers a redraw, and getView reuses recycled cells through a ViewHolder kept in the
 * view tag.
 */
package com.renledex.dashou.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.Log;
import com.renledex.dashou.ui.entity.GiftNewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏礼包gridview
 */
public class ListGiftNewsGridAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Backing rows owned by the adapter; setData adds the caller's elements here rather than
     * keeping the caller's list.
     */
    private ArrayList<GiftNewsBean> items = new ArrayList<GiftNewsBean>();

    public ListGiftNewsGridAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // Every position reports id 0, so ids carry no meaning for this grid.
        return 0;
    }

    /**
     * The remaining line wraps getPer() in a colored font tag rendered by Html.fromHtml, so a
     * value of 33.0 shows as 剩余:33.0% with the number and percent sign colored.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh cell is inflated only when no recycled view is offered; its child lookups are
        // cached in the holder so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_inner_grid_item, null);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.gift_adapter_inner_griditem_textview);
            holder.iconView = (RoundedImageView) convertView.findViewById(R.id.gift_adapter_inner_griditem_imageview);
            holder.syTextView = (TextView) convertView.findViewById(R.id.gift_adapter_inner_sy_textView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTextView.setText(items.get(position).getGame_name());
        //剩余  <font Color=#ff0d00>33.0%</FONT>

        holder.syTextView.setText(Html.fromHtml("剩余:<font Color=#ff0d00>"+items.get(position).getPer()+"%</font>"));
        DasBitmap.getInstance().display(holder.iconView, items.get(position).getImg());
        Log.d("ListInner", "getView ListInnerGridView Adapter" + holder.nameTextView.getText());
        return convertView;
    }

    /**
     * With replace false the new rows go after the current ones, e.g. 4 rows plus 3 gives 7; a
     * null list makes addAll throw.
     */
    public void setData(boolean replace, List<GiftNewsBean> items) {
        if (replace) {
            this.items.clear();
        }
        this.items.addAll(items);
        Log.d("ListInnerGridViewAdapter", "setData " + this.items.size());
        notifyDataSetChanged();
    }

    static class ViewHolder {
        public TextView descriptionView, syTextView;
        public RoundedImageView iconView;
        private TextView nameTextView;
    }

}
