/*
 * Shows user avatars as circles in a RecyclerView. Each non-empty URL is loaded as a
 * centre-cropped bitmap, wrapped in a RoundedBitmapDrawable made circular, and set on the image.
 * If the load fails, the default head drawable is shown instead. Holders are
 * XTopicDetailSubImgAdapter.ItemHolderView instances built from this adapter's own layout.
 */
package com.renledex.dashou.newframe.modules.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.Glide;
import com.renledex.dashou.R;

import java.util.List;

public class XTopicDetailSubUserImgAdapter extends RecyclerView.Adapter<XTopicDetailSubImgAdapter.ItemHolderView> {

    Context mContext;

    /**
     * Avatar URLs, one per row.
     */
    List<String> list;

    public XTopicDetailSubUserImgAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }


    @Override
    public XTopicDetailSubImgAdapter.ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new XTopicDetailSubImgAdapter.ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.x_topic_detail_sub_user_img_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(XTopicDetailSubImgAdapter.ItemHolderView holder, int position) {

        // Rows with an empty URL are neither loaded nor styled.
        if (!TextUtils.isEmpty(list.get(position))) {

            // The background and 5-pixel padding are set before the load, so the head drawable
            // stays visible around the circular image.
            holder.img.setBackgroundResource(R.drawable.user_head_dark);
            holder.img.setPadding(5,5,5,5);
            Glide.with(mContext)
                    .load(list.get(position))
                    .asBitmap()
                    .centerCrop()
                    .error(R.drawable.user_head_dark)
                    .into(new BitmapImageViewTarget(holder.img) {
                        // Overrides the default bitmap handling so the result is drawn clipped to
                        // a circle rather than as a square.
                        @Override
                        protected void setResource(Bitmap resource) {

                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            // A circular shape overrides any corner radius set on the drawable.
                            circularBitmapDrawable.setCircular(true);
                            view.setImageDrawable(circularBitmapDrawable);

                        }
                    });

        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return list == null ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {
        ImageView img;

        public ItemHolderView(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
