/*
 * Feeds a RecyclerView with a flattened comment list: any number of titled groups from
 * typeCommentList, each shown as a title row followed by its comments, then, when list is
 * non-empty, one more title row and those comments, plus one invisible padding row when isEnd is
 * set. getItemCount, getItemViewType, getTypeData, getTypePosition and getCommentTitleData each
 * walk this same layout to map an adapter position back to a group, title or list index, so they
 * must stay in step. The edit methods use that mapping to change model objects in place and
 * refresh one row, while calls that replace or grow the data rebuild mSparseBooleanArray and
 * refresh everything.
 */
package com.renledex.dashou.newframe.modules.game;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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

public class XDetailCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    /**
     * Comments of the final section, shown under a fixed heading; addCommentData puts new entries
     * at index 0, so it is kept newest first.
     */
    List<XTopicDetailCommentModel.DataBean> list;
    /**
     * Groups shown ahead of list; each one takes one title row plus getList().size() comment rows.
     */
    List<XTopicDetailModel.DataBean.CommentDataBean> typeCommentList;
    View.OnClickListener praiseOnClickListener, onClickListener;
    /**
     * View-type ids 1000, 1001 and 1002; rows of list and the padding row get the default type
     * from super instead, which routes them to ItemViewHolder.
     */
    private int TYPE_ITEM_TITLE_RELATE = 1000;
    private int TYPE_ITEM_RELATE = TYPE_ITEM_TITLE_RELATE + 1;
    private int TYPE_ITEM_TITLE = TYPE_ITEM_RELATE + 1;
    /**
     * Passed to ExpandableTextView together with each row's adapter position; it is replaced by a
     * new array whenever the rows are replaced or added, so nothing keyed by old positions carries
     * over.
     */
    SparseBooleanArray mSparseBooleanArray;
    /**
     * When true, getItemCount adds one trailing row that onBindViewHolder draws as invisible
     * padding.
     */
    boolean isEnd = false;

    public boolean isEnd() {
        return isEnd;
    }

    /**
     * Does not notify the adapter, so the caller must refresh for the padding row to appear or
     * vanish.
     */
    public void setEnd(boolean end) {
        isEnd = end;
    }

    public XDetailCommentAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public XDetailCommentAdapter(Context mContext, List<XTopicDetailCommentModel.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
        // typeCommentList is still null here, so getItemCount counts only list and serves just as
        // the initial capacity.
        mSparseBooleanArray = new SparseBooleanArray(getItemCount());
    }

    public void setTypeCommentList(List<XTopicDetailModel.DataBean.CommentDataBean> typeCommentList) {
        // Group rows come before list rows, so every later position shifts and the whole list is
        // refreshed.
        this.typeCommentList = typeCommentList;
        mSparseBooleanArray = new SparseBooleanArray(getItemCount());
        notifyDataSetChanged();
    }
    public void setPraiseOnClickListener(View.OnClickListener praiseOnClickListener) {
        this.praiseOnClickListener = praiseOnClickListener;
    }

    /**
     * 设置评论内容
     *
     * @param position
     * @param dataBean
     */
    public void setCommentData(int position, XTopicDetailCommentModel.DataBean dataBean) {

        // Group rows are found by walking the groups: start steps past each title, then covers
        // that group's comments. With groups of 2 and 3 items, position 5 misses [1,3), start
        // becomes 3, then 4, and 5 falls in [4,7), replacing index 1 of the second group.
        if (getItemViewType(position) == TYPE_ITEM_RELATE) {
            if (typeCommentList == null) return;
            int start = 0;
            for (int i = 0; i < typeCommentList.size(); i++) {
                start++;
                if (position >= start && position < start + typeCommentList.get(i).getList().size()) {
                    // Only the group whose range contains position matches; the loop keeps going
                    // but later ranges lie past it.
                    typeCommentList.get(i).getList().set(position - start,dataBean);
                }
                start += typeCommentList.get(i).getList().size();
            }

        } else {
            // Rows after the groups map to an index in list through getTypePosition.
            int mPosition = getTypePosition(position);
            list.set(mPosition, dataBean);
        }
        notifyItemChanged(position);
    }

    /**
     * 添加评论
     *
     * @param dataBean
     */
    public void addCommentData(XTopicDetailCommentModel.DataBean dataBean) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Prepending puts the new comment directly under the list heading, at getNewPosition() +
        // 1.
        list.add(0, dataBean);
        mSparseBooleanArray = new SparseBooleanArray(getItemCount());
        notifyDataSetChanged();
    }

    /**
     * 添加子评论
     * @param position
     * @param dataBean
     */
    public void addSubCommentData(int position, XTopicDetailCommentModel.DataBean dataBean) {

        // Uses the same group walk as setCommentData to find which group and index the row belongs
        // to.
        if (getItemViewType(position) == TYPE_ITEM_RELATE) {
            if (typeCommentList == null) return;
            int start = 0;
            for (int i = 0; i < typeCommentList.size(); i++) {
                start++;
                if (position >= start && position < start + typeCommentList.get(i).getList().size()) {
                    // The reply list is created on the first reply; later replies are inserted at
                    // index 0, so the newest is first.
                    if(typeCommentList.get(i).getList().get(position - start).getReply()==null){
                        List<XTopicDetailCommentModel.DataBean> replyList = new ArrayList<>();
                        replyList.add(dataBean);
                        typeCommentList.get(i).getList().get(position - start).setReply(replyList);
                    }else{
                        typeCommentList.get(i).getList().get(position - start).getReply().add(0, dataBean);
                    }
                }
                start += typeCommentList.get(i).getList().size();
            }

        } else {
            int mPosition = getTypePosition(position);
            if (list.get(mPosition).getReply()==null){
                List<XTopicDetailCommentModel.DataBean> replyList = new ArrayList<>();
                replyList.add(dataBean);
                list.get(mPosition).setReply(replyList);
            }else{
                list.get(mPosition).getReply().add(0, dataBean);
            }
        }
        notifyItemChanged(position);
    }

    /**
     * 获取的新评论的位置
     * @return
     */
    public int getNewPosition(){
        // Returns the position of the list heading, which equals the number of rows used by all
        // groups; groups of 2 and 3 comments give 3 + 4 = 7.
        int newPostion = 0;
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                //标题
                newPostion++;
                newPostion += typeCommentList.get(i).getList().size();
            }
        }
        return newPostion;
    }
    /**
     * 设置评论列表
     *
     * @param list
     */
    public void setCommentList(List<XTopicDetailCommentModel.DataBean> list) {
        this.list = list;
        mSparseBooleanArray = new SparseBooleanArray(getItemCount());
        notifyDataSetChanged();
    }

    public void addCommentList(List<XTopicDetailCommentModel.DataBean> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        // Appends rather than replaces; the new expansion-state array means no row keeps an
        // earlier expanded state.
        this.list.addAll(list);
        mSparseBooleanArray = new SparseBooleanArray(getItemCount());
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * 点赞
     */
    public void setPraiseData(int position) {
        // Adds one to the like count and marks the comment as liked, locating it with the same
        // group walk or getTypePosition.
        if (getItemViewType(position) == TYPE_ITEM_RELATE) {
            if (typeCommentList == null) return;
            int start = 0;
            for (int i = 0; i < typeCommentList.size(); i++) {
                start++;
                if (position >= start && position < start + typeCommentList.get(i).getList().size()) {
                    typeCommentList.get(i).getList().get(position - start).setDing(typeCommentList.get(i).getList().get(position - start).getDing() + 1);
                    typeCommentList.get(i).getList().get(position - start).setIs_ding(1);
                }
                start += typeCommentList.get(i).getList().size();
            }
        } else {
            int mPosition = getTypePosition(position);
            list.get(mPosition).setDing(list.get(mPosition).getDing() + 1);
            list.get(mPosition).setIs_ding(1);

        }
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Group headings and the list heading share one layout.
        if (viewType == TYPE_ITEM_TITLE || viewType == TYPE_ITEM_TITLE_RELATE) {
            return new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_topic_detail_comment_title_itemview, parent, false));
        } else {
            // Every other type, including the padding row, uses the comment layout.
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_detail_comment_itemview, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
//=======================================================================
//=======底部空白布局,等于屏幕宽的1/3
//=======================================================================
        if (position == getItemCount() - 1 && isEnd) {
            // The padding row is one third of the width given by ResourceUtils.getWidth, e.g. 1080
            // gives 360 pixels high, and is hidden but still takes space.
            holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.getWidth(mContext) / 3));
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            if (holder instanceof TitleViewHolder) {
//=======================================================================
//===========标题
//=======================================================================
                TitleViewHolder holder2 = (TitleViewHolder) holder;
                // Returns null for the list heading, so that row falls back to the fixed "latest
                // comments" text.
                XTopicDetailModel.DataBean.CommentDataBean commentData = getCommentTitleData(position);
                if (commentData != null) {
                    ((TitleViewHolder) holder).titleText.setText((commentData.getTitle()));
                } else if (list != null) {
                    ((TitleViewHolder) holder).titleText.setText(("最新评论"));
                }

            } else {
//=======================================================================
//===========内容
//=======================================================================
                final ItemViewHolder holder2 = (ItemViewHolder) holder;
                //重置布局为match_parent
                holder.itemView.setVisibility(View.VISIBLE);
                // A holder that was last the padding row may be reused here, so visibility and
                // height must be reset before binding.
                holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                XTopicDetailCommentModel.DataBean dataBean = getTypeData(position);
                // The score is truncated to an int on a 0–10 scale, so a score of 7.8 shows as 7.
                holder2.ratingBar.setMax(10);
                holder2.ratingBar.setProgress((int) dataBean.getScore());
                // 点赞 是否点赞(1已点,0未点)
                if (dataBean.getIs_ding() == 1) {
                    holder2.praiseText.setTextColor(mContext.getResources().getColor(R.color.action_bar_text));
                    holder2.praiseImg.setImageResource(R.mipmap.x_ic_small_good_on);
                } else {
                    holder2.praiseText.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
                    holder2.praiseImg.setImageResource(R.mipmap.x_ic_small_good);
                }
                holder2.praiseText.setText(dataBean.getDing() + "");
                holder2.userNameText.setText(dataBean.getUsername());
                holder2.timeText.setText(dataBean.getCreate_time());

                if (!TextUtils.isEmpty(dataBean.getContent())) {
//=======可扩展控件================================================================================
                    holder2.expandTextView.setVisibility(View.VISIBLE);
                    // The position and shared state array go in with the text so the view can keep
                    // each row's expanded state.
                    holder2.expandTextView.setText(Html.fromHtml(dataBean.getContent()), mSparseBooleanArray, position);
                    holder2.expandTextView.setTextOnClickListener(position, onClickListener);
                    holder2.expandTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                        @Override
                        public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                            // Expanding or collapsing rebinds every row, not just this one.
                            XDetailCommentAdapter.this.notifyDataSetChanged();
                        }
                    });
                } else {
                    holder2.expandTextView.setVisibility(View.GONE);
                }
                // The avatar is a square one eighth of that width, e.g. 1080 gives 135 by 135.
                holder2.userImg.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 8, ResourceUtils.getWidth(mContext) / 8));
                if (!TextUtils.isEmpty(dataBean.getUserlogo())) {
                    // The image is center-cropped as a bitmap and falls back to the default head
                    // drawable on error; the custom target below turns it into a circle.
                    Glide.with((mContext)).load(dataBean.getUserlogo()).asBitmap().centerCrop().
                        error(R.drawable.user_head_dark).into(new BitmapImageViewTarget(holder2.userImg) {
                        @Override
                        protected void setResource(Bitmap bitmap) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), bitmap);
                            circularBitmapDrawable.setCircular(true);
                            view.setImageDrawable(circularBitmapDrawable);
                        }
                    });

                } else {
                    // Without a logo URL the default head is shown directly, which also clears any
                    // image left from a reused holder.
                    holder2.userImg.setImageResource(R.drawable.user_head_dark);
                }
                // 点赞
                holder2.praiseView.setTag(position);
                // The tag set just above is the adapter position, the same index setPraiseData
                // takes.
                holder2.praiseView.setOnClickListener(praiseOnClickListener);
                //布局点击
                holder.itemView.setTag(position);
                // The whole row carries its position as tag too, and the same listener is also
                // given to the expandable text and replies.
                holder.itemView.setOnClickListener(onClickListener);

                // Configured only once per holder: holders are reused, and adding the spacing
                // decoration on every bind would stack it.
                if (holder2.commentRecyclerView.getLayoutManager() == null) {
                    holder2.commentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    holder2.commentRecyclerView.setNestedScrollingEnabled(false);
                    holder2.commentRecyclerView.addItemDecoration(new SpacesItemDecoration(true, true));
                }
                if (dataBean.getImg_s() != null && !dataBean.getImg_s().isEmpty()) {

//=======网友供图======================================================================================

                    if (dataBean.getImg_s().size() == 1) {
                        // One image uses a single column, four use a 2×2 grid, and any other count
                        // uses three columns, so two images sit in one row of three.
                        holder2.imgRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    } else if (dataBean.getImg_s().size() == 4) {
                        holder2.imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                    } else {
                        holder2.imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    }
                    holder2.imgRecyclerView.setNestedScrollingEnabled(false);
                    // A new image adapter is built on each bind from getImg_s and getImg_o of this
                    // comment.
                    XTopicDetailSubImgAdapter adapter = new XTopicDetailSubImgAdapter(mContext, dataBean.getImg_s(), dataBean.getImg_o());
                    holder2.imgRecyclerView.setAdapter(adapter);
                    holder2.imgRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    holder2.imgRecyclerView.setVisibility(View.GONE);
                }

//=======子评论======================================================================================

                if (dataBean.getReply() != null && !dataBean.getReply().isEmpty()) {
                    // The reply adapter gets the parent comment, its replies, this row's position
                    // and the shared click listener.
                    XTopicDetailSubCommentAdapter adapter = new XTopicDetailSubCommentAdapter(mContext, dataBean, dataBean.getReply(),1);
                    adapter.setParentPosition(position);
                    adapter.setOnClickListener(onClickListener);
                    holder2.commentRecyclerView.setAdapter(adapter);
                    holder2.commentRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    holder2.commentRecyclerView.setVisibility(View.GONE);
                }

                holder2.praiseText.setText(dataBean.getDing() + "");
                // The time is shown with a leading space; this setting replaces the one made
                // earlier in the bind.
                holder2.timeText.setText(" " + dataBean.getCreate_time());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: groups of 2 and 3 comments and a list of 4 with isEnd give (1+2) + (1+3) +
        // (4+1) + 1 = 13 rows.
        int itemCount = 0;
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                itemCount++;
                itemCount += typeCommentList.get(i).getList().size();
            }
        }
        if (list != null && !list.isEmpty()) {
            itemCount += list.size() + 1;
        }
        //填充
        if (isEnd) {
            itemCount += 1;
        }

        return itemCount;
    }

    /**
     * 是否是标题栏
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {

        // Example with groups of 2 and 3: position 0 is the first title; position 5 is not 0 and
        // not in (0,2], itemCount moves to 3, then 5 is in (3,6], so it is a group comment.
        int itemCount = 0;
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                if (itemCount == position) {
                    return TYPE_ITEM_TITLE_RELATE;
                }
                if (position > itemCount && position <= itemCount + typeCommentList.get(i).getList().size()) {
                    return TYPE_ITEM_RELATE;
                }
                itemCount++;
                itemCount += typeCommentList.get(i).getList().size();
            }
        }
        // The list heading sits right after the last group, and only when list has entries.
        if (list != null && !list.isEmpty() && itemCount == position) {
            return TYPE_ITEM_TITLE;
        }


        // List comments and the padding row both get super's default type.
        return super.getItemViewType(position);
    }

    /**
     * 获取数据集合的数据
     *
     * @param position 列表位置
     * @return
     */
    public XTopicDetailCommentModel.DataBean getTypeData(int position) {
        // Example with groups of 2 and 3 and list rows after: position 9 misses [1,3) and [4,7),
        // start reaches 7, then steps past the heading to 8 and list index 1 is returned.
        int start = 0;
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                start++;
                if (position >= start && position < start + typeCommentList.get(i).getList().size()) {
                    return typeCommentList.get(i).getList().get(position - start);
                }
                start += typeCommentList.get(i).getList().size();
            }
        }
        if (list != null && !list.isEmpty()) {
            start++;
            // The index is the position minus the rows of all groups and the list heading.
            return list.get(position - start);
        }
        return null;
    }

    /**
     * 数据集合的位置
     *
     * @param position
     * @return
     */
    public int getTypePosition(int position) {
        // Same walk as getTypeData, but returns the index; one row is skipped for the list heading
        // whenever list is non-null.
        int start = 0;
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                start++;
                if (position >= start && position < start + typeCommentList.get(i).getList().size()) {
                    return position - start;
                }
                start += typeCommentList.get(i).getList().size();
            }
        }
        if (list != null) {
            start++;
        }
        return position - start;
    }

    /**
     * Returns the group whose title row is at position, or null for any other row.
     */
    public XTopicDetailModel.DataBean.CommentDataBean getCommentTitleData(int position) {
        int start = 0;
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {

                if (start == position) {
                    return typeCommentList.get(i);
                }
                start++;
                start += typeCommentList.get(i).getList().size();

            }
        }
        return null;
    }

    /**
     * Caches the views of a comment row once per inflated layout so binding skips repeated
     * lookups.
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private RatingBar ratingBar;
        private ImageView userImg;
        private TextView userNameText, timeText, praiseText;
        private View praiseView;
        public ImageView praiseImg;
        private ExpandableTextView expandTextView;
        private RecyclerView imgRecyclerView, commentRecyclerView;


        public ItemViewHolder(View itemView) {
            super(itemView);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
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
     * Holds the single text view used by both group headings and the list heading.
     */
    protected class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);

        }
    }
}
