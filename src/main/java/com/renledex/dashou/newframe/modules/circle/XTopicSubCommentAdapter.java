/*
 * Shows one comment thread in a RecyclerView: position 0 is the parent comment, drawn with a
 * header layout that can carry an image grid and a video, and positions 1..n are the replies from
 * subList, shifted by one. Callers set the click listeners before rows are bound. Each bound row
 * tags its praise button and root view with its adapter position, so those listeners can map a tap
 * back through getTypeData or setPraiseData. addSubCommentData appends a reply and writes the same
 * list back into the parent model. Both mutators re-bind rows, so counts and reply text follow the
 * models.
 */
package com.renledex.dashou.newframe.modules.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.view.ExpandableTextView;
import com.renledex.dashou.newframe.modules.game.XVideoPlayerActivity;
import com.renledex.dashou.newframe.modules.models.XTopicDetailCommentModel;

import java.util.ArrayList;
import java.util.List;

public class XTopicSubCommentAdapter extends RecyclerView.Adapter {
    Context mContext;
    int parentPosition;
    /**
     * View type for reply rows; getItemViewType never returns it, since non-header rows get the
     * base adapter's default type, and onCreateViewHolder treats every type other than the header
     * type as a reply.
     */
    private int TYPE_ITEM_NORMAL = 1000;
    /**
     * Header type, 1001, returned only for position 0.
     */
    private int TYPE_ITEM_HEADER = TYPE_ITEM_NORMAL + 1;
    XTopicDetailCommentModel.DataBean parentData;
    /**
     * Replies in display order, where index i is shown at adapter position i + 1; when null the
     * adapter shows no rows at all, not even the header.
     */
    List<XTopicDetailCommentModel.DataBean> subList;
    /**
     * Handed to every reply's ExpandableTextView together with an index; sized from the row count
     * and replaced rather than cleared when a reply is added.
     */
    SparseBooleanArray mSparseBooleanArray;
    View.OnClickListener praiseOnClickListener;
    View.OnClickListener onClickListener;

    public XTopicSubCommentAdapter(Context mContext, XTopicDetailCommentModel.DataBean parentData, List<XTopicDetailCommentModel.DataBean> subList) {
        this.mContext = mContext;
        this.parentData = parentData;
        this.subList = subList;
        // getItemCount reads subList, so both model fields must be assigned before this line; with
        // a null subList the initial capacity is 0.
        mSparseBooleanArray = new SparseBooleanArray(getItemCount());
    }

    /**
     * Marks a row as praised locally: position 0 updates the parent, any other position updates
     * subList[position - 1], e.g. position 3 with ding 7 turns the third reply into ding 8 and
     * is_ding 1. Only that row is re-bound, which switches its icon and count color to the praised
     * style.
     */
    public void setPraiseData(int position) {
        if (position == 0) {
            parentData.setDing(parentData.getDing() + 1);
            parentData.setIs_ding(1);
        } else {
            subList.get(position - 1).setDing(subList.get(position - 1).getDing() + 1);
            subList.get(position - 1).setIs_ding(1);
        }
        notifyItemChanged(position);
    }

    /**
     * Appends the reply at the end, creating the list when it is null, so a null list goes from 0
     * rows to 2 (header plus the new reply).
     */
    public void addSubCommentData(int position, XTopicDetailCommentModel.DataBean data) {
        if (subList == null) {
            subList = new ArrayList<>();
            subList.add(data);
        } else {
            subList.add(data);
        }
        // Keeps the parent model's reply list pointing at the same list this adapter displays.
        parentData.setReply(subList);
        // A fresh array drops every state recorded for the old rows before the full re-bind.
        mSparseBooleanArray = new SparseBooleanArray(getItemCount());
        notifyDataSetChanged();
    }

    public XTopicDetailCommentModel.DataBean getParentData() {
        return parentData;
    }

    /**
     * Reverses the position shift used in binding, so a listener that reads a row's tag can fetch
     * its model, e.g. position 2 returns subList[1].
     */
    public XTopicDetailCommentModel.DataBean getTypeData(int position) {
        if (position == 0) {
            return parentData;
        } else {
            return subList.get(position - 1);
        }
    }

    public void setPraiseOnClickListener(View.OnClickListener praiseOnClickListener) {
        this.praiseOnClickListener = praiseOnClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header layout only for the type returned at position 0; any other type inflates the
        // reply layout.
        if (viewType == TYPE_ITEM_HEADER) {
            return new HeadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_topic_sub_comment_header_view, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_topic_sub_comment_itemview, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The header branch always binds parentData whatever the position; the reply branch below
        // reads subList[position - 1].
        if (holder instanceof HeadViewHolder) {
            final HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            final XTopicDetailCommentModel.DataBean bean = parentData;
            if (bean.getIs_ding() == 1) {
                headViewHolder.praiseText.setTextColor(mContext.getResources().getColor(R.color.action_bar_text));
                headViewHolder.praiseImg.setImageResource(R.mipmap.x_ic_small_good_on);
            } else {
                headViewHolder.praiseImg.setImageResource(R.mipmap.x_ic_small_good);
                headViewHolder.praiseText.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
            }
            headViewHolder.praiseText.setText(bean.getDing() + "");
            headViewHolder.userNameText.setText(bean.getUsername());
            headViewHolder.timeText.setText(bean.getCreate_time());
            if (!TextUtils.isEmpty(bean.getContent()))
                headViewHolder.descText.setText(Html.fromHtml(bean.getContent()));
            // Avatar is a square one eighth of the screen width, e.g. 1080 px gives 135 x 135.
            headViewHolder.userImg.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 8, ResourceUtils.getWidth(mContext) / 8));
            // Loads the avatar as a center-cropped bitmap and wraps it in a circular drawable in
            // setResource; a failed load or an empty logo URL shows the default head image.
            if (!bean.getUserlogo().isEmpty()) {
                Glide.with(mContext).load(bean.getUserlogo()).asBitmap().centerCrop().error(R.drawable.user_head_dark).into(new BitmapImageViewTarget(headViewHolder.userImg) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        view.setImageDrawable(circularBitmapDrawable);
                    }
                });
            } else headViewHolder.userImg.setImageResource(R.drawable.user_head_dark);
            // The position tag tells the shared praise listener which row was tapped; that
            // listener is attached only when set, while the row listener is attached even when
            // null.
            headViewHolder.praiseView.setTag(position);
            if (praiseOnClickListener != null)
                headViewHolder.praiseView.setOnClickListener(praiseOnClickListener);
            headViewHolder.itemView.setTag(position);
            headViewHolder.itemView.setOnClickListener(onClickListener);

            // Layout follows the image count: one image uses a single column, exactly four use a 2
            // x 2 grid, and any other count uses three columns, so five images fill a row of 3 and
            // a row of 2.
            if (bean.getImg_s() == null) {
                headViewHolder.imgRecyclerView.setVisibility(View.GONE);
            } else {
                if (bean.getImg_s().size() == 1) {
                    headViewHolder.imgRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                } else if (bean.getImg_s().size() == 4) {
                    headViewHolder.imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                } else {
                    headViewHolder.imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                }
                // Turns off nested scrolling so the inner grid scrolls with the outer list.
                headViewHolder.imgRecyclerView.setNestedScrollingEnabled(false);
                // A new image adapter is built on every bind from the img_s and img_o lists.
                XTopicDetailSubImgAdapter subImgAdapter = new XTopicDetailSubImgAdapter(mContext, bean.getImg_s(), bean.getImg_o());
                headViewHolder.imgRecyclerView.setAdapter(subImgAdapter);
                headViewHolder.imgRecyclerView.setVisibility(View.VISIBLE);
            }
            // The video area is shown only when a video URL exists; its thumbnail is loaded from
            // the separate comment_video_url_s field.
            if (TextUtils.isEmpty(bean.getComment_video_url())) {
                headViewHolder.videoView.setVisibility(View.GONE);
            } else {
                headViewHolder.videoView.setVisibility(View.VISIBLE);
                // The thumbnail box is one third of the screen width tall with a 16:9 width in
                // integer math: width 1080 gives 360 tall and 360 * 16 / 9 = 640 wide, and Glide
                // is asked for the same size.
                headViewHolder.videoImg.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 3 * 16 / 9, ResourceUtils.getWidth(mContext) / 3));
                Glide.with(mContext).load(bean.getComment_video_url_s()).dontAnimate().error(R.drawable.default_pic).override(ResourceUtils.getWidth(mContext) / 3 * 16 / 9, ResourceUtils.getWidth(mContext) / 3).into(headViewHolder.videoImg);
                // The URL is kept as the view tag and read back in onClick, so the listener opens
                // whatever URL the last bind stored.
                headViewHolder.videoView.setTag(bean.getComment_video_url());
                headViewHolder.videoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String videoUrl = (String) v.getTag();
                        Intent intent = new Intent(mContext, XVideoPlayerActivity.class);
                        intent.putExtra("URL", videoUrl);
                        mContext.startActivity(intent);
                    }
                });
            }
        } else {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final XTopicDetailCommentModel.DataBean bean = subList.get(position - 1);
            if (bean.getIs_ding() == 1) {
                itemViewHolder.praiseText.setTextColor(mContext.getResources().getColor(R.color.action_bar_text));
                itemViewHolder.praiseImg.setImageResource(R.mipmap.x_ic_small_good_on);
            } else {
                itemViewHolder.praiseText.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
                itemViewHolder.praiseImg.setImageResource(R.mipmap.x_ic_small_good);
            }
            itemViewHolder.praiseText.setText(bean.getDing() + "");
            itemViewHolder.userNameText.setText(bean.getUsername());
            itemViewHolder.timeText.setText(bean.getCreate_time());
            if (!TextUtils.isEmpty(bean.getContent())) {
                // When P_id equals Reply_id the content is shown alone; otherwise the target
                // username is prefixed in a colored font followed by a colon, and a null P_id also
                // takes the prefixed form.
                if (bean.getP_id() != null && bean.getP_id().equals(bean.getReply_id())) {
                    itemViewHolder.expandTextView.setText(Html.fromHtml(bean.getContent()), mSparseBooleanArray, position);
                } else {
                    itemViewHolder.expandTextView.setText(Html.fromHtml("回复<font color='#2ab4b3'>" + bean.getTo_username() + "：</font>" + bean.getContent()), mSparseBooleanArray, position - 1);
                }
                // Taps on the text go to the same listener as taps on the whole row.
                itemViewHolder.expandTextView.setTextOnClickListener(position, onClickListener);
                // Expanding or collapsing one reply re-binds every row in the adapter.
                itemViewHolder.expandTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                    @Override
                    public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                        notifyDataSetChanged();
                    }
                });
            } else {
                // Clearing the text keeps a recycled holder from showing a previous reply's
                // content.
                itemViewHolder.expandTextView.setText("");
            }
            // Reply avatars are 10 px smaller than the header's, e.g. a 1080 px screen width gives
            // 125 x 125.
            itemViewHolder.userImg.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 8 - 10, ResourceUtils.getWidth(mContext) / 8 - 10));
            if (!bean.getUserlogo().isEmpty()) {
                Glide.with(mContext).load(bean.getUserlogo()).asBitmap().centerCrop().error(R.drawable.user_head_dark).into(new BitmapImageViewTarget(itemViewHolder.userImg) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        view.setImageDrawable(circularBitmapDrawable);
                    }
                });
            } else itemViewHolder.userImg.setImageResource(R.drawable.user_head_dark);
            // Same position tagging as the header, so the listeners can pass the position to
            // getTypeData or setPraiseData.
            itemViewHolder.praiseView.setTag(position);
            if (praiseOnClickListener != null)
                itemViewHolder.praiseView.setOnClickListener(praiseOnClickListener);
            itemViewHolder.itemView.setTag(position);
            itemViewHolder.itemView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ITEM_HEADER;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the header only when subList exists: an empty list gives 1, three
        // replies give 4, null gives 0.
        return subList == null ? 0 : subList.size() + 1;
    }

    /**
     * Holder for a reply row; it has no image grid or video and shows the content through an
     * expandable text view.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView userImg;
        private TextView userNameText;
        private TextView timeText;
        private View praiseView;
        public ImageView praiseImg;
        private TextView praiseText;
        private ExpandableTextView expandTextView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            userImg = (ImageView) itemView.findViewById(R.id.user_img);
            userNameText = (TextView) itemView.findViewById(R.id.user_name_text);
            timeText = (TextView) itemView.findViewById(R.id.time_text);
            praiseView = itemView.findViewById(R.id.praise_view);
            praiseImg = (ImageView) itemView.findViewById(R.id.praise_img);
            praiseText = (TextView) itemView.findViewById(R.id.praise_text);
            expandTextView = (ExpandableTextView) itemView.findViewById(R.id.expand_text_view);
        }
    }

    /**
     * Holder for the parent comment row, which adds a description, an image grid and a video
     * thumbnail to the reply fields.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        private ImageView userImg;
        private TextView userNameText;
        private TextView timeText;
        private View praiseView;
        public ImageView praiseImg;
        private TextView praiseText;
        private TextView descText;
        private ImageView videoImg;
        private View videoView;
        private RecyclerView imgRecyclerView;

        public HeadViewHolder(View itemView) {
            super(itemView);
            userImg = (ImageView) itemView.findViewById(R.id.user_img);
            userNameText = (TextView) itemView.findViewById(R.id.user_name_text);
            timeText = (TextView) itemView.findViewById(R.id.time_text);
            praiseView = itemView.findViewById(R.id.praise_view);
            praiseImg = (ImageView) itemView.findViewById(R.id.praise_img);
            praiseText = (TextView) itemView.findViewById(R.id.praise_text);
            descText = (TextView) itemView.findViewById(R.id.desc_text);
            imgRecyclerView = (RecyclerView) itemView.findViewById(R.id.img_recycler_view);
            videoImg = (ImageView) itemView.findViewById(R.id.video_img);
            videoView = itemView.findViewById(R.id.video_view);
        }
    }
}
