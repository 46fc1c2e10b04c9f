/*
 * Shows a topic's image thumbnails and opens a full-size browser on tap. A single image is loaded
 * as a bitmap, and its view is sized to the image's aspect ratio. When there are several images,
 * each gets a square cell. Clicking a cell launches XPicBrowserActivity with the full biglist and
 * the tapped position, so biglist is expected to line up with list index by index.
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

public class XTopicDetailSubImgAdapter extends RecyclerView.Adapter<XTopicDetailSubImgAdapter.ItemHolderView> {

    Context mContext;
    /**
     * Set from the most recently loaded single-image bitmap: true when its width is at least its
     * height.
     */
    boolean isLandscape;

    /**
     * Thumbnail URLs that drive the rows; biglist holds the URLs handed to the browser.
     */
    List<String> list;
    List<String> biglist;

    public XTopicDetailSubImgAdapter(Context mContext, List<String> list, List<String> biglist) {
        this.mContext = mContext;
        this.list = list;
        this.biglist = biglist;
    }


    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.x_topic_detail_sub_img_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {

        // Rows with an empty URL get neither an image load nor a click listener.
        if (!TextUtils.isEmpty(list.get(position))) {

            if (getItemCount() == 1){
                // load the bitmap first so the view can be sized to its aspect ratio
                Glide.with(mContext)
                        .load(list.get(position))
                        .asBitmap()
                        .into(new ImageViewTarget<Bitmap>(holder.img) {
                            @Override
                            protected void setResource(Bitmap bitmap) {
                                int Width = bitmap.getWidth();
                                int Height = bitmap.getHeight();

                                // Square images take this branch. E.g. geHeight 1920 gives
                                // needHeight 460, and a 600x900 bitmap gets width 460*600/900 =
                                // 306 after integer division.
                                if (Height >= Width) {
                                    int needHeight = ResourceUtils.geHeight(mContext) / 4 - 20;
                                    int needWidth = needHeight * Width / Height;
                                    ViewGroup.LayoutParams para = view.getLayoutParams();
                                    para.height = needHeight;
                                    para.width = needWidth;
                                    view.setLayoutParams(para);
                                } else {
                                    // The same bound now caps the width: for geHeight 1920, a
                                    // 900x600 bitmap becomes 460 wide and 306 high.
                                    int needWidth = ResourceUtils.geHeight(mContext) / 4 - 20;
                                    int needHeight = needWidth * Height / Width;
                                    ViewGroup.LayoutParams para = view.getLayoutParams();
                                    para.height = needHeight;
                                    para.width = needWidth;
                                    view.setLayoutParams(para);
                                }
                                // Unlike the sizing branch, a square bitmap counts as landscape
                                // here.
                                if (bitmap.getWidth() >= bitmap.getHeight()) {
                                    isLandscape = true;
                                } else {
                                    isLandscape = false;
                                }

                                view.setImageBitmap(bitmap);
                            }
                        });

            }else {
                // Each cell is square, with sides a quarter of ResourceUtils.getWidth minus 10;
                // e.g. 1080 gives 260x260.
                holder.img.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 4 - 10, ResourceUtils.getWidth(mContext) / 4 - 10));
                Glide.with(mContext).load(list.get(position))
                        .dontAnimate()
                        .into(holder.img);
            }

            // The position is read back from the tag at click time rather than captured in the
            // listener.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();

                    Intent intent = new Intent(mContext, XPicBrowserActivity.class);
                    intent.putExtra("max_select_count", 9);
                    // Copies biglist into a new ArrayList, since putStringArrayListExtra takes an
                    // ArrayList.
                    intent.putStringArrayListExtra("picList", new ArrayList<String>(biglist));
                    intent.putExtra("index", position);
                    mContext.startActivity(intent);
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return list == null ? 0 : list.size();
    }


    /**
     * Also used as the holder type by XTopicDetailSubUserImgAdapter.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {
        ImageView img;

        public ItemHolderView(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
