/*
 * List adapter for a ranked list of games. Rows show the game's name, description, type, size and
 * a 1-based rank. setType selects the wording of the summary line, and setData either replaces or
 * extends the backing list. getView reuses each inflated row through a ViewHolder stored in the
 * view's tag.
 */
package com.renledex.dashou.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.ui.entity.GameRecommendBean;

import java.util.ArrayList;
import java.util.List;

public class DownGameListAdapter extends BaseAdapter {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Starts as an empty string, so the equals check in getView cannot hit a null before setType
     * is called.
     */
    String type = "";
    private List<GameRecommendBean> beans = new ArrayList<GameRecommendBean>();
    private Context mAct;
    private GiftOnPageChangeListener onPageChangeListener;

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The constructor does not keep its argument; mAct is set from the application context, and
     * colour resources are read through it.
     */
    public DownGameListAdapter(Context mAct) {
        this.mAct = DashouApplication.context;
    }

    @Override
    public int getCount() {
        return beans != null ? beans.size() : 0;
    }

    @Override
    public GameRecommendBean getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View view = convertView;
        // A new row is inflated only when there is no recycled view; the holder caches the lookups
        // so a recycled row skips findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(DashouApplication.context).inflate(R.layout.game_list_item, null);
            holder.name_text = (TextView) view.findViewById(R.id.name_text);
            holder.des_text = (TextView) view.findViewById(R.id.des_text);
            holder.type_text = (TextView) view.findViewById(R.id.type_text);
            holder.size_text = (TextView) view.findViewById(R.id.size_text);
            holder.sum_text = (TextView) view.findViewById(R.id.sum_text);
            holder.icon_img = (ImageView) view.findViewById(R.id.icon_img);
            holder.item = (RelativeLayout) view.findViewById(R.id.item);
            holder.index_text = (TextView) view.findViewById(R.id.index_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        GameRecommendBean bean = beans.get(i);

        holder.name_text.setText(bean.getGame_name());
        holder.des_text.setText(bean.getDescript());
        holder.type_text.setText(bean.getGame_type());
        holder.size_text.setText(bean.getSize());
        // The rank is the position plus one, so position 0 shows "1".
        holder.index_text.setText((i + 1) + "");
        // Positions 0 to 2 (ranks 1 to 3) get the action bar colour and the rest get
        // ggg_text_color; for example position 3 shows "4" in ggg_text_color. Both branches set a
        // colour so a recycled row never keeps the previous row's colour.
        if (i > 2) {
            holder.index_text.setTextColor(mAct.getResources().getColor(R.color.ggg_text_color));
        } else {
            holder.index_text.setTextColor(mAct.getResources().getColor(R.color.action_bar_background));
        }
        // Type "3" labels the red visit count as 下载量 (downloads), and any other type labels it 人气
        // (popularity). For example, 5 packs and 120 visits read "5种礼包 | 下载量:120", with the part
        // after the bar in red.
        if (type.equals("3")) {
            holder.sum_text.setText(Html.fromHtml(bean.getFahao_count() + "种礼包" + " | <font color=\'red\'>下载量:"
                    + bean.getGame_visits() + "</font>"));
        } else {
            holder.sum_text.setText(Html.fromHtml(bean.getFahao_count() + "种礼包" + " | <font color=\'red\'>人气:" + bean.getGame_visits() + "</font>"));
        }
        // The logo is loaded only when a URL is present.
        if (bean.getGame_logo() != null) {
            DasBitmap.getInstance().display(holder.icon_img,
                    bean.getGame_logo());
        }


        return view;
    }

    /**
     * With isRefresh true the current rows are dropped first; otherwise the new beans are
     * appended. A null or empty list adds nothing, but the view is still told to refresh.
     */
    public void setData(boolean isRefresh, List<GameRecommendBean> beans) {

        if (isRefresh && this.beans != null)
            this.beans.clear();
        if (beans != null && beans.size() > 0) {
            this.beans.addAll(beans);
        }
        notifyDataSetChanged();
    }

    public interface GiftOnPageChangeListener {

        void onPageScrollStateEnabled(boolean scrollState);
    }

    class ViewHolder {
        public TextView des_text;
        public TextView size_text;
        public TextView type_text;
        public TextView name_text;
        public TextView sum_text;
        public ImageView icon_img;
        public RelativeLayout item;
        public TextView index_text;
    }


}
