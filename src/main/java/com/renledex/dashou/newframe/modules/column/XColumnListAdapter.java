/*
 * Binds a list of column entries into a RecyclerView, one row per entry, showing avatar, name, an
 * optional HTML description and two counts. The fragment creates it with the first page, appends
 * later pages through addList, and then notifies it itself. Tapping a row opens
 * XColumnDetailActivity with that row's id, name, avatar URL and the hide-game flag, and logs an
 * analytics event.
 */
package com.renledex.dashou.newframe.modules.column;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.newframe.modules.models.XColumnListModel;

import java.util.List;

public class XColumnListAdapter extends RecyclerView.Adapter<XColumnListAdapter.ItemViewHolder> {
    Context mContext;
    /**
     * Held by reference, not copied, so addList grows the very list passed to the constructor;
     * getItemCount treats a null list as zero rows.
     */
    private List<XColumnListModel.DataBean> list;
    /**
     * Read when a row is clicked, not when it is bound, so a change through setHideGame also
     * reaches rows already on screen.
     */
    boolean isHideGame = false;

    public boolean isHideGame() {
        return isHideGame;
    }

    public void setHideGame(boolean isHideGame) {
        this.isHideGame = isHideGame;
    }

    /**
     * Appends without notifying the RecyclerView; the caller must call notifyDataSetChanged
     * afterwards, as the fragment does after each extra page.
     */
    public void addList(List<XColumnListModel.DataBean> addList) {
        list.addAll(addList);
    }

    public XColumnListAdapter(Context context, List<XColumnListModel.DataBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_column_list_itemview, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        XColumnListModel.DataBean columnBean = list.get(position);
        holder.authorText.setText(columnBean.getName());
        // An empty or null URL skips the loader and shows the default head image directly; a
        // failed load falls back to the same image.
        if (!TextUtils.isEmpty(columnBean.getPic())) {
            // load the avatar as a bitmap and show it as a circle
            Glide.with(mContext).load(columnBean.getPic())
                    .asBitmap()
                    .centerCrop()
                    .error(R.drawable.user_head_dark)
                    .into(new BitmapImageViewTarget(holder.authorImg) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Wraps the decoded bitmap in a circular drawable, so the avatar is
                            // drawn round instead of as the square centre crop.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            view.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            holder.authorImg.setImageResource(R.drawable.user_head_dark);
        }
        // Both branches set visibility because holders are recycled: a row reused after one that
        // had a description would otherwise keep the old visibility.
        if (TextUtils.isEmpty(columnBean.getDescript())) {
            holder.descText.setVisibility(View.GONE);
        } else {
            holder.descText.setText(Html.fromHtml(columnBean.getDescript()));
            holder.descText.setVisibility(View.VISIBLE);
        }
        holder.videoCountText.setText("视频数：" + columnBean.getVideo_num());
        holder.articleCountText.setText("专栏数：" + columnBean.getZhuanlan_num());
        // The bean travels on the view tag, so the click handler reads whichever bean the recycled
        // row currently shows rather than a captured position.
        holder.itemView.setTag(columnBean);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XColumnListModel.DataBean curBean = (XColumnListModel.DataBean) v.getTag();
                Intent intent = new Intent(mContext, XColumnDetailActivity.class);
                intent.putExtra("id", curBean.getId());
                intent.putExtra("NAME_KEY", curBean.getName());
                intent.putExtra("AVATAR_URL", curBean.getPic());
                intent.putExtra("IS_HIDE_GAME", isHideGame);
                mContext.startActivity(intent);
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "community", "频道列表--" + curBean.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView authorImg;
        private TextView authorText;
        private TextView descText;
        private TextView videoCountText;
        private TextView articleCountText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            authorImg = (ImageView) itemView.findViewById(R.id.author_img);
            authorText = (TextView) itemView.findViewById(R.id.author_text);
            descText = (TextView) itemView.findViewById(R.id.desc_text);
            videoCountText = (TextView) itemView.findViewById(R.id.video_count_text);
            articleCountText = (TextView) itemView.findViewById(R.id.article_count_text);
        }
    }
}
