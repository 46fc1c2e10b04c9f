/*
 * Backs a banner ViewPager. setData stores the banner items and creates one ImageView per item,
 * and instantiateItem hands out those same ImageViews, loading each image with Picasso and
 * attaching a click handler. A click records a statistic and, if an OnPageListener is set, passes
 * the view and its BannerData to it. The page indicator gets the same drawable for every page.
 */
package com.renledex.dashou.ui.fragment.game;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.ui.adapter.BasePagerAdapter;
import com.renledex.dashou.ui.fragment.game.model.BannerData;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GameBannerAdapter extends BasePagerAdapter<BannerData> implements IconPagerAdapter {

    private Context mContext;
    OnPageListener onPageListener;
    private boolean loop;
    private ArrayList<BannerData> ascorllBeans = new ArrayList<>();
    private ArrayList<ImageView> views = new ArrayList<>();

    public GameBannerAdapter(Context context) {
        mContext = context;
        views.clear();
    }

    private static class ViewHolder {
        ImageView imageView;
    }

    /**
     * Returns null for a position at or beyond the number of banners.
     */
    public BannerData getData(int position) {
        if (ascorllBeans != null) {
            if (position < ascorllBeans.size()) {
                return ascorllBeans.get(position);
            }
            else {
                return null;
            }
        }

        return null;
    }

    @Override
    public void setData(List data) {
        // Null or empty input is ignored, so the previous banners stay shown.
        if (data == null || data.size() == 0)
            return;
        ascorllBeans.clear();
        views.clear();
        ascorllBeans.addAll(data);
        // Exactly one ImageView is created per banner, so three banners give a getCount of 3.
        for (int i = 0;i<ascorllBeans.size();i++) {
            //获取图片资源
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            views.add(imageView);
        }
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * The View overload does nothing, so pages are not removed here. instantiateItem removes and
     * re-adds the view itself.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // matches them.
        return arg0 == arg1;
    }


    @Override
    public Object instantiateItem(final View container, final int position) {
        ImageView imageView = null;
        try {
            // The modulo keeps the index inside the view list. With no views it throws
            // ArithmeticException, which the catch handles, and null is returned.
            int statisNum = position % views.size();
            imageView = views.get(statisNum);
            // An ImageView can have only one parent, so it is removed from the pager before being
            // added again when its page is re-instantiated.
            final ImageView bannerView = imageView;
            ((ViewPager) container).removeView(imageView);
            ((ViewPager) container).addView(imageView);
            if (ascorllBeans != null && ascorllBeans.size() > statisNum && ascorllBeans.get(position).getImg() != null && !ascorllBeans.get(position).getImg().isEmpty()) {
                Picasso.with(mContext).load(ascorllBeans.get(position).getImg()).into(imageView);
            }
            imageView.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View v) {
                    super.setModule("MAIN_LIST_AUTO_SCORLL",ascorllBeans.get(position).getTitle());
                    super.onClick(v);
                    if (onPageListener != null) {
                        onPageListener.onPageCallback(bannerView, ascorllBeans.get(position));
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageView;
    }

    public void setOnPageChangedListener(OnPageListener listener) {
        onPageListener = listener;
    }

    public interface OnPageListener {
        public void onPageCallback(View v, Object item);
    }


    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getIconResId(int index) {
        return R.drawable.indicator_selector;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
