/*
 * Shows a preview of the replies under one parent comment in a nested RecyclerView. At most two
 * reply rows are shown, plus a footer row with the total reply count. Any tap on a row, its text
 * or its expand control opens a full sub-comment screen for the parent. The screen is chosen by
 * type and started for a result with request code 1002, so the context passed in must be an
 * Activity. setParentPosition supplies the parent's index, which is stored on row tags and sent
 * with the launch intent; until it is called the index is 0.
 */
package com.renledex.dashou.newframe.modules.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.view.ExpandableTextView;
import com.renledex.dashou.newframe.modules.game.XGameSubCommentActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongSubCommentActivity;
import com.renledex.dashou.newframe.modules.models.XTopicDetailCommentModel;

import java.util.List;

public class XTopicDetailSubCommentAdapter extends RecyclerView.Adapter {

    Context mContext;
    View.OnClickListener onClickListener;
    /**
     * Reply rows actually bound: either the parent's whole reply list or a subList view of its
     * first two entries.
     */
    List<XTopicDetailCommentModel.DataBean> commentList;
    XTopicDetailCommentModel.DataBean parentData;
    /**
     * Only its size is read: more than two entries truncates the preview to two rows and fixes the
     * item count at three.
     */
    List<XTopicDetailCommentModel.DataBean> list;
    private int TYPE_ITEM_NORMAL = 1000;
    /**
     * Type 1001 marks the footer row; reply rows use the default type returned by
     * super.getItemViewType.
     */
    private int TYPE_ITEM_BOTTOM = TYPE_ITEM_NORMAL + 1;
    /**
     * Per-position boolean state handed to ExpandableTextView.setText along with each row's
     * position.
     */
    SparseBooleanArray mSparseBooleanArray;
    int parentPosition;
    /**
     * 1 opens XGameSubCommentActivity, 2 opens XHuodongSubCommentActivity, and any other value,
     * including the default 0, opens XTopicSubCommentActivity.
     */
    int type = 0;

    public XTopicDetailSubCommentAdapter(Context mContext, XTopicDetailCommentModel.DataBean parentData, List<XTopicDetailCommentModel.DataBean> list) {
        this.mContext = mContext;
        this.parentData = parentData;
        this.list = list;
        // E.g. with a list of 5 entries, commentList becomes the first two replies and
        // getItemCount returns 3. parentData.getReply() must then hold at least two replies, or
        // subList throws.
        if (list.size() > 2){
            commentList = parentData.getReply().subList(0,2);
        }else {
            commentList = parentData.getReply();
        }
        // Built after commentList is set, so its capacity reflects the truncated row count.
        mSparseBooleanArray = new SparseBooleanArray(getItemCount());
    }
    public XTopicDetailSubCommentAdapter(Context mContext, XTopicDetailCommentModel.DataBean parentData, List<XTopicDetailCommentModel.DataBean> list, int type) {
        this.mContext = mContext;
        this.parentData = parentData;
        this.list = list;
        if (list.size() > 2){
            commentList = parentData.getReply().subList(0,2);
        }else {
            commentList = parentData.getReply();
        }
        this.type = type;
        mSparseBooleanArray = new SparseBooleanArray(getItemCount());
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        // Replaces the state array with a fresh one, so any per-row state recorded before this
        // call is dropped.
        mSparseBooleanArray = new SparseBooleanArray(getItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM_BOTTOM) {
            return new BottomViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_topic_detail_sub_comment_bottom_itemview, parent, false));
        }
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_topic_detail_sub_comment_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position1) {
        // Footer row: shows the full reply count, not just the previewed rows, and opens the
        // detail screen on tap.
        if (getItemViewType(position1) == TYPE_ITEM_BOTTOM) {
            BottomViewHolder bottomViewHolder = (BottomViewHolder) viewHolder;
            if (parentData.getReply() != null){
                bottomViewHolder.textView.setText("共" + parentData.getReply().size() + "条回复");
            }
            bottomViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoDetailView();
                }
            });
        } else {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            final XTopicDetailCommentModel.DataBean dataEntity = commentList.get(position1);

            if (!TextUtils.isEmpty(dataEntity.getContent())){
                // When p_id equals reply_id the row reads as username: content; otherwise it names
                // both the author and to_username. Names are coloured through Html.fromHtml font
                // tags.
                if(dataEntity.getP_id()!=null && dataEntity.getP_id().equals(dataEntity.getReply_id()))
                {
                    itemViewHolder.expandTextView.setText(Html.fromHtml("<font color='#2ab4b3'>" + dataEntity.getUsername() + "：</font>" + dataEntity.getContent()), mSparseBooleanArray, position1);
                }else {
                    itemViewHolder.expandTextView.setText(Html.fromHtml("<font color='#2ab4b3'>" + dataEntity.getUsername() + "</font>回复<font color='#2ab4b3'>" + dataEntity.getTo_username() + "：</font>" + dataEntity.getContent()), mSparseBooleanArray, position1);
                }
            } else {
                // Empty content clears the text without touching the state array.
                itemViewHolder.expandTextView.setText("");
            }
            itemViewHolder.expandTextView.setTextOnClickListener(position1, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    gotoDetailView();

                }
            });
            itemViewHolder.expandTextView.setExpandOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    gotoDetailView();

                }
            });
            // The plain tag carries the parent's index, and the tag keyed by R.string.app_name
            // carries this row's index.
            itemViewHolder.itemView.setTag(parentPosition);
            itemViewHolder.itemView.setTag(R.string.app_name,position1);
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoDetailView();
                }
            });
        }
    }

    /**
     * Passes the whole parent comment as KEY_PARENT and its index as KEY_POSITION; the cast throws
     * ClassCastException if mContext is not an Activity.
     */
    private void gotoDetailView() {
        if (type == 1){
            Intent intent = new Intent(mContext, XGameSubCommentActivity.class);
            intent.putExtra("KEY_PARENT", parentData);
            intent.putExtra("KEY_POSITION", parentPosition);
            ((Activity)mContext).startActivityForResult(intent, 1002);
        }else if (type == 2){
            Intent intent = new Intent(mContext, XHuodongSubCommentActivity.class);
            intent.putExtra("KEY_PARENT", parentData);
            intent.putExtra("KEY_POSITION", parentPosition);
            ((Activity)mContext).startActivityForResult(intent, 1002);
        }else {
            Intent intent = new Intent(mContext, XTopicSubCommentActivity.class);
            intent.putExtra("KEY_PARENT", parentData);
            intent.putExtra("KEY_POSITION", parentPosition);
            ((Activity)mContext).startActivityForResult(intent, 1002);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The footer appears only when the parent has more than two replies and the position is
        // just past the previewed rows; e.g. with 5 replies and 2 previewed, position 2 is the
        // footer.
        if (parentData.getReply().size() > 2 && position == commentList.size()) {
            return TYPE_ITEM_BOTTOM;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null reply list gives zero rows.
        if (commentList == null) {
            return 0;
        }
        
        if (list.size() > 2){
            // Two preview rows plus the footer.
            return 3;
        }
        return commentList.size();
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        private ExpandableTextView expandTextView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            expandTextView = (ExpandableTextView) itemView.findViewById(R.id.expand_text_view);
        }
    }


    protected class BottomViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public BottomViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text);


        }
    }
}
