/*
 * Backs a ViewPager of banner images built from a list of BannerData. Each page inflates one
 * layout and loads the image with Glide, or shows a default picture when the URL is empty. The
 * banner is stored as the page's tag, so the click handler can read it back. A click logs an
 * analytics event and opens a screen picked by the banner's numeric type. Pages are added and
 * removed by hand in instantiateItem and destroyItem, and the page view itself serves as its key.
 */
package com.renledex.dashou.newframe.modules.main.find;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.newframe.modules.circle.XTopicDetailActivity;
import com.renledex.dashou.newframe.modules.column.XColumnPlayActivity;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongDetailActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongWebViewActivity;
import com.renledex.dashou.newframe.modules.mall.XMallDetailActivity;
import com.renledex.dashou.newframe.modules.mall.XMallMainActivity;
import com.renledex.dashou.newframe.modules.theme.XThemeDetailActivity;
import com.renledex.dashou.ui.fragment.game.model.BannerData;
import com.renledex.dashou.ui.module.information.ArticleDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * getItemPosition returns POSITION_NONE, so every refresh rebuilds all pages instead of reusing
 * old views.
 */
public class HorizontalPagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Holds the caller's list reference, so it must be non-null for getCount and instantiateItem.
     */
    List<BannerData> bannerList;

    public HorizontalPagerAdapter(Context context, List<BannerData> banners) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.bannerList = banners;
    }

    @Override
    public int getCount() {
        // A null list throws here, since size() is called with no guard.
        return bannerList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching (false) because the view is added explicitly at the end of
        // this method.
        View convertView = mLayoutInflater.inflate(R.layout.x_home_banner_item_view, container, false);
        ImageView img = convertView.findViewById(R.id.imageview);
        final BannerData item = bannerList.get(position);
        // Storing the banner as the tag lets the shared click handler recover it from the clicked
        // view.
        convertView.setTag(item);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerData data = (BannerData) v.getTag();
                gotoDetaiView(data);
                // The event label joins a fixed prefix and the banner title.
                MobclickAgent.onEvent(DashouApplication.context, "Game_found", "轮播图--" + data.getTitle());
            }
        });
        // Glide shows the placeholder while loading. An empty URL skips Glide and sets the
        // placeholder directly.
        if (!TextUtils.isEmpty(item.getImg())) {
            Glide.with(mContext).load(item.getImg())
                    .placeholder(R.drawable.default_pic)
                    .into(img);
        } else {
            img.setImageResource(R.drawable.default_pic);
        }
        // ViewPager needs the view added to the container here; the returned view is then the key
        // used in isViewFromObject.
        container.addView(convertView);
        return convertView;
    }

    /**
     * Dispatches on getType(). 1 opens game detail. 10 opens activity detail, passing game_id
     * under "sn". 100 opens a web view with URL and share data. 6 opens an article, 5 a gift, and
     * 7 a theme. 8 and 9 share one branch, and 11 opens the mall. Any other type opens nothing,
     * though the caller still logs the click.
     */
    private void gotoDetaiView(BannerData item) {
        if (item.getType() == 1) {
            Intent intent = new Intent(mContext, XGameDetailActivity.class);
            intent.putExtra("game_id", item.getGame_id());
            intent.putExtra("title", item.getTitle());
            mContext.startActivity(intent);
        } else if (item.getType() == 10) {
            Intent intent = new Intent(mContext, XHuodongDetailActivity.class);
            intent.putExtra("sn", item.getGame_id());
            mContext.startActivity(intent);
        } else if (item.getType() == 100) {
            Intent intent = new Intent(mContext, XHuodongWebViewActivity.class);
            intent.putExtra("id", item.getId());
            intent.putExtra("title", item.getTitle());
            intent.putExtra("url", item.getUrl());
            intent.putExtra("share_title", item.getShare_title());
            intent.putExtra("share_url", item.getShare_url());
            mContext.startActivity(intent);
        } else if (item.getType() == 6) {
            Intent intent = new Intent(mContext, ArticleDetailActivity.class);
            intent.putExtra("ARTICLE_ID_KEY", item.getGame_id());
            mContext.startActivity(intent);
        } else if (item.getType() == 5) {
            Intent intent = new Intent(mContext, XGiftDetailActivity.class);
            intent.putExtra("f_id", item.getGame_id());
            mContext.startActivity(intent);
        } else if (item.getType() == 7) {
            Intent intent = new Intent(mContext, XThemeDetailActivity.class);
            intent.putExtra("ID_KEY", item.getGame_id());
            intent.putExtra("TITLE_KEY", item.getTitle());
            mContext.startActivity(intent);
        } else if (item.getType() == 8 || item.getType() == 9) {
            if (!TextUtils.isEmpty(item.getVideo_url())) {
                Intent intent = new Intent(mContext, XColumnPlayActivity.class);
                intent.putExtra("KEY_ID", item.getGame_id());
                intent.putExtra("VIDEO_URL", item.getVideo_url());
                intent.putExtra("IMG_URL", item.getImg());
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, XTopicDetailActivity.class);
                intent.putExtra("KEY_ID", item.getGame_id());
                intent.putExtra("KEY_TITLE", item.getTitle());
                mContext.startActivity(intent);
            }
        } else if (item.getType() == 11) {
            // game_id "-1" opens the mall home screen with no extras. Any other id opens that
            // item's detail. game_id must be non-null here because equals is called on it.
            if (item.getGame_id().equals("-1")) {
                mContext.startActivity(new Intent(mContext, XMallMainActivity.class));
            } else {
                Intent intent = new Intent(mContext, XMallDetailActivity.class);
                intent.putExtra("ID_KEY", item.getGame_id());
                intent.putExtra("title", item.getTitle());
                mContext.startActivity(intent);
            }
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check works because instantiateItem returns the inflated view itself as the key
        // object.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Mirrors the addView in instantiateItem, so each page view is removed when the pager
        // drops it.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and re-instantiate every page after
        // notifyDataSetChanged, so a changed banner list is redrawn.
        return POSITION_NONE;
    }
}
