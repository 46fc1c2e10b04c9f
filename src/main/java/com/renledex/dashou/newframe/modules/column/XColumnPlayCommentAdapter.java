/*
 * Supplies the rows of a RecyclerView that shows comments: first any number of sections, each a
 * heading row followed by its comments, then a heading and a flat list of further comments, then
 * an optional blank footer row. getItemViewType, getItemCount, getTypeposition, getTypeData,
 * getTypeSubData and getCommentData each rebuild the same layout by walking the sections and
 * adding one heading plus the section size per step, so a layout change must be made in all of
 * them together. Callers install lists through the setters, then edit single items by adapter
 * position (replace, praise, add reply); those methods map the position back to the backing list
 * and refresh the row. Click listeners are shared by all rows, and each row tags its views with
 * its adapter position so a listener can tell which row was hit.
 */
package com.renledex.dashou.newframe.modules.column;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.view.ExpandableTextView;
import com.renledex.dashou.newframe.modules.circle.XTopicDetailSubCommentAdapter;
import com.renledex.dashou.newframe.modules.circle.XTopicDetailSubImgAdapter;
import com.renledex.dashou.newframe.modules.models.XTopicDetailCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailModel;
import com.renledex.dashou.ui.widget.decoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;


/**
 * Row layout example with sections of 2 and 3 comments and 4 flat comments: 0 heading, 1-2 first
 * section, 3 heading, 4-6 second section, 7 flat heading, 8-11 flat comments, 12 footer when isEnd
 * is true.
 */
public class XColumnPlayCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    //comment
    View.OnClickListener onClickListener;
    //share
    View.OnClickListener shareOnClickListener;
    //praise
    View.OnClickListener praiseOnClickListener;
    /**
     * Used for inflation, resources and image loading.
     */
    Context mContext;
    /**
     * Only set by the two-argument constructor; setTopicPraiseData needs it.
     */
    XTopicDetailModel.DataBean mArticleDetailModel;
    /**
     * Flat comment list shown after all sections; a null list means no flat heading is considered.
     */
    List<XTopicDetailCommentModel.DataBean> commentList;
    /**
     * Section list; each entry contributes one heading row plus one row per item in its getList().
     */
    List<XTopicDetailModel.DataBean.CommentDataBean> typeCommentList;
    int type;
    /**
     * Row view type codes; flat comment rows use none of these and get the default type 0 from the
     * base class.
     */
    private int TYPE_ITEM_NORMAL = 1000;
    private int TYPE_ITEM_TITLE = TYPE_ITEM_NORMAL + 1;
    private int TYPE_ITEM_TITLE_RELATE = TYPE_ITEM_TITLE + 1;
    private int TYPE_ITEM_RELATE = TYPE_ITEM_TITLE_RELATE + 1;
    private int TYPE_ITEM_BOTTOM = TYPE_ITEM_RELATE + 1;
    /**
     * Shared by every row's ExpandableTextView together with that row's position; it is replaced
     * with a fresh array whenever the lists change, so entries tied to old positions are not
     * carried over.
     */
    SparseBooleanArray mSparseBooleanArray;
    /**
     * When true, getItemCount adds one footer row and getItemViewType reports it as
     * TYPE_ITEM_BOTTOM.
     */
    boolean isEnd = false;


    public XColumnPlayCommentAdapter(Context context) {
        // Leaves mSparseBooleanArray null until one of the list setters or adders runs.
        this.mContext = context;
    }


    public XColumnPlayCommentAdapter(Context context, XTopicDetailModel.DataBean model) {
        this.mContext = context;
        this.mArticleDetailModel = model;
        // Sized from getItemCount, which is 0 here because no lists are set yet; the value is only
        // an initial capacity.
        mSparseBooleanArray = new SparseBooleanArray(getItemCount());
    }


    public boolean isEnd() {
        return isEnd;
    }


    public void setEnd(boolean end) {
        // Does not notify; the footer row appears or disappears on the next refresh.
        isEnd = end;
    }


    public void setType(int type) {
        this.type = type;
    }


    /**
     * Does not notify the view; the caller must refresh after setting lists.
     */
    public void setTypeCommentList(List<XTopicDetailModel.DataBean.CommentDataBean> typeCommentList) {
        this.typeCommentList = typeCommentList;
        mSparseBooleanArray = new SparseBooleanArray(getItemCount());
    }


    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    public void setShareOnClickListener(View.OnClickListener onClickListener) {
        this.shareOnClickListener = onClickListener;
    }


    public void setPraiseOnClickListener(View.OnClickListener onClickListener) {
        this.praiseOnClickListener = onClickListener;
    }


    /**
     * Replaces the flat list without notifying; the caller triggers the refresh.
     */
    public void setCommentList(List<XTopicDetailCommentModel.DataBean> list) {
        commentList = list;
        mSparseBooleanArray = new SparseBooleanArray(getItemCount());
    }


    /**
     * Appends a page of flat comments and redraws everything; a null list argument is not accepted
     * by addAll.
     */
    public void addCommentList(List<XTopicDetailCommentModel.DataBean> list) {
        if (commentList == null) {
            commentList = new ArrayList<>();
        }
        commentList.addAll(list);
        mSparseBooleanArray = new SparseBooleanArray(getItemCount());
        notifyDataSetChanged();
    }


    /**
     * Replaces the comment at an adapter position. Section rows are found by walking the sections:
     * with sections of 2 and 3, position 5 falls in the second (4 <= 5 < 7) and becomes index 1
     * there. Any other position goes through getTypeposition into the flat list.
     */
    public void setCommentData(int position, XTopicDetailCommentModel.DataBean data) {
        if (getItemViewType(position) == TYPE_ITEM_RELATE) {
            if (typeCommentList != null) {
                int sum = 0;
                for (int i = 0; i < typeCommentList.size(); i++) {
                    if (position >= sum + 1 && position < sum + 1 + typeCommentList.get(i).getList().size()) {
                        typeCommentList.get(i).getList().set(position - (sum + 1), data);
                    }
                    sum = sum + 1 + typeCommentList.get(i).getList().size();
                }
            }
        } else {
            int typePosition = getTypeposition(position);
            commentList.set(typePosition, data);
        }
        // Only this row is redrawn; the row count is unchanged.
        notifyItemChanged(position);
    }


    /**
     * Prepends a new flat comment so it shows right under the flat heading.
     */
    public void addCommentData(XTopicDetailCommentModel.DataBean data) {
        if (commentList == null) {
            commentList = new ArrayList<>();
        }
        // Capacity is taken before the add, so one is added for the comment about to be inserted.
        mSparseBooleanArray = new SparseBooleanArray(getItemCount() + 1);
        commentList.add(0, data);
        notifyDataSetChanged();
    }


    /**
     * Returns the sum of section sizes plus one heading per section, which is the adapter position
     * of the flat heading; with sections of 2 and 3 that is 7.
     */
    public int getNewPosition() {
        int newPos = 0;
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                newPos = newPos + typeCommentList.get(i).getList().size() + 1;
            }
        }
        return newPos;
    }


    /**
     * Returns 0 when type is 1 and 1 for any other value, including the default 0.
     */
    public int getRelatePosition() {
        if (type == 1) {
            return 0;
        }
        return 1;
    }


    /**
     * Marks the comment at a position as praised: its count grows by one and its flag is set to 1,
     * which onBindViewHolder uses to pick the highlighted colour and icon.
     */
    public void setPraiseData(int position) {
        if (getItemViewType(position) == TYPE_ITEM_RELATE) {
            if (typeCommentList != null) {
                int sum = 0;
                for (int i = 0; i < typeCommentList.size(); i++) {
                    if (position >= sum + 1 && position < sum + 1 + typeCommentList.get(i).getList().size()) {
                        // The count is read and written on the same item, so repeated calls keep
                        // adding one each time.
                        typeCommentList.get(i).getList().get(position - (sum + 1)).setDing(typeCommentList.get(i).getList().get(position - (sum + 1)).getDing() + 1);
                        typeCommentList.get(i).getList().get(position - (sum + 1)).setIs_ding(1);
                    }
                    sum = sum + 1 + typeCommentList.get(i).getList().size();
                }
            }
        } else {
            // Flat rows map through getTypeposition; a section heading or footer position would
            // give a wrong index.
            int typePosition = getTypeposition(position);
            commentList.get(typePosition).setDing(commentList.get(typePosition).getDing() + 1);
            commentList.get(typePosition).setIs_ding(1);
        }
        notifyItemChanged(position);
    }


    /**
     * Adds one to the topic's thumb count and marks it praised; requires the adapter built with
     * the model constructor, and redraws every row.
     */
    public void setTopicPraiseData() {
        mArticleDetailModel.setThumb_num(mArticleDetailModel.getThumb_num() + 1);
        mArticleDetailModel.setIs_ding(1);
        notifyDataSetChanged();
    }


    /**
     * Adds a reply to the comment at a position, newest first, creating the reply list when it is
     * null.
     */
    public void addSubCommentData(int position, XTopicDetailCommentModel.DataBean data) {
        if (getItemViewType(position) == TYPE_ITEM_RELATE) {
            if (typeCommentList != null) {
                int sum = 0;
                for (int i = 0; i < typeCommentList.size(); i++) {
                    if (position >= sum + 1 && position < sum + 1 + typeCommentList.get(i).getList().size()) {
                        if (typeCommentList.get(i).getList().get(position - (sum + 1)).getReply() == null) {
                            // This local list holds only the new reply and is stored as the
                            // comment's reply list; it is not the adapter's flat list field.
                            List<XTopicDetailCommentModel.DataBean> commentList = new ArrayList<>();
                            commentList.add(data);
                            typeCommentList.get(i).getList().get(position - (sum + 1)).setReply(commentList);
                        } else {
                            typeCommentList.get(i).getList().get(position - (sum + 1)).getReply().add(0, data);
                        }
                    }
                    sum = sum + 1 + typeCommentList.get(i).getList().size();
                }
            }
        } else {
            int typePosition = getTypeposition(position);
            if (commentList.get(typePosition).getReply() == null) {
                List<XTopicDetailCommentModel.DataBean> replyList = new ArrayList<>();
                replyList.add(data);
                commentList.get(typePosition).setReply(replyList);
            } else {
                commentList.get(typePosition).getReply().add(0, data);
            }
        }
        // Redrawing the row rebuilds its nested reply adapter in onBindViewHolder, so the new
        // reply appears.
        notifyItemChanged(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Section headings and the flat heading share one layout; only the text set on bind
        // differs.
        if (viewType == TYPE_ITEM_TITLE || viewType == TYPE_ITEM_TITLE_RELATE) {
            return new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_topic_detail_comment_title_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_BOTTOM) {
            // The footer reuses the heading layout; onBindViewHolder resizes it and hides it.
            return new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_topic_detail_comment_title_itemview, parent, false));
        } else {
            // Reached by TYPE_ITEM_RELATE and by the default type 0 of flat comment rows.
            return new CommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_topic_detail_comment_itemview, parent, false));
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TitleViewHolder) {
            if (getItemViewType(position) == TYPE_ITEM_BOTTOM) {
                // Gives the footer a height of half the value from ResourceUtils.getWidth, and
                // INVISIBLE keeps that space while showing nothing.
                holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.getWidth(mContext) / 2));
                holder.itemView.setVisibility(View.INVISIBLE);
            } else {
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                // Non-null only when this position is a section heading; otherwise the row is the
                // flat heading and gets the fixed heading text.
                XTopicDetailModel.DataBean.CommentDataBean commentDataBean = getCommentData(position);
                if (commentDataBean != null) {
                    titleViewHolder.titleText.setText(commentDataBean.getTitle());
                } else if (commentList != null) {
                    titleViewHolder.titleText.setText("最新评论");
                }
            }

        } else if (holder instanceof CommentViewHolder) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            // Works for both section rows and flat rows, since getTypeData resolves either kind.
            final XTopicDetailCommentModel.DataBean dataBean = getTypeData(position);
            if (dataBean.getIs_ding() == 1) {
                commentViewHolder.praiseText.setTextColor(mContext.getResources().getColor(R.color.action_bar_text));
                commentViewHolder.praiseImg.setImageResource(R.mipmap.x_ic_small_good_on);
            } else {
                commentViewHolder.praiseText.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
                commentViewHolder.praiseImg.setImageResource(R.mipmap.x_ic_small_good);
            }
            commentViewHolder.praiseText.setText(dataBean.getDing() + "");
            commentViewHolder.userNameText.setText(dataBean.getUsername());
            commentViewHolder.timeText.setText(dataBean.getCreate_time());
            if (!TextUtils.isEmpty(dataBean.getContent())) {
                commentViewHolder.expandTextView.setVisibility(View.VISIBLE);
                // The shared array and the position are passed together so the view can keep its
                // expanded state per row across rebinding.
                commentViewHolder.expandTextView.setText(Html.fromHtml(dataBean.getContent()), mSparseBooleanArray, position);
                commentViewHolder.expandTextView.setTextOnClickListener(position, onClickListener);
                commentViewHolder.expandTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                    @Override
                    public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                        // Expanding or collapsing changes the row height, so the whole list is
                        // refreshed.
                        notifyDataSetChanged();
                    }
                });
            } else {
                commentViewHolder.expandTextView.setVisibility(View.GONE);
            }


            // Avatar side is one eighth of the value from ResourceUtils.getWidth, set on every
            // bind.
            commentViewHolder.userImg.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 8, ResourceUtils.getWidth(mContext) / 8));
            if (!TextUtils.isEmpty(dataBean.getUserlogo())) {
                // Loads the avatar as a bitmap so setResource can wrap it in a circular drawable;
                // the error image covers failures.
                Glide.with(mContext).load(dataBean.getUserlogo()).asBitmap().centerCrop().error(R.drawable.user_head_dark).into(new BitmapImageViewTarget(commentViewHolder.userImg) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        view.setImageDrawable(circularBitmapDrawable);
                    }


                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // Sets the default head image again after the base class handles the
                        // failure, so the avatar is never left blank.
                        view.setImageResource(R.drawable.user_head_dark);
                    }
                });
            } else {
                // No avatar URL, so the default head image is shown without a load.
                commentViewHolder.userImg.setImageResource(R.drawable.user_head_dark);
            }
            // The position tag is how the shared praise and click listeners learn which row was
            // touched; it is set on each bind because recycled holders change rows.
            commentViewHolder.praiseView.setTag(position);
            commentViewHolder.praiseView.setOnClickListener(praiseOnClickListener);
            commentViewHolder.itemView.setTag(position);
            commentViewHolder.itemView.setOnClickListener(onClickListener);
            // Holders are reused, so the layout manager and spacing decoration are added only the
            // first time; adding the decoration on every bind would stack spacing.
            if (commentViewHolder.commentRecyclerView.getLayoutManager() == null) {
                commentViewHolder.commentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                commentViewHolder.commentRecyclerView.setNestedScrollingEnabled(false);
                commentViewHolder.commentRecyclerView.addItemDecoration(
                        new SpacesItemDecoration(true, true));
            }
            // Column count follows the image count: 1 image in a single column, 4 images in a 2 by
            // 2 grid, any other count in 3 columns.
            if (dataBean.getImg_s() != null && !dataBean.getImg_s().isEmpty()) {
                if (dataBean.getImg_s().size() == 1) {
                    commentViewHolder.imgRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                } else if (dataBean.getImg_s().size() == 4) {
                    commentViewHolder.imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                } else {
                    commentViewHolder.imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                }

                commentViewHolder.imgRecyclerView.setNestedScrollingEnabled(false);
                XTopicDetailSubImgAdapter topicDetailSubImgAdapter = new XTopicDetailSubImgAdapter(mContext, dataBean.getImg_s(), dataBean.getImg_o());
                commentViewHolder.imgRecyclerView.setAdapter(topicDetailSubImgAdapter);
                commentViewHolder.imgRecyclerView.setVisibility(View.VISIBLE);
            } else {
                commentViewHolder.imgRecyclerView.setVisibility(View.GONE);
            }

            if (dataBean.getReply() != null && !dataBean.getReply().isEmpty()) {
                // A new reply adapter is built on each bind and given the parent row's position,
                // so reply clicks can be traced back to this comment.
                XTopicDetailSubCommentAdapter subCommentAdapter = new XTopicDetailSubCommentAdapter(mContext, dataBean, dataBean.getReply());
                subCommentAdapter.setParentPosition(position);
                subCommentAdapter.setOnClickListener(onClickListener);
                commentViewHolder.commentRecyclerView.setAdapter(subCommentAdapter);
                commentViewHolder.commentRecyclerView.setVisibility(View.VISIBLE);
            } else {
                commentViewHolder.commentRecyclerView.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Maps an adapter position to an index in its backing list. Section rows return the index
     * inside their section. Otherwise the section rows are skipped, plus the flat heading when
     * commentList is non-null: with sections of 2 and 3, position 9 gives 9 - 7 - 1 = 1.
     */
    public int getTypeposition(int position) {
        int sum = 0;
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                if (position >= sum + 1 && position < sum + 1 + typeCommentList.get(i).getList().size()) {
                    return position - (sum + 1);
                }
                sum = sum + 1 + typeCommentList.get(i).getList().size();
            }
        }
        int otherPosition = position - sum;
        if (commentList != null) {
            otherPosition = otherPosition - 1;
        }
        return otherPosition;
    }


    /**
     * Returns the comment shown at a position from a section or from the flat list; returns null
     * when the position is past all sections and the flat list is null or empty.
     */
    public XTopicDetailCommentModel.DataBean getTypeData(int position) {
        int sum = 0;
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                if (position >= sum + 1 && position < sum + 1 + typeCommentList.get(i).getList().size()) {
                    return typeCommentList.get(i).getList().get(position - (sum + 1));
                }
                sum = sum + 1 + typeCommentList.get(i).getList().size();
            }
        }
        if (commentList != null && !commentList.isEmpty()) {
            // Skips all section rows and the flat heading; with sections of 2 and 3, position 8
            // maps to flat index 0.
            int otherPosition = position - (sum + 1);
            return commentList.get(otherPosition);
        }
        return null;
    }


    /**
     * Same mapping as getTypeData, then picks one reply of that comment by index; the comment's
     * reply list must be non-null.
     */
    public XTopicDetailCommentModel.DataBean getTypeSubData(int position, int subPosition) {
        int sum = 0;
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                if (position >= sum + 1 && position < sum + 1 + typeCommentList.get(i).getList().size()) {
                    return typeCommentList.get(i).getList().get(position - (sum + 1)).getReply().get(subPosition);
                }
                sum = sum + 1 + typeCommentList.get(i).getList().size();
            }
        }
        if (commentList != null && !commentList.isEmpty()) {
            int otherPosition = position - (sum + 1);
            return commentList.get(otherPosition).getReply().get(subPosition);
        }
        return null;
    }


    /**
     * Returns the section whose heading sits exactly at this position, else null; row positions
     * inside a section never match because sum jumps past them.
     */
    public XTopicDetailModel.DataBean.CommentDataBean getCommentData(int position) {
        if (typeCommentList != null) {
            int sum = 0;
            for (int i = 0; i < typeCommentList.size(); i++) {
                if (sum == position) {
                    return typeCommentList.get(i);
                }
                sum = sum + 1 + typeCommentList.get(i).getList().size();
            }
        }
        return null;
    }


    /**
     * Checks in layout order: each section's heading then its items, then the flat heading, then
     * the footer. Anything left is a flat comment and gets the base class default type.
     */
    @Override
    public int getItemViewType(int position) {
        int sum = 0;
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                if (sum == position) {
                    return TYPE_ITEM_TITLE_RELATE;
                }
                // Section items occupy sum+1 through sum+size, matching the range used by the
                // position mapping methods.
                if (position > sum && position <= sum + typeCommentList.get(i).getList().size()) {
                    return TYPE_ITEM_RELATE;
                }
                sum = sum + 1 + typeCommentList.get(i).getList().size();
            }
        }
        if (commentList != null) {
            // The flat heading is reported whenever commentList is non-null, even if it is empty.
            if (sum == position) {
                return TYPE_ITEM_TITLE;
            }
        }

        if (commentList != null && !commentList.isEmpty()) {
            // Moves sum past the flat heading and comments so the footer check compares against
            // the first position after them.
            sum = sum + commentList.size() + 1;
        }

        if (isEnd()) {
            if (position == sum) {
                return TYPE_ITEM_BOTTOM;
            }
        }

        return super.getItemViewType(position);
    }


    @Override
    public int getItemCount() {
        // Counts one heading plus the items of every section, then one heading plus the items of a
        // non-empty flat list, then one footer if isEnd: sections of 2 and 3, 4 flat comments and
        // isEnd give 3 + 4 + 5 + 1 = 13.
        int sum = 0;
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                int newSum = typeCommentList.get(i).getList().size() + 1;
                sum = sum + newSum;
            }
        }
        if (commentList != null && !commentList.isEmpty()) {
            sum = sum + commentList.size() + 1;
        }

        if (isEnd()) {
            sum = sum + 1;
        }
        return sum;
    }


    /**
     * Holds the views of one comment row, looked up once when the row is inflated.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {

        private ImageView userImg;
        private TextView userNameText;
        private TextView timeText;
        public ImageView praiseImg;
        private TextView praiseText;
        /**
         * Touch target for praising; onBindViewHolder tags it with the row position for the shared
         * praise listener.
         */
        private View praiseView;
        private ExpandableTextView expandTextView;
        /**
         * Nested list of replies; its layout manager is set on first bind and its adapter on each
         * bind that has replies.
         */
        private RecyclerView commentRecyclerView;
        private RecyclerView imgRecyclerView;


        public CommentViewHolder(View itemView) {
            super(itemView);
            userImg = (ImageView) itemView.findViewById(R.id.user_img);
            userNameText = (TextView) itemView.findViewById(R.id.user_name_text);
            timeText = (TextView) itemView.findViewById(R.id.time_text);
            praiseView = itemView.findViewById(R.id.praise_view);
            praiseImg = (ImageView) itemView.findViewById(R.id.praise_img);
            praiseText = (TextView) itemView.findViewById(R.id.praise_text);
            expandTextView = (ExpandableTextView) itemView.findViewById(R.id.expand_text_view);
            imgRecyclerView = (RecyclerView) itemView.findViewById(R.id.img_recycler_view);
            commentRecyclerView = (RecyclerView) itemView.findViewById(R.id.comment_recycler_view);
        }
    }


    /**
     * Used both for headings and for the hidden footer row.
     */
    protected class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;


        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
        }
    }
}
