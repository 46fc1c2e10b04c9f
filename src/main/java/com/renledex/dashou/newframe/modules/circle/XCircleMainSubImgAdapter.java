/*
 * Binds a list of image URLs into a RecyclerView, sizes each cell by how many images there are,
 * and opens a full-screen picture browser on tap. A single image is loaded as a bitmap so that its
 * cell can be resized to keep the picture's aspect ratio. With several images, every cell gets the
 * same square size. A tap passes the whole biglist and the tapped position to XPicBrowserActivity,
 * so list and biglist are expected to line up index by index.
 */
package com.renledex.dashou.newframe.modules.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.newframe.modules.game.XPicBrowserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses XTopicDetailSubImgAdapter.ItemHolderView as its holder type, and each bind fills that
 * holder's img view.
 */
public class XCircleMainSubImgAdapter extends RecyclerView.Adapter<XTopicDetailSubImgAdapter.ItemHolderView> {


    /**
     * URLs shown in the cells; a null list makes the adapter report zero items.
     */
    List<String> list;

    /**
     * URLs handed to the picture browser on tap; the tapped position indexes into this list, not
     * into list.
     */
    List<String> biglist;
    Context mContext;
    boolean isLandscape;
    public XCircleMainSubImgAdapter(Context mContext, List<String> list, List<String> biglist) {
        this.mContext = mContext;
        this.list = list;
        this.biglist = biglist;
    }


    @Override
    public XTopicDetailSubImgAdapter.ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new XTopicDetailSubImgAdapter.ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.x_topic_detail_sub_img_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(final XTopicDetailSubImgAdapter.ItemHolderView holder, int position) {
        // An empty or null URL skips the whole bind, so the cell gets no new image and no click
        // handler.
        if (!TextUtils.isEmpty(list.get(position))) {
            // 只有一张图片时按原图比例显示
            if(getItemCount()==1){
                // The bitmap target lets setResource measure the decoded image before showing it,
                // which the single-image sizing below needs.
                Glide.with(mContext)
                        .load(list.get(position))
                        .asBitmap()
                        .into(new ImageViewTarget<Bitmap>(holder.img) {
                            @Override
                            protected void setResource(Bitmap resource) {

                                int hh;
                                int ww;
                                int w = resource.getWidth();
                                int h = resource.getHeight();

                                // The longer side is set to geHeight/4-20 and the other side is
                                // scaled to match. For example, with geHeight 1920 and an 800x600
                                // image, ww is 460 and hh is 460*600/800 = 345. Multiplying before
                                // dividing keeps the integer result from dropping toward zero.
                                if(w >= h){
                                    hh = (ResourceUtils.geHeight(mContext)/4-20)* h /w;
                                    ww =ResourceUtils.geHeight(mContext)/4-20;
                                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                                    layoutParams.height = hh;
                                    layoutParams.width = ww;
                                    view.setLayoutParams(layoutParams);
                                }else {
                                    ww = (ResourceUtils.geHeight(mContext)/4-20)* w /h;
                                    hh = ResourceUtils.geHeight(mContext)/4-20;
                                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                                    layoutParams.height = hh;
                                    layoutParams.width = ww;
                                    view.setLayoutParams(layoutParams);
                                }

                                if(resource.getWidth() >= resource.getHeight()){
                                    isLandscape = true;
                                }else {
                                    isLandscape = false;
                                }

                                view.setImageBitmap(resource);

                            }
                        });
            }else {
                // With two or more images, each cell is a square of a third of getWidth minus 20,
                // e.g. 1080/3-20 = 340 pixels, whatever the image's own shape.
                holder.img.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 3-20, ResourceUtils.getWidth(mContext) / 3-20));

                Glide.with(mContext)
                        .load(list.get(position))
                        .into(holder.img);
            }

            // The position is stored on the view so the listener reads the index when the click
            // happens.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    Intent intent = new Intent(mContext, XPicBrowserActivity.class);
                    intent.putExtra("max_select_count", 9);
                    // A new ArrayList is built because putStringArrayListExtra takes an ArrayList,
                    // while biglist may be any List.
                    intent.putStringArrayListExtra("picList", new ArrayList<>(biglist));
                    intent.putExtra("index", index);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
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
