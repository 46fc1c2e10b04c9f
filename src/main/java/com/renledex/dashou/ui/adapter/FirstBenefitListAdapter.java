/*
 * List adapter for game gift and benefit entries. Each row shows the game name, description, type
 * and a red benefit line, with the logo loaded when present. setData either refreshes or appends
 * to the backing list, and getView reuses rows through a ViewHolder held in the view tag.
 */
package com.renledex.dashou.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.renledex.dashou.ui.entity.GameGiftListBean;

import java.util.ArrayList;
import java.util.List;

public class FirstBenefitListAdapter extends BaseAdapter {
    private final String TAG = this.getClass().getSimpleName();
    private List<GameGiftListBean> beans = new ArrayList<GameGiftListBean>();
    private Context mAct;
    private GiftOnPageChangeListener onPageChangeListener;

    /**
     * The argument is not stored; mAct comes from the application context.
     */
    public FirstBenefitListAdapter(Context mAct) {
        this.mAct = DashouApplication.context;
    }

    @Override
    public int getCount() {
        return beans != null ? beans.size() : 0;
    }

    @Override
    public GameGiftListBean getItem(int i) {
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
        if (view == null) {
            holder = new ViewHolder();
            // Rows are inflated with the application context rather than mAct or the parent.
            view = LayoutInflater.from(DashouApplication.context).inflate(R.layout.first_benefit_list_item, null);
            holder.name_text = (TextView) view.findViewById(R.id.name_text);
            holder.des_text = (TextView) view.findViewById(R.id.des_text);
            holder.type_text = (TextView) view.findViewById(R.id.type_text);
            holder.text_red = (TextView) view.findViewById(R.id.text_red);
            holder.icon_img = (ImageView) view.findViewById(R.id.icon_img);
            holder.item = (RelativeLayout) view.findViewById(R.id.item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        GameGiftListBean bean = beans.get(i);

        holder.name_text.setText(bean.getGame_name());
        holder.des_text.setText(bean.getDescript());
        // The type is shown with the 类型: prefix.
        holder.type_text.setText("类型:" + bean.getGame_type());
        // A non-empty welfare description is shown as is. When it is null or empty, the gift count
        // is used instead: a count of 3 shows "礼包:3种".
        if (TextUtils.isEmpty(bean.getWelfare_desc())) {
            holder.text_red.setText("礼包:" + bean.getFahao_count() + "种");
        } else {
            holder.text_red.setText(bean.getWelfare_desc());
        }
        // A null logo URL skips loading, so the image view is left unchanged.
        if (bean.getGame_logo() != null) {
            DasBitmap.getInstance().display(holder.icon_img,
                    bean.getGame_logo());
        }


        return view;
    }

    /**
     * isRefresh true clears existing rows before adding, and false appends. A null or empty list
     * adds nothing, but the view is still notified.
     */
    public void setData(boolean isRefresh, List<GameGiftListBean> beans) {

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
        public TextView text_red;
        public TextView type_text;
        public TextView name_text;
        public ImageView icon_img;
        public RelativeLayout item;

    }


}
