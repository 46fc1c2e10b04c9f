/*
 * Backs an auto-scrolling banner pager for GiftBannerBean items. setData stores the beans and
 * builds one stretched ImageView per bean. When the pager asks for a page, instantiateItem
 * reattaches the cached view, loads the bean's large image into it and wires a click that records
 * statistics and then passes the view and bean to an optional OnPageListener. getCount follows the
 * view list, so no pages appear until setData has received a non-empty list.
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
import com.renledex.dashou.ui.entity.GiftBannerBean;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播
 */
public class ListGiftAutoGalleryAdapter extends BasePagerAdapter<GiftBannerBean> implements IconPagerAdapter {
    private Context mContext;
    private ArrayList<GiftBannerBean> ascorllBeans = new ArrayList<>();
    private ArrayList<View> views = new ArrayList<>();
    OnPageListener onPageListener;
    private boolean loop;

    public ListGiftAutoGalleryAdapter(Context context) {
        this.mContext = context;
        views.clear();
    }

    public GiftBannerBean getData(int position) {
        // Returns null instead of throwing when position is at or past the end; a negative
        // position still throws from ArrayList.get.
        if (ascorllBeans != null && position < ascorllBeans.size()) {
            return ascorllBeans.get(position);
        } else {
            return null;
        }
    }

    @Override
    public void setData(List<GiftBannerBean> data) {
        // A null or empty list is ignored and the previous banners and views stay. For example,
        // three beans replace both lists and give three new ImageViews, so getCount becomes three.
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
        // Identity comparison works because instantiateItem returns the page view itself as the
        // page key.
        return arg0 == arg1;
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no pager state, so nothing is restored when the pager is recreated.
        return null;
    }

    @Override
    public Object instantiateItem(View arg0, final int position) {
        View view = null;
        try {
            // getCount equals views.size(), so a pager position stays below it and the remainder
            // equals position. With no views the modulo divides by zero; the exception is caught
            // and null is returned.
            final int newPosition = position % views.size();
            // The cached view is removed before it is added because destroyItem(View, ...) never
            // detaches it, and adding a child that is still attached would throw.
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
                    // Records a statistics event keyed by the banner's title before forwarding the
                    // click.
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
     * Sets the callback that receives the clicked page view and its GiftBannerBean; passing null
     * turns forwarding off.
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
        // Every indicator tab uses the same selector drawable, whatever the index.
        return R.drawable.indicator_selector;
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
    }
}
