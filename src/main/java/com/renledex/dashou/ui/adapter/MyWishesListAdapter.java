/*
 * Shows a plain list of LeftMenuBean names, one text row each, using a recycled row holder.
 * setData swaps in the whole list and refreshes.
 */
package com.renledex.dashou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.Log;
import com.renledex.dashou.ui.entity.LeftMenuBean;

import java.util.List;

public class MyWishesListAdapter extends BaseAdapter {
    /**
     * Static, so the context used to inflate rows comes from whichever instance was constructed
     * last.
     */
    private static Context mAct;
    private final String TAG = getClass().getSimpleName();
    private GiftOnPageChangeListener onPageChangeListener;
    private List<LeftMenuBean> beans;

    public MyWishesListAdapter(Context mAct) {
        MyWishesListAdapter.mAct = mAct;
    }

    @Override
    public int getCount() {
        return beans != null ? beans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mAct).inflate(
                    R.layout.adapter_leftmenu_item_view, null);
            holder.nameTextView = (TextView) convertView
                    .findViewById(R.id.title_textview);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon_imageview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the name is bound; the row's icon keeps whatever the layout or an earlier bind left
        // in it.
        holder.nameTextView.setText(beans.get(position).getName());
        Log.d("ListInner", "getView ListInnerGridView Adapter"
                + holder.nameTextView.getText());
        return convertView;
    }

    /**
     * Stores the caller's list directly. Passing null makes getCount return 0 and show nothing.
     */
    public void setData(List<LeftMenuBean> tBeans) {
        beans = tBeans;
        notifyDataSetChanged();
    }

    public interface GiftOnPageChangeListener {
        public void onPageScrollStateEnabled(boolean enabled);
    }

    class ViewHolder {
        public TextView nameTextView;
        public ImageView iconView;
    }

}
