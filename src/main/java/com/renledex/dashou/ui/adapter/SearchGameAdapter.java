/*
 * Backs a ListView of game search results. setData stores the caller's list and asks the list to
 * redraw. getView inflates adapter_search_gameitem only when no recycled row is offered, and keeps
 * the four child views in a ViewHolder stored as the row's tag. Each bind fills the title, the
 * common_gift_fahao text with the count, the category label joined to the game type, and hands the
 * logo URL to DasBitmap to display.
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
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.ui.entity.SearchGameBean;

import java.util.List;

public class SearchGameAdapter extends BaseAdapter {
    private final String TAG = getClass().getSimpleName();
    private Context mAct;
    private List<SearchGameBean.Body> beans;

    public SearchGameAdapter(Context act) {
        this.mAct = act;
    }

    @Override
    public int getCount() {
        // Before setData has been called the list is null, so the adapter reports zero rows.
        return beans != null ? beans.size() : 0;
    }

    @Override
    public SearchGameBean.Body getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no recycled row to reuse, so the layout is inflated
        // and its views are looked up once here.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mAct).inflate(
                    R.layout.adapter_search_gameitem, null);

            holder.titleView = (TextView) convertView
                    .findViewById(R.id.search_game_title_textview);
            holder.categoryView = (TextView) convertView
                    .findViewById(R.id.search_game_category_textview);
            holder.countView = (TextView) convertView
                    .findViewById(R.id.search_game_count_textview);
            holder.gameImageView = (ImageView) convertView
                    .findViewById(R.id.search_game_imageview);
            // Storing the holder as the tag lets later calls with this recycled view skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleView.setText(beans.get(position).getGame_name());
        // The count is turned into a string with + "" and passed as the format argument of
        // common_gift_fahao.
        holder.countView.setText(mAct.getString(
                R.string.common_gift_fahao,
                beans.get(position).getFahao_count() + ""));

        holder.categoryView.setText(mAct.getString(R.string.common_gift_category) + ":" + beans.get(position).getGame_type());
        // The image is rebound on every call, so a recycled row shows this position's logo rather
        // than the one it showed before.
        DasBitmap.getInstance().display(holder.gameImageView, beans.get(position).getGame_logo());
        return convertView;
    }

    public void setData(List<SearchGameBean.Body> bs) {
        // Keeps a reference to the caller's list, not a copy, so later changes the caller makes to
        // it appear after the next refresh.
        this.beans = bs;
        notifyDataSetChanged();
    }


    class ViewHolder {
        public TextView titleView;
        public TextView categoryView;
        public TextView countView;
        public ImageView gameImageView;
    }

    public interface GiftOnPageChangeListener {
        public void onPageScrollStateEnabled(boolean enabled);
    }
}
