/*
 * Shows the user's vouchers as a list, one row each, with the title, a validity time built from a
 * Unix timestamp in seconds, and an amount badge. The badge background depends on the amount
 * range. A status image marks vouchers that are used or whose time is already past. setData fills
 * or replaces the backing list and refreshes.
 */
package com.renledex.dashou.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.ui.entity.MyVouchers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyListVouchersAdapter extends BaseAdapter{
	private Context mAct;
	private final String TAG = getClass().getSimpleName();
	/**
	 * Starts as an empty list so setData can clear and append to it in place.
	 */
	private List<MyVouchers> beans = new ArrayList<MyVouchers>();
	
	public MyListVouchersAdapter(Context mAct) {
		this.mAct = mAct;
	}

	@Override
	public int getCount() {
		return beans != null ? beans.size() : 0;
	}

	@Override
	public MyVouchers getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mAct).inflate(R.layout.activity_my_vouchers_item, null);
			holder.iconView = (LinearLayout)convertView.findViewById(R.id.mainlist_gift_title_imageview);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.mainlist_gift_my_title_textview);
			holder.renqiTextView = (TextView) convertView.findViewById(R.id.renqi_textview);
			holder.status_img = (ImageView) convertView.findViewById(R.id.status_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameTextView.setText(beans.get(position).getTitle());
		// The timestamp is in seconds and is multiplied as a long to get milliseconds. For
		// example, 1500000000 becomes 1500000000000 ms, and the result is formatted as "yyyy-MM-dd
		// HH:mm:ss" in the device time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		int create_time = Integer.valueOf(beans.get(position).getCreate_time());
		String create_time_str = sdf.format(new Date(create_time*1000L));
		Date create_time_date = new Date();
		//判斷優惠券是否過期
		try {
			// The formatted string is parsed back into a Date for the expiry check. If parsing
			// fails, the Date created just before is kept.
			create_time_date = sdf.parse(create_time_str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		holder.renqiTextView.setText("有效时间：" + create_time_str);
		// A fresh badge view is inflated on every bind. removeAllViews below clears the old one
		// first, so badges never pile up in a recycled row.
		View imgmoneyview = LayoutInflater.from(mAct).inflate(R.layout.vouchers_img_money, null);
		LinearLayout item_ll = (LinearLayout) imgmoneyview.findViewById(R.id.item_ll);

		TextView moneys = (TextView) imgmoneyview.findViewById(R.id.moneys);
		int money = Integer.valueOf(beans.get(position).getMoney());
		moneys.setText(money + "");
		// Amounts below 10 get a leading zero, so 7 shows as "07" while 15 shows as "15".
		if(money < 10) {
			moneys.setText("0" + money);
		}
		// Backgrounds by amount: 1–5, 6–10, 11–20, 21–50, and 51 or more. Anything else, such as
		// 0, falls back to the 1–5 background.
		if (money >= 1 && money <= 5) {
			item_ll.setBackground(mAct.getResources().getDrawable(R.drawable.voucher_1_5));
		} else if (money >= 6&& money <= 10) {
			item_ll.setBackground(mAct.getResources().getDrawable(R.drawable.voucher_6_10));
		} else if (money >= 11&& money <= 20) {
			item_ll.setBackground(mAct.getResources().getDrawable(R.drawable.voucher_11_20));
		} else if (money >= 21 && money <= 50) {
			item_ll.setBackground(mAct.getResources().getDrawable(R.drawable.voucher_21_50));
		} else if (money >= 51) {
			item_ll.setBackground(mAct.getResources().getDrawable(R.drawable.voucher_51_60));
		} else {
			item_ll.setBackground(mAct.getResources().getDrawable(R.drawable.voucher_1_5));
		}
		// Used takes priority over expired. A used voucher always shows the used image, and only
		// unused ones are checked against the current time.
		if(beans.get(position).getIs_use().equals("1")) {
			holder.status_img.setVisibility(View.VISIBLE);
			holder.status_img.setImageDrawable(mAct.getResources().getDrawable(R.drawable.voucher_used));
		}else {
			if(create_time_date.before(new Date())) {
				holder.status_img.setVisibility(View.VISIBLE);
				holder.status_img.setImageDrawable(mAct.getResources().getDrawable(R.drawable.coucher_invalid));
			}else {
				holder.status_img.setVisibility(View.GONE);
			}
		}
		holder.iconView.removeAllViews();
		holder.iconView.addView(imgmoneyview);
		return convertView;
	}

	class ViewHolder {
		public LinearLayout iconView;
		public TextView nameTextView, renqiTextView;
		public ImageView status_img;
	}
	
	/**
	 * true empties the list first. A null or empty tBeans adds nothing, so setData(true, null)
	 * leaves an empty list, and the view is refreshed in every case.
	 */
	public void setData(boolean isClearBeans, List<MyVouchers> tBeans) {
		if (isClearBeans && beans != null) {
			beans.clear();
		}
		if (tBeans != null && tBeans.size() > 0) {
			beans.addAll(tBeans);
		}
		notifyDataSetChanged();
	}

}
