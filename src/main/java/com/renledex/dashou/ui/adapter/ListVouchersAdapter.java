/*
 * Lists top-up voucher offers, each row showing a title, a points cost, an amount badge tinted by
 * value range and a button that opens the voucher detail screen for that row's id. Rows come in
 * through setData, and getView reuses recycled rows via a ViewHolder stored in the view tag while
 * rebuilding the amount badge on each bind.
 */
package com.renledex.dashou.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.ui.VouchersDetailActivity;
import com.renledex.dashou.ui.entity.VoucherBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值送券列表
 */
public class ListVouchersAdapter extends BaseAdapter {
    private Context mAct;
    private List<VoucherBean> beans = new ArrayList<VoucherBean>();
    private final String TAG = this.getClass().getSimpleName();

    public ListVouchersAdapter(Context context) {
        super();
        this.mAct = context;
    }

    @Override
    public int getCount() {
        // Zero when beans is null; the field starts as an empty list and setData never assigns it.
        return beans != null ? beans.size() : 0;
    }

    @Override
    public VoucherBean getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are not used; every row reports 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mAct).inflate(R.layout.activity_vouchers_item, null);
            holder.iconView = (LinearLayout) convertView.findViewById(R.id.mainlist_gift_title_imageview);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.mainlist_gift_my_title_textview);
            holder.renqiTextView = (TextView) convertView.findViewById(R.id.renqi_textview);
            holder.qiangBtn = (TextView) convertView.findViewById(R.id.adapter_item_my_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameTextView.setText(beans.get(position).getTitle());

        holder.renqiTextView.setText(beans.get(position).getJf() + "积分");
        // The listener is set again on each bind so a recycled row's button opens the detail for
        // the position now shown, not the one the row was first built for.
        holder.qiangBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAct, VouchersDetailActivity.class);
                intent.putExtra("id", beans.get(position).getId());
                mAct.startActivity(intent);
            }
        });

        // A new amount view is inflated and added to iconView on every bind, replacing the
        // children a recycled row kept from its earlier bind.
        View view = LayoutInflater.from(mAct).inflate(R.layout.vouchers_img_money, null);
        LinearLayout item_ll = (LinearLayout) view.findViewById(R.id.item_ll);
        TextView moneys = (TextView) view.findViewById(R.id.moneys);


        // Integer.valueOf turns the amount into an int used both for the label and for picking the
        // background range.
        int money = Integer.valueOf(beans.get(position).getMoney());
        moneys.setText(money + "");
        // Amounts below ten get a leading zero, so 7 shows as 07 while 12 stays 12.
        if (money < 10) {
            moneys.setText("0" + money);
        }
        // Ranges are inclusive: 1–5, 6–10, 11–20, 21–50 and 51 or more each pick a drawable, and 0
        // or a negative amount falls to the final else and reuses the 1–5 drawable; for example 7
        // selects voucher_6_10 and 80 selects voucher_51_60.
        if (money >= 1 && money <= 5) {
            item_ll.setBackground(mAct.getResources().getDrawable(R.drawable.voucher_1_5));
        } else if (money >= 6 && money <= 10) {
            item_ll.setBackground(mAct.getResources().getDrawable(R.drawable.voucher_6_10));
        } else if (money >= 11 && money <= 20) {
            item_ll.setBackground(mAct.getResources().getDrawable(R.drawable.voucher_11_20));
        } else if (money >= 21 && money <= 50) {
            item_ll.setBackground(mAct.getResources().getDrawable(R.drawable.voucher_21_50));
        } else if (money >= 51) {
            item_ll.setBackground(mAct.getResources().getDrawable(R.drawable.voucher_51_60));
        } else {
            item_ll.setBackground(mAct.getResources().getDrawable(R.drawable.voucher_1_5));
        }

        holder.iconView.removeAllViews();
        holder.iconView.addView(view);


        return convertView;
    }

    /**
     * Clears only when replace is true and adds only a non-empty list; a null or empty list with
     * replace false leaves the rows as they were but still notifies.
     */
    public void setData(boolean replace, List<VoucherBean> earnTaskItemBeans) {
        if (replace && null != beans) {
            beans.clear();
        }
        if (earnTaskItemBeans != null && earnTaskItemBeans.size() > 0) {
            beans.addAll(earnTaskItemBeans);
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        public LinearLayout iconView;
        public TextView nameTextView, renqiTextView;
        public TextView qiangBtn;

    }
}
