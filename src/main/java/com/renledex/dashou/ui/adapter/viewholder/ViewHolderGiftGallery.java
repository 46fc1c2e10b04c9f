/*
 * Holder for an auto-scrolling top banner. The constructor finds the AutoScrollViewPager, gives it
 * the supplied gallery adapter and starts scrolling, so scrolling begins as soon as the holder is
 * built.
 */
package com.renledex.dashou.ui.adapter.viewholder;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.Log;
import com.renledex.dashou.base.view.AutoScrollViewPager;
import com.renledex.dashou.ui.adapter.ListGiftAutoGalleryAdapter;

/**
 * 自动滚动的顶部广告栏
 */
@Deprecated
public class ViewHolderGiftGallery extends BaseViewHolder {
    public AutoScrollViewPager viewPager;

    public ViewHolderGiftGallery(View view, final ListGiftAutoGalleryAdapter adapter) {
        super(view);
        Log.d("GiftMainAdapter", " ===> create GalleryViewHolder ");
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.view_pager);

        // The adapter is set before auto-scroll starts, and the interval of 2000 is set after it
        // starts. The page change callbacks below are empty.
        viewPager.setAdapter(adapter);
        viewPager.startAutoScroll();
        viewPager.setInterval(2000L);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public String getViewHolderName() {
        return this.getClass().getSimpleName();
    }
}
