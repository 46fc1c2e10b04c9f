/*
 * Lists comment entries in a RecyclerView. Each row shows a title, author, time, reply content, a
 * circular avatar, and, after a coloured label, the user's own comment. Row clicks and long clicks
 * go to listeners the caller supplies, which read the row's position from the view tag. Taps on
 * the own-comment line open a detail screen that gotoDetailView picks from the item's type. The
 * constructor saves the first item's id in shared preferences, so the list must not be empty, and
 * addList and removeItemData change the same list the adapter binds from.
 */
package com.renledex.dashou.newframe.modules.circle;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.SharePreUtils;
import com.renledex.dashou.newframe.modules.column.XColumnPlayActivity;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongDetailActivity;
import com.renledex.dashou.newframe.modules.models.XMyCommentModel;
import com.renledex.dashou.newframe.modules.theme.XThemeDetailActivity;
import com.renledex.dashou.ui.MsgSystemDetailActivity;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.renledex.dashou.ui.module.information.ArticleDetailActivity;

import java.util.List;

public class XMyReplyAdapter extends RecyclerView.Adapter<XMyReplyAdapter.ItemViewHolder> {

    Context mContext;
    private List<XMyCommentModel.DataBean> list;
    /**
     * Optional; attached to both the row and the own-comment text, but only when it is set before
     * binding.
     */
    View.OnLongClickListener longClickListener;
    /**
     * One listener shared by all rows and bound as it is, so it should be set before rows bind.
     */
    View.OnClickListener onClickListener;

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public List<XMyCommentModel.DataBean> getList() {
        return list;
    }

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public XMyReplyAdapter(Context mContext, List<XMyCommentModel.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
        // Stores the first item's id under MY_COMMENT_MSG; because get(0) is read, the list passed
        // in must hold at least one item.
        SharePreUtils.setStringPreference(mContext, "MY_COMMENT_MSG", list.get(0).getId());
    }

    public void addList(List<XMyCommentModel.DataBean> list) {
        // Appends to the bound list without notifying the adapter, so callers must trigger the
        // refresh. The list given to the constructor must accept additions.
        this.list.addAll(list);
    }

    public void removeItemData(int itemPos) {
        // itemPos must be within 0..size-1. A full notifyDataSetChanged rebinds every row, so the
        // position tags on later rows are updated after the shift.
        list.remove(itemPos);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_my_comment_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final XMyCommentModel.DataBean commentModel = list.get(position);
        holder.typeText.setText(commentModel.getTitle());
        holder.userNameText.setText(commentModel.getUsername());
        holder.dataText.setText(commentModel.getCreate_time());
        holder.msgText.setText(commentModel.getReply_content());
        // The avatar is a square of an eighth of getWidth, e.g. 1080/8 = 135 pixels.
        holder.userImg.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 8, ResourceUtils.getWidth(mContext) / 8));

        if (!TextUtils.isEmpty(commentModel.getUserlogo())) {
            // Loads the image as a bitmap so setResource can wrap it in a circular
            // RoundedBitmapDrawable; if loading fails, the error drawable is shown instead.
            Glide.with(mContext)
                    .load(commentModel.getUserlogo())
                    .asBitmap()
                    .centerCrop()
                    .error(R.drawable.user_head_dark)
                    .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(holder.userImg) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            view.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            // With no logo URL, the default head image is set directly, replacing whatever a
            // recycled holder showed.
            holder.userImg.setImageResource(R.drawable.user_head_dark);
        }

        // The tag carries the position for the shared click and long-click listeners.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(onClickListener);
        // Attached only when non-null, so the listener must be set before items bind.
        if (longClickListener != null) {
            holder.itemView.setOnLongClickListener(longClickListener);
        }
        // The label is HTML-coloured text; my_content is added after it inside the same fromHtml
        // call.
        holder.subText.setText(Html.fromHtml("<font color='#2ab4b3'>我的评论：</font>" + commentModel.getMy_content()));
        holder.subText.setTag(position);
        holder.subText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //gotoDetailView
                int pos = (int) v.getTag();
                // The position is read from the tag at click time, and the item is then fetched
                // again from list.
                XMyCommentModel.DataBean commentModel = list.get(pos);
                gotoDetailView(commentModel);
            }
        });
        if (longClickListener != null) {
            holder.subText.setOnLongClickListener(longClickListener);
        }
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView dataText;
        private TextView typeText;
        private TextView subText;
        private TextView userNameText;
        private TextView msgText;
        private ImageView userImg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            dataText = (TextView) itemView.findViewById(R.id.data_text);
            userImg = (ImageView) itemView.findViewById(R.id.user_img);
            userNameText = (TextView) itemView.findViewById(R.id.user_name_text);
            typeText = (TextView) itemView.findViewById(R.id.type_text);
            msgText = (TextView) itemView.findViewById(R.id.msg_text);
            subText = (TextView) itemView.findViewById(R.id.sub_text);
        }
    }

    /**
     * Does nothing for deleted items. Otherwise it picks a screen by type and logs a "community"
     * event with the item's title, even for types that open no screen.
     */
    public void gotoDetailView(XMyCommentModel.DataBean commentModel) {
        if (!commentModel.isIs_delete()) {
            // Type 2 opens the game page and 4 opens topic detail. Type 6 opens the video player
            // when a video URL exists, and topic detail otherwise. Type 8 opens the event page by
            // sn, and 100 opens the player comment screen with pid. Every branch passes the
            // comment id as KEY_COMMENT_ID.
            if (commentModel.getType() == 2) {
                Intent intent = new Intent(mContext, XGameDetailActivity.class);
                intent.putExtra("KEY_COMMENT_ID", commentModel.getComment_id());
                intent.putExtra("game_id", commentModel.getGame_id());
                mContext.startActivity(intent);
            } else if (commentModel.getType() == 4) {
                Intent intent = new Intent(mContext, XTopicDetailActivity.class);
                intent.putExtra("KEY_COMMENT_ID", commentModel.getComment_id());
                intent.putExtra("KEY_TYPE", commentModel.getType());
                mContext.startActivity(intent);
            } else if (commentModel.getType() == 6) {
                if (!TextUtils.isEmpty(commentModel.getVideo_url())) {
                    Intent intent = new Intent(mContext, XColumnPlayActivity.class);
                    intent.putExtra("KEY_COMMENT_ID", commentModel.getComment_id());
                    intent.putExtra("VIDEO_URL", commentModel.getVideo_url());
                    intent.putExtra("IMG_URL", commentModel.getLogo());
                    intent.putExtra("KEY_TYPE", commentModel.getType());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, XTopicDetailActivity.class);
                    intent.putExtra("KEY_COMMENT_ID", commentModel.getComment_id());
                    intent.putExtra("KEY_TYPE", commentModel.getType());
                    mContext.startActivity(intent);
                }

            } else if (commentModel.getType() == 8) {
                Intent intent = new Intent(mContext, XHuodongDetailActivity.class);
                intent.putExtra("KEY_COMMENT_ID", commentModel.getComment_id());
                intent.putExtra("sn", commentModel.getSn());
                mContext.startActivity(intent);
            }else if( commentModel.getType()==100){
                Intent intent = new Intent(mContext, XPlayerCommentActivity.class);
                intent.putExtra("KEY_COMMENT_ID", commentModel.getComment_id());
                intent.putExtra("KEY_ID", commentModel.getPid());
                mContext.startActivity(intent);
            }

            com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "community", "回复--" + commentModel.getTitle());

        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        if (list == null)
            return 0;
        return list.size();
    }


    private void gotoDetail(int type, String value, String title, String content) {
        if (type == 1) {
            Intent intent = new Intent(mContext, XGiftDetailActivity.class);
            intent.putExtra("f_id", value);
            mContext.startActivity(intent);
        } else if (type == 2) {
            Intent intent = new Intent(mContext, XGameDetailActivity.class);
            intent.putExtra("game_id", value);
            intent.putExtra("title", title);
            mContext.startActivity(intent);
        } else if (type == 3) {
            Intent intent = new Intent(mContext, ToWebViewActivity.class);
            intent.putExtra("url", value);
            intent.putExtra("title", title);
            mContext.startActivity(intent);
        } else if (type == 4) {
            Intent intent = new Intent(mContext, XHuodongDetailActivity.class);
            intent.putExtra("sn", value);
            mContext.startActivity(intent);
        } else if (type == 5) {
            Intent intent = new Intent(mContext, MsgSystemDetailActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("from_notify_title", title);
            mContext.startActivity(intent);
        } else if (type == 6) {
            Intent intent = new Intent(mContext, ArticleDetailActivity.class);
            intent.putExtra("ARTICLE_ID_KEY", value);
            mContext.startActivity(intent);
        } else if (type == 7) {
            // 主题
            Intent intent = new Intent(mContext, XThemeDetailActivity.class);
            intent.putExtra("ID_KEY", value);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, XGiftDetailActivity.class);
            intent.putExtra("f_id", value);
            mContext.startActivity(intent);
        }
    }
}
