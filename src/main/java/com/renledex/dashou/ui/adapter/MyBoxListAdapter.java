/*
 * Shows a user's box entries as list rows, each with a game logo, a title and a card code, reusing
 * recycled rows through a ViewHolder kept in the view tag. setData swaps in the caller's list
 * as-is and refreshes.
 */
package com.renledex.dashou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.ui.entity.MyBoxBean;

import java.util.List;

public class MyBoxListAdapter extends BaseAdapter {


    /**
     * Static, so it is shared by every instance and each new adapter replaces the context the
     * others inflate with.
     */
    private static Context mAct;
    private final String TAG = this.getClass().getSimpleName();
    private GiftOnPageChangeListener onPageChangeListener;
    /**
     * Holds the caller's list by reference; null until setData runs, and getCount treats null as
     * empty.
     */
    private List<MyBoxBean> beans;

    public MyBoxListAdapter(Context act) {
        mAct = act;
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
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mAct).inflate(R.layout.adapter_mybox_qiang_item_view, null);
            holder.myboxImageImageView = (ImageView) convertView.findViewById(R.id.mybox_imageview);
            holder.myboxTitleTextView = (TextView) convertView.findViewById(R.id.mybox_title_textview);
            holder.myboxGiftcodeTextView = (TextView) convertView.findViewById(R.id.mybox_giftcode_textview);
            holder.myboxCopyButton = (Button) convertView.findViewById(R.id.mybox_copy_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each bind sets logo, title and card from the bean at the given position, overwriting
        // what a recycled row held.
        DasBitmap.getInstance().display(holder.myboxImageImageView, beans.get(position).game_logo);

        holder.myboxTitleTextView.setText(beans.get(position).title);
        holder.myboxGiftcodeTextView.setText(beans.get(position).card);

        return convertView;
    }


    class ViewHolder {
        public ImageView myboxImageImageView;
        public TextView myboxTitleTextView, myboxGiftcodeTextView;
        public Button myboxCopyButton;
    }

    public void setData(List<MyBoxBean> megBeans) {
        // No copy is made, so later changes to the caller's list show up at the next redraw.
        beans = megBeans;
        notifyDataSetChanged();
    }

    public interface GiftOnPageChangeListener {
        public void onPageScrollStateEnabled(boolean enabled);
    }
}
