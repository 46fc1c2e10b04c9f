/*
 * Supplies pages for a ViewPager, each page a pre-inflated layout whose two image views show a
 * bean's image. setData replaces the bean list and inflates one page view per bean into the views
 * list; instantiateItem then picks a view by position, attaches it to the pager and binds the
 * images and click toasts. The page object returned is the view itself, which is what
 * isViewFromObject compares against.
 */
package com.renledex.dashou.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.ui.entity.GiftProItemBean;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ListInnerViewAdapter extends BasePagerAdapter<GiftProItemBean> {

    private List<GiftProItemBean> ascorllBeans = new ArrayList<GiftProItemBean>();
    private Context mContext;
    /**
     * Page views are built in setData and reused by instantiateItem instead of being inflated per
     * page.
     */
    private ArrayList<View> views = new ArrayList<View>();

    public ListInnerViewAdapter(Context mContext) {
        super();
        this.mContext = mContext;
        views.clear();
    }

    public void setData(List<GiftProItemBean> beans) {
        ascorllBeans.clear();
        ascorllBeans.addAll(beans);
        for (int i = 0; i < ascorllBeans.size(); i++) {
            views.add(View.inflate(mContext, R.layout.recommend_gift_innner_view, null));
        }
        notifyDataSetChanged();
    }


    /**
     * Calls through this overload leave the view in place; instantiateItem copes with that by
     * removing and re-adding it.
     */
    @Override
    public void destroyItem(View container, int position, Object arg2) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return ascorllBeans.size();
    }


    @Override
    public Object instantiateItem(View container, int position) {
        View view = null;
        try {
            int size = views.size();
            // Position is wrapped by the number of views, e.g. 3 views and position 4 select index
            // 1; with no views the modulo throws ArithmeticException, which the catch below
            // absorbs, and null is returned.
            int positoin = position % size;
            view = views.get(positoin);

            ImageView imageView1 = (ImageView) view.findViewById(R.id.roundImageView1);
            ImageView imageView2 = (ImageView) view.findViewById(R.id.roundImageView2);

            ViewPager vp = (ViewPager) container;
            // Removing before adding keeps the same view from being attached twice, since addView
            // rejects a child that already has a parent.
            vp.removeView(view);
            vp.addView(view);

            if (ascorllBeans != null) {
                if (ascorllBeans.size() > positoin) {
                    DasBitmap.getInstance().display(imageView1, ascorllBeans.get(position).getImg());
                    DasBitmap.getInstance().display(imageView2, ascorllBeans.get(position).getImg());
                }
            }
            imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.showToast(mContext, "imageView1");
                }
            });

            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.showToast(mContext, "imageView2");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * No pager state is saved, so after a restore the pages come only from what setData supplies
     * again.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
