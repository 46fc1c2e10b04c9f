/*
 * Lists a huodong's images as thumbnails in a RecyclerView and opens XPicBrowserActivity on tap.
 * list holds the URLs loaded into the rows and biglist the URLs handed to the browser. The tapped
 * row's position is sent as the browser index, so the two lists are taken to line up entry by
 * entry. Each thumbnail is loaded as a Bitmap, and the ImageView is resized from the bitmap's own
 * size before the bitmap is shown.
 */
package com.renledex.dashou.newframe.modules.huodong;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.newframe.modules.game.XPicBrowserActivity;

import java.util.ArrayList;
import java.util.List;

public class XHuodongDetailSubImgAdapter extends RecyclerView.Adapter<XHuodongDetailSubImgAdapter.ItemHolderView> {

    Context mContext;
    List<String> list;
    List<String> biglist;

    public XHuodongDetailSubImgAdapter(Context mContext, List<String> list, List<String> biglist) {
        this.mContext = mContext;
        this.list = list;
        this.biglist = biglist;
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.x_huodong_detail_sub_img_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        // A row with an empty URL returns here, so it gets neither an image load nor a click
        // listener.
        if (TextUtils.isEmpty(list.get(position)))
            return;
        Glide.with(mContext).load(list.get(position)).asBitmap().
                into(new ImageViewTarget<Bitmap>(holder.img) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        int w = resource.getWidth();
                        int h = resource.getHeight();
                        // Tall bitmaps are shrunk more. With a screen height of 1920 the limit is
                        // 384, so a 1000x1200 bitmap becomes 200x240 (1/5), while a 400x300 one
                        // becomes 300x225 (3/4). Multiplication runs before division, so w * 1 / 5
                        // truncates only once.
                        if (h > ScreenUtils.getScreenHeight() / 5) {
                            int width = w * 1 / 5;
                            int height = h * 1 / 5;
                            ViewGroup.LayoutParams para = view.getLayoutParams();
                            para.height = height;
                            para.width = width;
                            // isLandscape is a single field for the whole adapter, so it holds the
                            // orientation of whichever bitmap was set last. A square bitmap counts
                            // as landscape.
                            if (resource.getWidth() >= resource.getHeight()) { //横图
                                isLandscape = true;
                            } else {  //竖图
                                isLandscape = false;
                            }
                            view.setLayoutParams(para);
                        } else {
                            int width = w * 3 / 4;
                            int height = h * 3 / 4;
                            ViewGroup.LayoutParams para = view.getLayoutParams();
                            para.height = height;
                            para.width = width;
                            if (resource.getWidth() >= resource.getHeight()) { //横图
                                isLandscape = true;
                            } else { //竖图
                                isLandscape = false;
                            }
                            view.setLayoutParams(para);
                        }
                        view.setImageBitmap(resource);
                    }
                });
        //点击大图查看
        holder.itemView.setTag(position);
        // The position is stored as a tag at bind time and read back here, so a tap uses the
        // position from the row's latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                Intent intent=new Intent(mContext, XPicBrowserActivity.class);
                // Opens the browser at the tapped index with biglist copied into an ArrayList, the
                // type putStringArrayListExtra takes, plus a fixed max_select_count of 9.
                intent.putExtra("max_select_count", 9);
                intent.putStringArrayListExtra("picList",new ArrayList<String>(biglist));
                intent.putExtra("index", tag);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {
        ImageView img;
        public ItemHolderView(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img);
        }
    }

    boolean isLandscape;
}
