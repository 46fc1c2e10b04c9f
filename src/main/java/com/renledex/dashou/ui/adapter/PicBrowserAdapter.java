/*
 * Pages through a fixed list of prebuilt views in a ViewPager. Each page loads the image at the
 * same index of the URL list into its ImageView with Glide, and all pages share one click
 * listener.
 */
package com.renledex.dashou.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;

import java.util.List;

public class PicBrowserAdapter extends PagerAdapter {
    private List<View> mViews;
    private Context mContext;
    private View.OnClickListener mClickListener;
    private List<String> mUrls;

    public PicBrowserAdapter(List<View> views, Context mContext, View.OnClickListener clickListener, List urls) {
        this.mViews = views;
        this.mContext = mContext;
        this.mClickListener = clickListener;
        this.mUrls = urls;
    }

    @Override
    public int getCount() {
        // The page count comes from the views, so the URL list needs at least as many entries as
        // there are views.
        return mViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        View v = mViews.get(pos);
        ImageView iv = (ImageView) v.findViewById(R.id.imageview);
        iv.setOnClickListener(mClickListener);
        Glide.with(mContext).load(mUrls.get(pos)).into(iv);
        container.addView(v);
        return v;
    }

    /**
     * 当调用notifyDataSetChanged()时, 该方法可使原来的view刷新
     **/
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager destroy and recreate every page on
        // notifyDataSetChanged, so images load again.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a plain identity check
        // matches them.
        return view == object;
    }

}
