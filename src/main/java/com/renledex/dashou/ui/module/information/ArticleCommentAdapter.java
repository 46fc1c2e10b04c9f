/*
 * RecyclerView adapter that binds comment entries into rows showing avatar, content, time,
 * nickname and like count. Tapping a row's like text passes that comment's id and current position
 * to the registered PraiseOnClickListener. setPraiseData then raises the count in place, records
 * the id with PraiseMaker and redraws only that row. One addData overload appends a page at the
 * end; the other inserts a single comment at the top.
 */
package com.renledex.dashou.ui.module.information;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.dashou.R;
import com.renledex.dashou.base.PraiseMaker;
import com.renledex.dashou.ui.module.information.model.CommentModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ArticleCommentAdapter extends RecyclerView.Adapter<ArticleCommentAdapter.ItemViewHolder> {
    /**
     * The constructor stores the caller's list object itself, so later changes the caller makes to
     * that list show up here.
     */
    private List<CommentModel.DataEntity> list;
    private Context mContext;

    public void setPraiseOnClickListener(PraiseOnClickListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    /**
     * Must be set before any like tap, because the click handler calls it without checking for
     * null.
     */
    PraiseOnClickListener praiseListener;

    public ArticleCommentAdapter(Context mContext, List<CommentModel.DataEntity> list) {
        this.mContext = mContext;
        this.list = list;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.article_comment_list_itemview, null));
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        CommentModel.DataEntity dataEntity = list.get(position);
        // An empty logo skips loading and clears the image left by a recycled row.
        if (!TextUtils.isEmpty(dataEntity.getU_logo())) {
            Picasso.with(mContext).load(dataEntity.getU_logo()).into(holder.img);
        } else {
            Picasso.with(mContext).cancelRequest(holder.img);
            holder.img.setImageDrawable(null);
        }
        holder.contentText.setText(dataEntity.getContent());
        holder.timeText.setText(dataEntity.getCreate_time());
        holder.userNameText.setText(dataEntity.getNickname());
        holder.praiseText.setText("  " + dataEntity.getDing());

    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView img;
        TextView userNameText;
        TextView timeText;
        TextView contentText;
        TextView praiseText;

        public ItemViewHolder(View view) {
            super(view);
            img = (RoundedImageView) view.findViewById(R.id.user_icon_imageview);
            userNameText = (TextView) view.findViewById(R.id.user_name_text);
            timeText = (TextView) view.findViewById(R.id.time_text);
            contentText = (TextView) view.findViewById(R.id.content_text);
            praiseText = (TextView) view.findViewById(R.id.praise_text);
            praiseText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // During removal or before layout the holder has no adapter position, so the
                    // tap is ignored rather than indexing the list with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    praiseListener.praiseCommentData(list.get(getAdapterPosition()).getId(), getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before any comments arrive.
        return list == null ? 0 : list.size();
    }


    /**
     * Appends a whole page and redraws every row; unlike the single-item overload, it needs the
     * list to exist already.
     */
    public void addData(List<CommentModel.DataEntity> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Adds one to the like count, e.g. 4 becomes 5, and saves the id so that
     * ArticleDetailPresenter.praiseCommentData skips any later request for the same comment.
     */
    public void setPraiseData(int position) {
        list.get(position).setDing(list.get(position).getDing() + 1);
        PraiseMaker.saveArticlePraiseMaker(list.get(position).getId());
        notifyItemChanged(position);
    }

    interface PraiseOnClickListener {
        void praiseCommentData(String commentId, int position);
    }

    /**
     * Puts one comment at index 0 so a new comment shows first, creating the list if none exists
     * yet.
     */
    public void addData(CommentModel.DataEntity dataEntity) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(0, dataEntity);
        notifyDataSetChanged();
    }
}
