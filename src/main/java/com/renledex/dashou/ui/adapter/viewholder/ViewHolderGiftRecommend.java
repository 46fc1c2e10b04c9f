/*
 * Holders for recommendation views. The outer holder binds a title and an AutoScrollViewPager fed
 * by the supplied ListInnerViewAdapter. The nested holder puts a supplied BaseAdapter on a grid
 * that supports headers and footers. Each holder logs its creation and reports its simple class
 * name.
 */
package com.renledex.dashou.ui.adapter.viewholder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.Log;
import com.renledex.dashou.base.view.AutoScrollViewPager;
import com.renledex.dashou.ui.adapter.ListInnerViewAdapter;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

/**
 * 推荐热门视图
 */
@Deprecated
public class ViewHolderGiftRecommend extends BaseViewHolder {
    public AutoScrollViewPager viewPager;
    public TextView titleView;

    public ViewHolderGiftRecommend(View view, final ListInnerViewAdapter adapter) {
        super(view);
        Log.d("GiftMainAdapter", " ===> create RecommendGalleryViewHolder ");
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.view_pager);
        titleView = (TextView) view.findViewById(R.id.recommend_title_textview);

        // Unlike ViewHolderGiftGallery, this holder starts no auto-scroll and sets no interval.
        // The page change callbacks are empty.
        viewPager.setAdapter(adapter);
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

    /**
     * 礼包-新礼包
     */
    @Deprecated
    public static class GiftNewsViewHolder extends BaseViewHolder {
        /**
         * The grid field is package-private, so only code in this package can reach it.
         */
        GridViewWithHeaderAndFooter gridViewWithHeaderAndFooter;

        /**
         * The layout must contain R.id.gridViewWithHeaderAndFooter, because findViewById returns
         * null for a missing id and setAdapter would then be called on null.
         */
        public GiftNewsViewHolder(Context context, View view, BaseAdapter adapter) {
            super(view);
            Log.d("GiftMainAdapter", " ===> create GiftNewsViewHolder ");
            gridViewWithHeaderAndFooter = (GridViewWithHeaderAndFooter) view.findViewById(R.id.gridViewWithHeaderAndFooter);

            LayoutInflater.from(context).inflate(R.layout.adapter_leftmenu_item_view, null);
            gridViewWithHeaderAndFooter.setAdapter(adapter);
        }

        @Override
        public String getViewHolderName() {
            return this.getClass().getSimpleName();
        }
    }
}
