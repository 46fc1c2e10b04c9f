/*
 * Feeds an auto-scrolling pager of GameBannerBean banners. setData keeps the beans and creates one
 * FIT_XY ImageView for each of them. instantiateItem picks the matching cached view, reattaches
 * it, loads the banner's large image and sets a click that records statistics and passes the view
 * and bean to an OnPageListener when one is registered. The page count is the view count, so it
 * stays zero until a non-empty list arrives.
 */
package com.renledex.dashou.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.ui.entity.GameBannerBean;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListGiftAutoGameAdapter extends BasePagerAdapter<GameBannerBean> implements IconPagerAdapter {
    private Context mContext;
    private ArrayList<GameBannerBean> ascorllBeans = new ArrayList<>();
    private ArrayList<View> views = new ArrayList<>();
    OnPageListener onPageListener;
    private boolean loop;

    public ListGiftAutoGameAdapter(Context context) {
        this.mContext = context;
        views.clear();
    }

    public GameBannerBean getData(int position) {
        // Positions at or beyond the list size yield null instead of an exception; negative
        // positions still throw.
        if (ascorllBeans != null && position < ascorllBeans.size()) {
            return ascorllBeans.get(position);
        } else {
            return null;
        }
    }

    @Override
    public void setData(List<GameBannerBean> data) {
        // A null or empty argument leaves the current banners untouched. Otherwise both lists are
        // rebuilt, so two beans produce exactly two views.
        if (data != null && data.size() != 0) {
            ascorllBeans.clear();
            views.clear();
            ascorllBeans.addAll(data);
            for (int i = 0; i < ascorllBeans.size(); ++i) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                views.add(imageView);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

    }

    private static class ViewHolder {
        ImageView imageView;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // A page's key is its own view, as returned by instantiateItem, so identity is enough.
        return arg0 == arg1;
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved, so the pager restores no state for this adapter.
        return null;
    }

    @Override
    public Object instantiateItem(View arg0, final int position) {
        View view = null;
        try {
            // Positions run from zero to views.size() - 1, so the modulo returns position
            // unchanged. An empty view list makes it divide by zero, which is caught, and the
            // method returns null.
            final int newPosition = position % views.size();
            // Detaching before attaching lets a cached view that is still a child of the pager be
            // added again without an exception, since destroyItem(View, ...) does not remove it.
            view = views.get(newPosition);
            ((ViewPager) arg0).removeView(view);
            ((ViewPager) arg0).addView(view);
            if (ascorllBeans != null && ascorllBeans.size() > newPosition) {
                DasBitmap.getInstance().displayBig(view, ascorllBeans.get(position).getImg());
            }

            final View itemView = view;
            view.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View view) {
                    // The click is logged under a fixed module key with the game banner title,
                    // then handed to the listener.
                    super.setModule("MAIN_LIST_AUTO_SCORLL", ascorllBeans.get(position).getTitle());
                    super.onClick(view);

                    if (onPageListener != null) {
                        onPageListener.onPageCallback(itemView, ascorllBeans.get(position));
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Stores the click callback; it is read on each click, so it can be set before or after pages
     * are built.
     */
    public void setOnPageChangedListener(OnPageListener onPageListener) {
        this.onPageListener = onPageListener;
    }

    public interface OnPageListener {
        public void onPageCallback(View view, Object obj);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getIconResId(int index) {
        // The indicator shows one selector drawable for every page.
        return R.drawable.indicator_selector;
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
    }
}
