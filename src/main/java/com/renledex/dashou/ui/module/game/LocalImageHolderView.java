/*
 * Supplies ConvenientBanner pages: createView inflates a page and keeps its ImageView, and
 * UpdateUI then loads the BannerData image URL into that view with Glide.
 */
package com.renledex.dashou.ui.module.game;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.ui.fragment.game.model.BannerData;

public class LocalImageHolderView implements Holder<BannerData> {
    /**
     * Set by createView, so UpdateUI must run after it on the same instance.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_banner_item_view, null);
        imageView = (ImageView) view.findViewById(R.id.imageview);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerData data) {
        // A null or empty URL leaves the ImageView untouched; otherwise default_pic shows while
        // Glide loads.
        if (!TextUtils.isEmpty(data.getImg())) {
            Glide.with(context).load(data.getImg()).placeholder(R.drawable.default_pic).into(imageView);
        }
    }
}
