/*
 * Builds and fills one page of the picture browser. createView inflates a page with an image and a
 * circular progress bar, and UpdateUI loads a URL into that page with Glide. While the picture
 * loads, a default picture and the spinner show. On success the image is resized to the screen
 * width at its own aspect ratio and the spinner hides; on failure the default picture comes back.
 * Tapping the image closes the hosting activity.
 */
package com.renledex.dashou.newframe.modules.game;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.view.CircleProgressBar;

public class XPicImageHolderView implements Holder<String> {
    private ImageView img;//布局图片
    private ImageView btn;
    Context mContext;
    CircleProgressBar mCircleProgressBar;
    @Override
    public View createView(Context context) {

        // UpdateUI and the tap handler use this stored context rather than their own argument, so
        // createView must run before UpdateUI on the same holder.
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.x_pic_img_itemview, null);
        img = (ImageView) view.findViewById(R.id.loading_guide_img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity)mContext).finish();
            }
        });
        mCircleProgressBar= (CircleProgressBar) view.findViewById(R.id.progressBar);
        return view;
    }

    @Override
    public void UpdateUI(Context context, final int position, final String data) {
        // An empty or null URL skips Glide and just shows the default picture.
        if (!TextUtils.isEmpty(data)) {
            Glide.with(mContext)
                    .load(data)
                    .asBitmap()
                    .into(new ImageViewTarget<Bitmap>(img) {  //这里可以自己写回调
                        @Override
                        protected void setResource(Bitmap bitmap) {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            int screenWidth = ResourceUtils.getWidth(mContext);
                            // Scales the height to the screen width with integer math: a 800x600
                            // bitmap on a 1080 px wide screen gives 600 * 1080 / 800 = 810 px.
                            int cellHeight = height * screenWidth / width;
                            ViewGroup.LayoutParams para;
                            para = this.view.getLayoutParams();
                            para.height = cellHeight;
                            para.width = screenWidth;
                            this.view.setLayoutParams(para);
                            view.setImageBitmap(bitmap);
                            mCircleProgressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            // Shows the default picture and the spinner while the request runs.
                            this.view.setImageResource(R.drawable.default_pic);
                            mCircleProgressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            this.view.setImageResource(R.drawable.default_pic);
                            mCircleProgressBar.setVisibility(View.GONE);
                        }
                    });
        } else
            img.setImageResource(R.drawable.default_pic);
    }
}
