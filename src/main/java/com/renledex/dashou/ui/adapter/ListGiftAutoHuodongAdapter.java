/*
 * Drives an auto-scrolling pager of GiftHuoDongBean items with one ImageView per bean, built when
 * setData receives a non-empty list. instantiateItem reattaches the cached view for a position,
 * shows the bean's logo and sets a click that records statistics under its own module key and then
 * notifies an optional OnPageListener with the view and bean. Because getCount is the view count,
 * pages appear only after setData.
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
import com.renledex.dashou.ui.entity.GiftHuoDongBean;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListGiftAutoHuodongAdapter extends BasePagerAdapter<GiftHuoDongBean> implements IconPagerAdapter {
    private Context mContext;
    private ArrayList<GiftHuoDongBean> ascorllBeans = new ArrayList<>();
    private ArrayList<View> views = new ArrayList<>();
    OnPageListener onPageListener;
    private boolean loop;

    public ListGiftAutoHuodongAdapter(Context context) {
        this.mContext = context;
        views.clear();
    }

    public GiftHuoDongBean getData(int position) {
        // There is no bounds check here: a position outside the list throws from ArrayList.get
        // instead of returning null.
        return ascorllBeans != null ? ascorllBeans.get(position) : null;
    }

    @Override
    public void setData(List<GiftHuoDongBean> data) {
        // Null or empty data keeps the existing items. A list of four beans gives four fresh
        // ImageViews and a count of four.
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
        // instantiateItem returns the view as the page key, so identity matches a page to its
        // view.
        return arg0 == arg1;
    }

    @Override
    public Parcelable saveState() {
        // With no saved state, the pager restores nothing for this adapter.
        return null;
    }

    @Override
    public Object instantiateItem(View arg0, final int position) {
        View view = null;
        try {
            // position is always below views.size() here, so newPosition equals position. With no
            // views the division by zero is caught, and null is returned.
            final int newPosition = position % views.size();
            // The view is removed first because it may still be attached from an earlier call;
            // destroyItem(View, ...) never detaches it, and adding an attached child would throw.
            view = views.get(newPosition);
            ((ViewPager) arg0).removeView(view);
            ((ViewPager) arg0).addView(view);
            if (ascorllBeans != null && ascorllBeans.size() > newPosition) {
                // Loads the logo with display rather than displayBig.
                DasBitmap.getInstance().display(view, ascorllBeans.get(position).getLogo());
            }

            final View itemView = view;
            view.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View view) {
                    // Statistics for this pager go under the HD list module key, with the event's
                    // title.
                    super.setModule("MAIN_HDLIST_AUTO_SCORLL", ascorllBeans.get(position).getTitle());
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

    public void setOnPageChangedListener(OnPageListener onPageListener) {
        // The listener gets the clicked view and its GiftHuoDongBean; null disables the callback.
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
        // One selector drawable serves every indicator tab.
        return R.drawable.indicator_selector;
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
    }
}
