/*
 * Feeds a list view with game rows from an internal list that setData replaces or extends, then
 * refreshes through notifyDataSetChanged. getView reuses recycled rows through a ViewHolder stored
 * in the row's tag, loads the logo with Glide and writes the name, the type and a visits count
 * coloured through HTML.
 */
package com.renledex.dashou.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.ui.entity.QqesPlayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of online games; the list's owner starts the game on a row tap.
 */
public class GamePlayListAdapter extends BaseAdapter {
    /**
     * Owned by the adapter; setData copies the caller's items into it, so later changes to the
     * caller's list don't reach the rows until setData runs again.
     */
    private List<QqesPlayBean> beans = new ArrayList<QqesPlayBean>();
    private Context mAct;

    public GamePlayListAdapter(Context mAct) {
        this.mAct = mAct;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public QqesPlayBean getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids are not stable when rows are replaced or
        // prepended.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout params of the item's root are not
            // applied.
            view = LayoutInflater.from(mAct).inflate(R.layout.adapter_item_gameplay, null);
            holder.icon_img = (ImageView) view.findViewById(R.id.gamelist_title_imageview);
            holder.name_text = (TextView) view.findViewById(R.id.gamelist_title_textview);
            holder.type_text = (TextView) view.findViewById(R.id.zhuanban_textview);
            holder.visits_text = (TextView) view.findViewById(R.id.renqi_textview);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        QqesPlayBean bean = beans.get(i);
        // The launcher icon stands in while loading and when the logo fails to load.
        Glide.with(mAct).load(bean.getLogo())
                .placeholder(R.drawable.ic_launcher_dark)
                .error(R.drawable.ic_launcher_dark)
                .into(holder.icon_img);
        holder.name_text.setText(bean.getGame_name());
        holder.type_text.setText(bean.getType_name());
        // Html.fromHtml turns the font tag into a coloured span; for example visits 1200 shows the
        // label followed by 1200 in #ff682f, and a null count shows as null.
        holder.visits_text.setText(Html.fromHtml("人气:<font color='#ff682f'>" + bean.getGame_visits() + "</font>"));
        return view;
    }

    /**
     * With clearFirst the rows are replaced, else appended; a null list adds nothing.
     */
    public void setData(boolean clearFirst, List<QqesPlayBean> beans) {
        if (clearFirst) {
            this.beans.clear();
        }
        if (beans != null) {
            this.beans.addAll(beans);
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        public ImageView icon_img;
        public TextView name_text;
        public TextView type_text;
        public TextView visits_text;
    }
}
