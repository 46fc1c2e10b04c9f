/*
 * Renders game search results in a list. setData swaps in a list of SearchGameBean.Body and
 * triggers a redraw, and getView fills a recycled row with the name, count text, type and logo of
 * one item. Until data is set, the adapter reports no rows.
 */
package com.renledex.dashou.ui;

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

	private List<SearchGameBean.Body> beans;
	
	/**
	 * Static, so creating another adapter replaces the context used by every existing instance for
	 * inflating rows and reading strings.
	 */
	private static Context mAct;
	
	private final String TAG = getClass().getSimpleName();
	
	public SearchGameAdapter(Context act){
		mAct = act;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view can be attached before the first
		// result arrives.
		return beans != null ? beans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is none to reuse; its views are cached in a
		// ViewHolder tag so reused rows skip findViewById.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mAct).inflate(R.layout.adapter_search_gameitem, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.search_game_title_textview);
			holder.categoryView = (TextView) convertView.findViewById(R.id.search_game_category_textview);
			holder.countView = (TextView) convertView.findViewById(R.id.search_game_count_textview);
			holder.gameImageView = (ImageView) convertView.findViewById(R.id.search_game_imageview);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.titleView.setText(beans.get(position).getGame_name());
		// The count is turned into a string and put into the common_gift_fahao format; for a count
		// of 5, the argument is "5".
		holder.countView.setText(mAct.getString(R.string.common_gift_fahao, ""+beans.get(position).getFahao_count()));
		// Label text, a colon, then the game type, all in one string.
		holder.categoryView.setText(mAct.getString(R.string.common_gift_category)+":"+beans.get(position).getGame_type());
		
		DasBitmap.getInstance().display(holder.gameImageView,beans.get(position).getGame_logo());

		return convertView;
	}
	
	public interface GiftOnPageChangeListener{
		public void onPageScrollStateEnabled(boolean enabled);
	}
	
	class ViewHolder{
		public TextView titleView;
		public TextView categoryView;
		public TextView countView;
		public ImageView gameImageView;
	}
	
	/**
	 * 设置数据
	 * @param beans
	 */
	public void setData(List<SearchGameBean.Body> beans){
		// Keeps the caller's list itself, so later changes to that list are shown only when the
		// view next redraws; calling setData again refreshes at once.
		this.beans = beans;
		notifyDataSetChanged();
	}
	
	

}
