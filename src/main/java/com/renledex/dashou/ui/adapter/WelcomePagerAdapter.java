/*
 * Supplies a fixed list of welcome pages to a ViewPager, giving each page a drawable picked by its
 * position and showing the click button only on the last page.
 */
package com.renledex.dashou.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.ResourceUtils;

import java.util.List;

public class WelcomePagerAdapter extends PagerAdapter {
	private Context mContext;
	private List<View> mViews;
	private View.OnClickListener mClickListener;

	public WelcomePagerAdapter(List<View> views,Context context,View.OnClickListener listener) {
		super();
		mViews = views;
		mContext = context;
		mClickListener = listener;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View page = mViews.get(position);
		ImageView iv = (ImageView) page.findViewById(R.id.imageview);
		// Drawables are found by name and numbered from one: position 0 loads dashou_welcome_bg_1,
		// and position 2 loads dashou_welcome_bg_3.
		iv.setImageResource(ResourceUtils.getDrawableResource(mContext, "dashou_welcome_bg_" + (position + 1)));
		ImageView btn = (ImageView) page.findViewById(R.id.welcom_item_layout_btn);
		if (position == getCount() - 1) {
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(mClickListener);
		} else {
			btn.setVisibility(View.GONE);
		}
		container.addView(page);

		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are the same View objects held in mViews, so removal detaches the instance that
		// instantiateItem added.
		container.removeView(mViews.get(position));
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the ViewPager drop and re-create every page whenever
		// notifyDataSetChanged is called.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
