/*
 * Drives a RecyclerView that shows one post and its comments as a single flat list. The post body
 * comes first, then a game card if the post has game info, then each titled group of related
 * comments, then a latest comments title followed by the latest comments. Every position lookup
 * (getItemViewType, getItemCount, getTypeposition, getTypeData, getCommentData and the update
 * methods) recomputes the same running offset. It walks the header rows, then each group's title
 * plus its entries, so these methods must change together to keep rows and data aligned. Data
 * arrives through the setters and add methods, and taps go out through two listeners with the row
 * position as the view tag. A DownloadManagerHelper, created only for posts with game info, writes
 * download progress into the game bean and redraws row 1.
 */
package com.renledex.dashou.newframe.modules.circle;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AppCompatActivity;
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
import com.renledex.dashou.base.util.IntentUtils;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.view.ExpandableTextView;
import com.renledex.dashou.newframe.helper.DownloadManagerHelper;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.models.XTopicDetailCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailModel;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.widget.RoundProgressBar;
import com.renledex.dashou.ui.widget.decoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class XPlayerCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type ids start at 1000 so none equals 0, the default that
     * RecyclerView.Adapter.getItemViewType returns and that getItemViewType here falls back to for
     * latest-comment rows.
     */
    private int TYPE_ITEM_NORMAL = 1000;
    private int TYPE_ITEM_HEADER = TYPE_ITEM_NORMAL + 1;
    private int TYPE_ITEM_CONTENT = TYPE_ITEM_HEADER + 1;
    private int TYPE_ITEM_DOWNLOAD = TYPE_ITEM_CONTENT + 1;
    private int TYPE_ITEM_TITLE = TYPE_ITEM_DOWNLOAD + 1;
    private int TYPE_ITEM_LAST = TYPE_ITEM_TITLE + 1;
    private int TYPE_ITEM_TOP = TYPE_ITEM_LAST + 1;
    private int TYPE_ITEM_TITLE_RELATE = TYPE_ITEM_TOP + 1;
    private int TYPE_ITEM_RELATE = TYPE_ITEM_TITLE_RELATE + 1;
    Context mContext;
    /**
     * The post; the constructor dereferences it, so it must be non-null, and it always takes row 0
     * as the body row.
     */
    XTopicDetailModel.DataBean mArticleDetailModel;
    /**
     * Game info of the post, cached so the download callbacks and the card binding read and write
     * the same bean and its mutable download state.
     */
    XTopicDetailModel.DataBean.GameInfoBean gameInfoBean;
    int type;
    DownloadManagerHelper mDownloadManagerHelper;
    /**
     * Both listeners are bound with the row position as the view's tag, the same form of position
     * that setPraiseData, setCommentData and getTypeData take.
     */
    View.OnClickListener onClickListener, praiseOnClickListener;
    /**
     * Expand state array passed to each ExpandableTextView together with the row position; it is
     * replaced by a fresh, empty array whenever comment data is set or grows, so entries keyed by
     * old positions do not carry over to shifted rows.
     */
    SparseBooleanArray mSparseBooleanArray;
    /**
     * Latest comments, shown after all groups under one title row; may be null, in which case that
     * section takes no rows.
     */
    List<XTopicDetailCommentModel.DataBean> commentList;
    /**
     * Groups of related comments; each group with a non-null list takes one title row plus one row
     * per entry, while a group with a null list takes no rows at all.
     */
    List<XTopicDetailModel.DataBean.CommentDataBean> typeCommentList;

    /**
     * Requires a non-null post, and for a post with game info a context that is an
     * AppCompatActivity, because the helper is built from that cast.
     */
    public XPlayerCommentAdapter(Context context, XTopicDetailModel.DataBean mArticleDetailModel) {
        this.mContext = context;
        this.mArticleDetailModel = mArticleDetailModel;
        if (mArticleDetailModel.getGame_info() != null) {
            gameInfoBean = mArticleDetailModel.getGame_info();
            // Any Context that is not an AppCompatActivity throws ClassCastException here, but
            // only when the post has game info.
            mDownloadManagerHelper = new DownloadManagerHelper((AppCompatActivity) context);
            mDownloadManagerHelper.setIDownloadListener(new DownloadManagerHelper.IDownloadListener() {
                @Override
                public void downloadingView(long downloadId, int downloadStatus, int downloadPercent, String localFileUrl) {
                    // Copies the reported download id, status, percent and local path onto the
                    // game's download data, which onBindViewHolder then reads to pick the label,
                    // the progress ring and the status icon.
                    if (gameInfoBean != null && gameInfoBean.getDownload_data() != null) {
                        gameInfoBean.getDownload_data().setDownloadId(downloadId);
                        gameInfoBean.getDownload_data().setDownloadStatus(downloadStatus);
                        gameInfoBean.getDownload_data().setDownloadProgress(downloadPercent);
                        gameInfoBean.getDownload_data().setDownloadPath(localFileUrl);
                        // Row 1 is the game card, because the card exists only when game info
                        // exists and the post body always sits at row 0 ahead of it.
                        if (getItemCount() >= 1) {
                            notifyItemChanged(1);
                        }
                    }
                }

                @Override
                public void unDownloadView() {
                    if (gameInfoBean != null && gameInfoBean.getDownload_data() != null) {
                        // Asks the helper whether the package is installed at the given version
                        // code; installInfo below is where an installed version code, install flag
                        // and path are stored on the download data.
                        mDownloadManagerHelper.isInstallApp(gameInfoBean.getDownload_data().getPackage_name(), gameInfoBean.getDownload_data().getVersion_code());
                    }
                }

                @Override
                public void installInfo(DownloadManagerHelper.AppInfoBean appInfoBean) {
                    if (gameInfoBean != null && gameInfoBean.getDownload_data() != null) {
                        // No notify call follows, so the card shows these values only when row 1
                        // is next bound, for example after the next downloadingView call.
                        gameInfoBean.getDownload_data().setCurrentVersionCode(appInfoBean.getCurrentVersionCode());
                        gameInfoBean.getDownload_data().setInstallApp(appInfoBean.isInstallApp());
                        gameInfoBean.getDownload_data().setPath(appInfoBean.getPath());
                    }
                }

                @Override
                public void startDownload() {

                }
            });
            // Starts watching downloads for this game id; the results arrive through the listener
            // set above.
            mDownloadManagerHelper.monitorDownloadData(gameInfoBean.getGame_id());
        }
        // At this point getItemCount counts only the body and card rows, since no comment lists
        // have been set yet.
        mSparseBooleanArray = new SparseBooleanArray(getItemCount());
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Stores the caller's list itself, not a copy, and makes no notify call; setCommentData,
     * setPraiseData and addSubCommentData later change its entries in place.
     */
    public void setTypeCommentList(List<XTopicDetailModel.DataBean.CommentDataBean> commentList) {
        this.typeCommentList = commentList;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setPraiseOnClickListener(View.OnClickListener praiseOnClickListener) {
        this.praiseOnClickListener = praiseOnClickListener;
    }

    /**
     * 设置评论数据
     *
     * @param commentList
     */
    public void setCommentList(List<XTopicDetailCommentModel.DataBean> commentList) {
        // Like setTypeCommentList this makes no notify call, so the caller must refresh the list
        // afterwards; the expand state array is reset because positions may now map to other
        // comments.
        this.commentList = commentList;
        mSparseBooleanArray = new SparseBooleanArray(getItemCount());
    }

    /**
     * 添加评论数据
     *
     * @param commentList
     */
    public void addCommentList(List<XTopicDetailCommentModel.DataBean> commentList) {
        // The list is created on first use, so adding to an adapter with no latest comments starts
        // the section.
        if (this.commentList == null)
            this.commentList = new ArrayList<>();
        // Appends after the existing latest comments, so their rows keep their positions while the
        // item count grows by the number of added entries.
        this.commentList.addAll(commentList);
        mSparseBooleanArray = new SparseBooleanArray(getItemCount());
        notifyDataSetChanged();
    }

    /**
     * 更新某个评论
     *
     * @param position
     * @param commentData
     */
    public void setCommentData(int position, XTopicDetailCommentModel.DataBean commentData) {
        // Relate rows are resolved by walking the groups; any other type is treated as a
        // latest-comment row and mapped through getTypeposition, so position must be a comment
        // row, not a title, body or card row.
        if (getItemViewType(position) == TYPE_ITEM_RELATE) {
            // The walk starts past the header rows: one for the post body and one more for the
            // game card.
            int relatePosition = 0;
            if (mArticleDetailModel != null) {
                relatePosition = ++relatePosition;
                if (mArticleDetailModel.getGame_info() != null)
                    relatePosition++;
            }
            if (typeCommentList != null) {
                for (int i = 0; i < typeCommentList.size(); i++) {
                    if (typeCommentList.get(i).getList() == null) continue;
                    // Steps past the group's title row so relatePosition is the first entry of
                    // group i. Example: body and card take rows 0 and 1, the group 0 title is row
                    // 2, and a group of 3 covers rows 3 to 5, so position 4 replaces entry 1.
                    relatePosition++;
                    if (position >= relatePosition && position < relatePosition + typeCommentList.get(i).getList().size()) {
                        typeCommentList.get(i).getList().set(position - relatePosition, commentData);
                    }
                    int size = typeCommentList.get(i).getList().size();
                    // Skips the group's entries so the next increment lands on the next group's
                    // title.
                    relatePosition += size;
                }
            }
        } else {
            int typeposition = getTypeposition(position);
            commentList.set(typeposition, commentData);
        }
        // Redraws only the changed row; the item count is unchanged, so no other positions move.
        notifyItemChanged(position);
    }

    /**
     * 添加某个评论
     */
    public void addCommentData(XTopicDetailCommentModel.DataBean commentData) {
        // The list is created on first use, so the first comment also brings in the latest
        // comments title row.
        if (commentList == null) {
            commentList = new ArrayList<>();
        }
        // Inserting at index 0 puts the new comment on the row right after the latest comments
        // title and pushes every later comment down one row, which is why the whole list is
        // refreshed instead of one row.
        commentList.add(0, commentData);
        mSparseBooleanArray = new SparseBooleanArray(getItemCount());
        notifyDataSetChanged();
    }

    /**
     * 获取第一条相关评论的位置
     *
     * @return
     */
    public int getRelatePosition() {
        // Returns the row after the body and card rows plus one to skip the first group's title;
        // with both header rows present this is 3. It does not check that any group exists.
        int position = 0;
        if (mArticleDetailModel != null) {
            position = ++position;
            if (mArticleDetailModel.getGame_info() != null)
                position++;
        }
        return position + 1;
    }

    /**
     * 获取最新评论标题的位置
     *
     * @return
     */
    public int getNewPosition() {
        // Sums the header rows and, for each group with a non-null list, one title row plus its
        // entries; the result is the row of the latest comments title. Example: body, card and
        // groups of 3 and 2 give 2 + 4 + 3 = 9.
        int position = 0;
        if (mArticleDetailModel != null) {
            position = ++position;
            if (mArticleDetailModel.getGame_info() != null)
                position++;
        }
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                if (typeCommentList.get(i).getList() == null) continue;
                position++;
                int size = typeCommentList.get(i).getList().size();
                position += size;
            }
        }
        return position;
    }

    /**
     * 设置点赞数量
     */
    public void setPraiseData(int position) {
        // Position 0 is the post body row, whose praise count is kept on the post itself rather
        // than in a comment list.
        if (position == 0) {
            if (mArticleDetailModel != null) {
                mArticleDetailModel.setDing(mArticleDetailModel.getDing() + 1);
                mArticleDetailModel.setIs_ding(1);
            }
        } else {
            if (getItemViewType(position) == TYPE_ITEM_RELATE) {
                int relatePosition = 0;
                if (mArticleDetailModel != null) {
                    relatePosition = ++relatePosition;
                    if (mArticleDetailModel.getGame_info() != null)
                        relatePosition++;
                }
                if (typeCommentList != null) {
                    for (int i = 0; i < typeCommentList.size(); i++) {
                        if (typeCommentList.get(i).getList() == null) continue;
                        relatePosition++;
                        // Same walk as in setCommentData: relatePosition points at the first entry
                        // of group i, and the matching entry gets one more praise and is marked as
                        // praised.
                        if (position >= relatePosition && position < relatePosition + typeCommentList.get(i).getList().size()) {
                            typeCommentList.get(i).getList().get(position - relatePosition).setDing(typeCommentList.get(i).getList().get(position - relatePosition).getDing() + 1);
                            typeCommentList.get(i).getList().get(position - relatePosition).setIs_ding(1);
                        }
                        int size = typeCommentList.get(i).getList().size();
                        relatePosition += size;
                    }
                }
            } else {
                // Maps the latest-comment row to its index in commentList through getTypeposition.
                int typeposition = getTypeposition(position);
                commentList.get(typeposition).setDing(commentList.get(typeposition).getDing() + 1);
                commentList.get(typeposition).setIs_ding(1);
            }
        }
        notifyItemChanged(position);
    }

    /**
     * 添加某条回复
     *
     * @param position
     * @param subComment
     */
    public void addSubCommentData(int position, XTopicDetailCommentModel.DataBean subComment) {
        // Same row mapping as setCommentData; the new reply goes to the front of the comment's
        // reply list, and a one-element list is created when the comment has no replies yet.
        if (getItemViewType(position) == TYPE_ITEM_RELATE) {
            int relatePosition = 0;
            if (mArticleDetailModel != null) {
                relatePosition = ++relatePosition;
                if (mArticleDetailModel.getGame_info() != null)
                    relatePosition++;
            }
            if (typeCommentList != null) {
                for (int i = 0; i < typeCommentList.size(); i++) {
                    if (typeCommentList.get(i).getList() == null) continue;
                    relatePosition++;
                    if (position >= relatePosition && position < relatePosition + typeCommentList.get(i).getList().size()) {
                        if (typeCommentList.get(i).getList().get(position - relatePosition).getReply() == null) {
                            List<XTopicDetailCommentModel.DataBean> subCommentList = new ArrayList<>();
                            subCommentList.add(subComment);
                            typeCommentList.get(i).getList().get(position - relatePosition).setReply(subCommentList);
                        } else {
                            typeCommentList.get(i).getList().get(position - relatePosition).getReply().add(0, subComment);
                        }
                    }
                    int size = typeCommentList.get(i).getList().size();
                    relatePosition += size;
                }
            }
        } else {
            int typeposition = getTypeposition(position);
            if (commentList.get(typeposition).getReply() == null) {
                List<XTopicDetailCommentModel.DataBean> subCommentList = new ArrayList<>();
                subCommentList.add(subComment);
                commentList.get(typeposition).setReply(subCommentList);
            } else {
                commentList.get(typeposition).getReply().add(0, subComment);
            }
        }
        // Only the parent comment row is redrawn; its nested reply list is rebuilt from the
        // updated reply list in onBindViewHolder.
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both title types share the title layout; every other type, including TYPE_ITEM_RELATE
        // and the default 0 used for latest comments, gets the comment layout.
        if (viewType == TYPE_ITEM_CONTENT) {
            return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_player_comment_content_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_DOWNLOAD) {
            return new DownloadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_topic_detail_download_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_TITLE || viewType == TYPE_ITEM_TITLE_RELATE) {
            return new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_topic_detail_comment_title_itemview, parent, false));
        } else {
            return new CommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_topic_detail_comment_itemview, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding dispatches on the holder class rather than the view type, so relate rows and
        // latest-comment rows share the comment branch and differ only in where getTypeData finds
        // their data.
        if (holder instanceof ContentViewHolder) {

            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            contentViewHolder.userNameText.setText(mArticleDetailModel.getUsername());
            // The post content is treated as HTML and rendered through Html.fromHtml.
            contentViewHolder.contentText.setText(Html.fromHtml(mArticleDetailModel.getContent()));
            if (mArticleDetailModel.getIs_ding() == 1) {
                contentViewHolder.praiseImg.setImageResource(R.mipmap.x_ic_small_good_on);
            } else {
                contentViewHolder.praiseImg.setImageResource(R.mipmap.x_ic_small_good);
            }
            contentViewHolder.timeText.setText(mArticleDetailModel.getCreate_time());
            // The tag stored here is the position that praiseOnClickListener receives through the
            // view; for this row it is 0, the case setPraiseData handles on the post itself.
            contentViewHolder.praiseView.setTag(position);
            contentViewHolder.praiseView.setOnClickListener(praiseOnClickListener);
            contentViewHolder.praiseText.setText(mArticleDetailModel.getDing() + "");

            // The avatar is made a square one seventh of the width that ResourceUtils.getWidth
            // returns; comment rows use one eighth.
            contentViewHolder.userImg.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 7, ResourceUtils.getWidth(mContext) / 7));
            if (!TextUtils.isEmpty(mArticleDetailModel.getUserlogo())) {
                // Glide decodes the avatar to a bitmap, and the overridden setResource wraps it in
                // a circular RoundedBitmapDrawable instead of setting it directly, which gives a
                // round avatar.
                Glide.with(mContext).load(mArticleDetailModel.getUserlogo()).asBitmap().centerCrop().error(R.drawable.user_head_dark).into(new BitmapImageViewTarget(contentViewHolder.userImg) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        view.setImageDrawable(circularBitmapDrawable);
                    }
                });
            } else {
                contentViewHolder.userImg.setImageResource(R.drawable.user_head_dark);
            }
            // Columns follow the image count: 1 image gets a single column, exactly 4 get a 2 by 2
            // grid, and any other count gets 3 columns, so 5 images show as rows of 3 and 2.
            if (mArticleDetailModel.getImg_s() != null && !mArticleDetailModel.getImg_s().isEmpty()) {
                if (mArticleDetailModel.getImg_s().size() == 1) {
                    contentViewHolder.imgRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                } else if (mArticleDetailModel.getImg_s().size() == 4) {
                    contentViewHolder.imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                } else {
                    contentViewHolder.imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                }
                // Nested scrolling is turned off so the inner image list does not scroll on its
                // own inside the outer list.
                contentViewHolder.imgRecyclerView.setNestedScrollingEnabled(false);
                // A new sub-adapter is built on every bind from the small and original image
                // lists.
                XCircleMainSubImgAdapter mXCircleMainSubImgAdapter = new XCircleMainSubImgAdapter(mContext, mArticleDetailModel.getImg_s(), mArticleDetailModel.getImg_o());
                contentViewHolder.imgRecyclerView.setAdapter(mXCircleMainSubImgAdapter);
                contentViewHolder.imgRecyclerView.setVisibility(View.VISIBLE);
            } else {
                contentViewHolder.imgRecyclerView.setVisibility(View.GONE);
            }
            contentViewHolder.itemView.setTag(position);
            contentViewHolder.itemView.setOnClickListener(onClickListener);
        } else if (holder instanceof DownloadViewHolder) {
            // All card data comes from gameInfoBean; this branch is reached only when game info
            // exists, since otherwise getItemViewType produces no download row.
            DownloadViewHolder downloadViewHolder = (DownloadViewHolder) holder;
            downloadViewHolder.titleText.setText(gameInfoBean.getGame_name());
            // The bar's max is 10 and the score is cast to int, which drops the fraction: a score
            // of 7.8 fills 7 of 10 while the text still shows 7.8. A score of 0 or below shows the
            // no-rating label with an empty bar.
            downloadViewHolder.ratingBar.setMax(10);
            if (gameInfoBean.getScore() > 0) {
                downloadViewHolder.ratingBar.setProgress((int) gameInfoBean.getScore());
                downloadViewHolder.scoreText.setText(gameInfoBean.getScore() + "");
            } else {
                downloadViewHolder.ratingBar.setProgress(0);
                downloadViewHolder.scoreText.setText("暂无评分");
            }
            if (!TextUtils.isEmpty(gameInfoBean.getGame_logo())) {
                Glide.with(mContext).load(gameInfoBean.getGame_logo())
                        .placeholder(R.drawable.ic_launcher_dark)
                        .error(R.drawable.ic_launcher_dark)
                        .into(downloadViewHolder.img);
            }
            // A game url means the game is played in a web view, so the start button is shown and
            // the download control is hidden; with no current user the tap opens the login screen
            // instead.
            if (!TextUtils.isEmpty(gameInfoBean.getGame_url())) {
                downloadViewHolder.startBtn.setVisibility(View.VISIBLE);
                downloadViewHolder.startBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UserMaker.getCurrentUser() == null) {
                            mContext.startActivity(new Intent(mContext, XLoginActivity.class));
                        } else {
                            Intent intent = new Intent(mContext, ToWebViewActivity.class);
                            intent.putExtra("title", gameInfoBean.getGame_name());
                            intent.putExtra("url", gameInfoBean.getGame_url());
                            mContext.startActivity(intent);
                        }
                    }
                });
                downloadViewHolder.downloadView.setVisibility(View.GONE);
            } else {
                downloadViewHolder.startBtn.setVisibility(View.GONE);
                downloadViewHolder.downloadView.setVisibility(View.VISIBLE);
                downloadViewHolder.downloadView.setTag(gameInfoBean);
                // The download control is live only when the download data has a real download
                // url; otherwise the card shows a booking or not-released label further down.
                if (gameInfoBean.getDownload_data() != null && !TextUtils.isEmpty(gameInfoBean.getDownload_data().getReal_down_url())) {
                    // A negative status means no download is under way. The label then reads
                    // download, or, for an installed app, update when the offered version code is
                    // higher than the installed one and open otherwise. Example: offered 12 with
                    // 10 installed gives update, while 12 installed gives open.
                    if (gameInfoBean.getDownload_data().getDownloadStatus() < 0) {
                        downloadViewHolder.gameRoundProgressText.setText("下载");
                        downloadViewHolder.roundProgressBarView.setVisibility(View.GONE);
                        downloadViewHolder.downloadBtn.setVisibility(View.VISIBLE);
                        downloadViewHolder.downloadBtn.setImageResource(R.drawable.ic_home_down);
                        if (gameInfoBean.getDownload_data().isInstallApp()) {
                            if (gameInfoBean.getDownload_data().getVersion_code() > gameInfoBean.getDownload_data().getCurrentVersionCode()) {
                                downloadViewHolder.gameRoundProgressText.setText("更新");
                            } else {
                                downloadViewHolder.gameRoundProgressText.setText("打开");
                            }
                        }
                    } else {
                        // A status of 0 or above shows the progress ring with the percent; the
                        // pause icon appears only while pending or running, and every other status
                        // shows the start icon.
                        downloadViewHolder.roundProgressBarView.setVisibility(View.VISIBLE);
                        downloadViewHolder.downloadBtn.setVisibility(View.GONE);
                        downloadViewHolder.gameRoundProgressText.setText(gameInfoBean.getDownload_data().getDownloadProgress() + "%");
                        downloadViewHolder.gameRoundProgressBar.setCurrentProgress(gameInfoBean.getDownload_data().getDownloadProgress());
                        switch (gameInfoBean.getDownload_data().getDownloadStatus()) {
                            case DownloadManager.STATUS_FAILED://下载失败
                                downloadViewHolder.gameStatusImg.setImageResource(R.drawable.ic_home_start_1);
                                break;
                            case DownloadManager.STATUS_PAUSED://下载暂停
                                downloadViewHolder.gameStatusImg.setImageResource(R.drawable.ic_home_start_1);
                                break;
                            case DownloadManager.STATUS_PENDING://准备下载
                            case DownloadManager.STATUS_RUNNING://正在下载
                                downloadViewHolder.gameStatusImg.setImageResource(R.drawable.ic_home_pause);
                                break;
                            case DownloadManager.STATUS_SUCCESSFUL://下载完成
                                downloadViewHolder.gameStatusImg.setImageResource(R.drawable.ic_home_start_1);
                                break;
                            default:
                                downloadViewHolder.gameStatusImg.setImageResource(R.drawable.ic_home_start_1);
                                break;
                        }
                    }
                    // The tap follows the label. When idle with the app installed at or above the
                    // offered version, it launches the app. When idle otherwise, it starts a
                    // download only if the helper's isCanDownLoadScore accepts the download's
                    // integral. A download under way goes to downloadingAction with its id, status
                    // and path.
                    downloadViewHolder.downloadView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (gameInfoBean.getDownload_data() != null) {
                                if (gameInfoBean.getDownload_data().getDownloadStatus() < 0) {
                                    if (gameInfoBean.getDownload_data().isInstallApp() && gameInfoBean.getDownload_data().getVersion_code() <= gameInfoBean.getDownload_data().getCurrentVersionCode()) {
                                        // 打开App
                                        IntentUtils.startAPP(mContext, gameInfoBean.getDownload_data().getPackage_name());
                                    } else {
                                        if (gameInfoBean.getDownload_data() != null && mDownloadManagerHelper.isCanDownLoadScore(gameInfoBean.getDownload_data().getIntegral())) {
                                            // setDownLoadInfo receives the size, the ".apk"
                                            // suffix, the real and plain download urls, logo,
                                            // name, flag, version code and game id.
                                            mDownloadManagerHelper.setDownLoadInfo(gameInfoBean.getDownload_data().getSize(), ".apk",
                                                    gameInfoBean.getDownload_data().getReal_down_url(),
                                                    gameInfoBean.getGame_logo(),
                                                    gameInfoBean.getGame_name(),
                                                    gameInfoBean.getDownload_data().getDown_url(), gameInfoBean.getDownload_data().getFlag(),
                                                    gameInfoBean.getDownload_data().getVersion_code(), gameInfoBean.getGame_id());
                                        }
                                    }
                                } else {
                                    mDownloadManagerHelper.downloadingAction(gameInfoBean.getDownload_data().getDownloadId(), gameInfoBean.getDownload_data().getDownloadStatus(), gameInfoBean.getDownload_data().getDownloadPath());
                                }
                            } else {
                                // If the download data is gone at tap time, the tap opens the game
                                // detail screen instead.
                                Intent intent = new Intent(mContext, XGameDetailActivity.class);
                                intent.putExtra("game_id", gameInfoBean.getGame_id());
                                intent.putExtra("title", gameInfoBean.getGame_name());
                                mContext.startActivity(intent);
                            }
                        }
                    });
                } else {
                    // An is_book of 1 marks a bookable game, labelled booked or bookable according
                    // to its book status; any other value shows the not-released label.
                    if (gameInfoBean.getIs_book() == 1) {
                        if (gameInfoBean.isBook_status()) {
                            downloadViewHolder.gameRoundProgressText.setText("已预约");
                        } else {
                            downloadViewHolder.gameRoundProgressText.setText("可预约");
                        }
                    } else {
                        downloadViewHolder.gameRoundProgressText.setText("未上线");
                    }
                    downloadViewHolder.roundProgressBarView.setVisibility(View.GONE);
                    downloadViewHolder.downloadBtn.setVisibility(View.VISIBLE);
                    downloadViewHolder.downloadBtn.setImageResource(R.drawable.ic_home_down);
                }
            }
            // A tap anywhere else on the card opens the game detail screen with the game id and
            // name.
            downloadViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, XGameDetailActivity.class);
                    intent.putExtra("game_id", gameInfoBean.getGame_id());
                    intent.putExtra("title", gameInfoBean.getGame_name());
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            // getCommentData returns a group only when position is that group's title row;
            // otherwise this is the latest comments title and gets the fixed latest comments
            // label.
            XTopicDetailModel.DataBean.CommentDataBean titleData = getCommentData(position);
            if (titleData != null) {
                titleViewHolder.titleText.setText(titleData.getTitle());
            } else if (commentList != null) {
                titleViewHolder.titleText.setText("最新评论");
            }
        } else if (holder instanceof CommentViewHolder) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            // getTypeData resolves both relate rows and latest-comment rows from the same
            // position.
            XTopicDetailCommentModel.DataBean commentData = getTypeData(position);
            // Icon and text colour are both set in each branch, so a recycled holder does not keep
            // the other praise state.
            if (commentData.getIs_ding() == 1) {
                commentViewHolder.praiseText.setTextColor(mContext.getResources().getColor(R.color.action_bar_text));
                commentViewHolder.praiseImg.setImageResource(R.mipmap.x_ic_small_good_on);
            } else {
                commentViewHolder.praiseImg.setImageResource(R.mipmap.x_ic_small_good);
                commentViewHolder.praiseText.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
            }
            commentViewHolder.praiseText.setText(commentData.getDing() + "");

            commentViewHolder.userNameText.setText((commentData.getUsername()));
            commentViewHolder.timeText.setText(commentData.getCreate_time());
            if (!TextUtils.isEmpty(commentData.getContent())) {
                commentViewHolder.expandTextView.setVisibility(View.VISIBLE);
                // The shared expand state array is passed with the row position, and any expand
                // state change refreshes the whole list through notifyDataSetChanged.
                commentViewHolder.expandTextView.setText(Html.fromHtml(commentData.getContent()), mSparseBooleanArray, position);
                commentViewHolder.expandTextView.setTextOnClickListener(position, onClickListener);
                commentViewHolder.expandTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                    @Override
                    public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                        notifyDataSetChanged();
                    }
                });
            } else {
                commentViewHolder.expandTextView.setVisibility(View.GONE);
            }

            // Comment avatars are one eighth of the width from ResourceUtils.getWidth, smaller
            // than the post avatar.
            commentViewHolder.userImg.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 8, ResourceUtils.getWidth(mContext) / 8));
            if (!TextUtils.isEmpty(commentData.getUserlogo())) {
                Glide.with(mContext).load(commentData.getUserlogo()).asBitmap().centerCrop().error(R.drawable.user_head_dark).into(new BitmapImageViewTarget(commentViewHolder.userImg) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        view.setImageDrawable(circularBitmapDrawable);
                    }
                });
            } else {
                commentViewHolder.userImg.setImageResource(R.drawable.user_head_dark);
            }
            // The praise view and the row both carry the position as a tag for the shared
            // listeners, as in the post body row.
            commentViewHolder.praiseView.setTag(position);
            commentViewHolder.praiseView.setOnClickListener(praiseOnClickListener);
            commentViewHolder.itemView.setTag(position);
            commentViewHolder.itemView.setOnClickListener(onClickListener);

            // The reply list's layout manager and spacing decoration are set once per holder;
            // addItemDecoration adds another decoration on each call, so doing this on every bind
            // would stack spacing on recycled holders.
            if (commentViewHolder.commentRecyclerView.getLayoutManager() == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                commentViewHolder.commentRecyclerView.setLayoutManager(linearLayoutManager);
                commentViewHolder.commentRecyclerView.setNestedScrollingEnabled(false);
                commentViewHolder.commentRecyclerView.addItemDecoration(new SpacesItemDecoration(true, true));
            }

            // Same column rule as the post images: 1 image single column, 4 in 2 columns, others
            // in 3.
            if (commentData.getImg_s() != null && !commentData.getImg_s().isEmpty()) {
                if (commentData.getImg_s().size() == 1) {
                    commentViewHolder.imgRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                } else if (commentData.getImg_s().size() == 4) {
                    commentViewHolder.imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                } else {
                    commentViewHolder.imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                }
                commentViewHolder.imgRecyclerView.setNestedScrollingEnabled(false);
                XTopicDetailSubImgAdapter subXTopicDetailSubImgAdapter = new XTopicDetailSubImgAdapter(mContext, commentData.getImg_s(), commentData.getImg_o());
                commentViewHolder.imgRecyclerView.setAdapter(subXTopicDetailSubImgAdapter);
                commentViewHolder.imgRecyclerView.setVisibility(View.VISIBLE);
            } else {
                commentViewHolder.imgRecyclerView.setVisibility(View.GONE);
            }
            // The reply adapter is given the parent comment, its reply list, the row position and
            // the same onClickListener; getTypeSubData resolves a reply from that kind of row
            // position plus a reply index.
            if (commentData.getReply() != null && !commentData.getReply().isEmpty()) {
                XTopicDetailSubCommentAdapter mXTopicDetailSubCommentAdapter = new XTopicDetailSubCommentAdapter(mContext, commentData, commentData.getReply(), 1);
                mXTopicDetailSubCommentAdapter.setParentPosition(position);
                mXTopicDetailSubCommentAdapter.setOnClickListener(onClickListener);
                commentViewHolder.commentRecyclerView.setAdapter(mXTopicDetailSubCommentAdapter);
                commentViewHolder.commentRecyclerView.setVisibility(View.VISIBLE);
            } else {
                commentViewHolder.commentRecyclerView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Maps a row to a list index: inside a group it returns the offset within that group's list,
     * otherwise the offset into commentList after skipping the latest comments title. Example:
     * body, card and one group of 3 put the latest title at row 6, so row 7 gives 0 and row 9
     * gives 2.
     */
    public int getTypeposition(int position) {
        int typeposition = 0;
        if (mArticleDetailModel != null) {
            typeposition = ++typeposition;
            if (mArticleDetailModel.getGame_info() != null)
                typeposition++;
        }
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                if (typeCommentList.get(i).getList() == null) continue;
                typeposition++;
                // Relate rows return here, so the result alone does not say which list it indexes;
                // the update methods check getItemViewType before calling this.
                if (position >= typeposition && position < typeposition + typeCommentList.get(i).getList().size()) {
                    return position - typeposition;
                }
                int size = typeCommentList.get(i).getList().size();
                typeposition += size;
            }
        }
        // This step skips the latest comments title row.
        if (commentList != null) {
            typeposition++;
        }
        return position - typeposition;
    }

    /**
     * Same walk as getTypeposition but returns the comment itself; rows past all groups read
     * commentList at position minus the walked offset minus one for the title. It returns null
     * when there are no latest comments and position lies past the groups.
     */
    public XTopicDetailCommentModel.DataBean getTypeData(int position) {
        int typeposition = 0;
        if (mArticleDetailModel != null) {
            typeposition = ++typeposition;
            if (mArticleDetailModel.getGame_info() != null)
                typeposition++;
        }
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                if (typeCommentList.get(i).getList() == null) continue;
                typeposition++;
                if (position >= typeposition && position < typeposition + typeCommentList.get(i).getList().size()) {
                    return typeCommentList.get(i).getList().get(position - typeposition);
                }
                int size = typeCommentList.get(i).getList().size();
                typeposition += size;
            }
        }
        if (commentList != null && !commentList.isEmpty()) {
            return commentList.get(position - (typeposition + 1));
        }
        return null;
    }

    /**
     * Same lookup as getTypeData, then takes the reply at writePosition from the found comment's
     * reply list.
     */
    public XTopicDetailCommentModel.DataBean getTypeSubData(int position, int writePosition) {
        int typeposition = 0;
        if (mArticleDetailModel != null) {
            typeposition = ++typeposition;
            if (mArticleDetailModel.getGame_info() != null)
                typeposition++;
        }
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                if (typeCommentList.get(i).getList() == null) continue;
                typeposition++;
                if (position >= typeposition && position < typeposition + typeCommentList.get(i).getList().size()) {
                    return typeCommentList.get(i).getList().get(position - typeposition).getReply().get(writePosition);
                }
                int size = typeCommentList.get(i).getList().size();
                typeposition += size;
            }
        }
        if (commentList != null && !commentList.isEmpty()) {
            return commentList.get(position - (typeposition + 1)).getReply().get(writePosition);
        }
        return null;
    }

    /**
     * Returns the group whose title sits at position; the check comes before stepping over the
     * group, so only title rows match, and null means position is not a group title.
     */
    public XTopicDetailModel.DataBean.CommentDataBean getCommentData(int position) {
        int typeposition = 0;
        if (mArticleDetailModel != null) {
            typeposition = ++typeposition;
            if (mArticleDetailModel.getGame_info() != null)
                typeposition++;
        }
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                if (typeCommentList.get(i).getList() == null) continue;
                if (typeposition == position) {
                    return typeCommentList.get(i);
                }
                // Steps over the group's entries and then its title, landing on the next group's
                // title row.
                typeposition += typeCommentList.get(i).getList().size();
                typeposition++;
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows are assigned in order: body at 0, card at 1 when game info exists, then for each
        // group a title followed by its entries, then the latest comments title.
        int parentPositin = 0;
        if (mArticleDetailModel != null) {
            if (position == parentPositin)
                return TYPE_ITEM_CONTENT;
            else {
                parentPositin = ++parentPositin;
                if (mArticleDetailModel.getGame_info() != null) {
                    if (position == parentPositin) {
                        return TYPE_ITEM_DOWNLOAD;
                    }
                    parentPositin++;
                }
            }
        }
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                if (typeCommentList.get(i).getList() == null) continue;
                if (parentPositin == position) {
                    return TYPE_ITEM_TITLE_RELATE;
                }
                // Entries occupy the rows strictly after the title up to the title plus the size.
                // Example: a title at 2 with 3 entries makes rows 3, 4 and 5 relate rows.
                if (position > parentPositin && position <= parentPositin + typeCommentList.get(i).getList().size()) {
                    return TYPE_ITEM_RELATE;
                }
                parentPositin += typeCommentList.get(i).getList().size();
                parentPositin++;
            }
        }
        // This checks only that commentList is non-null; getItemCount leaves the title out when
        // the list is empty, so the row then does not exist.
        if (commentList != null && parentPositin == position) {
            return TYPE_ITEM_TITLE;
        }
        // Rows after the latest title fall through to the default type 0, which onCreateViewHolder
        // inflates as a comment row.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        int parentCount = 0;
        if (mArticleDetailModel != null) {
            ++parentCount;
            if (mArticleDetailModel.getGame_info() != null)
                ++parentCount;
        }
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                // A group with an empty but non-null list still counts one row for its title.
                if (typeCommentList.get(i).getList() != null)
                    parentCount += typeCommentList.get(i).getList().size() + 1;
            }
        }
        // The latest section adds its title row plus one row per comment, but only when it has
        // comments. Example: body, card, groups of 3 and 2, and 4 latest comments give 2 + 4 + 3 +
        // 5 = 14 rows.
        if (commentList != null && !commentList.isEmpty())
            return parentCount + commentList.size() + 1;
        else
            return parentCount;
    }

    /**
     * Holder for both group titles and the latest comments title.
     */
    protected class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
        }
    }

    /**
     * Views of the game card: logo, name, rating, the start button for web games, and the download
     * control with its progress ring, status icon and label.
     */
    protected class DownloadViewHolder extends RecyclerView.ViewHolder {
        private ImageView img, downloadBtn;
        private TextView titleText;
        private TextView startBtn;
        private RatingBar ratingBar;
        private TextView scoreText;
        private View downloadView;
        private View roundProgressBarView;
        private RoundProgressBar gameRoundProgressBar;
        private ImageView gameStatusImg;
        private TextView gameRoundProgressText;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            startBtn = (TextView) itemView.findViewById(R.id.start_btn);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            scoreText = (TextView) itemView.findViewById(R.id.score_text);
            downloadView = itemView.findViewById(R.id.download_view);
            downloadBtn = (ImageView) itemView.findViewById(R.id.download_btn);

            roundProgressBarView = itemView.findViewById(R.id.roundProgressBar_view);
            gameRoundProgressBar = (RoundProgressBar) itemView.findViewById(R.id.game_roundProgressBar);
            gameStatusImg = (ImageView) itemView.findViewById(R.id.game_status_img);
            gameRoundProgressText = (TextView) itemView.findViewById(R.id.game_roundProgress_text);
        }
    }

    /**
     * Views of the post body row: avatar, name, time, praise control, HTML content and image grid.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        private ImageView userImg;
        private TextView userNameText;
        private TextView timeText;
        private View praiseView;
        public ImageView praiseImg;
        private TextView praiseText;
        private TextView contentText;
        private RecyclerView imgRecyclerView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            userImg = (ImageView) itemView.findViewById(R.id.user_img);
            userNameText = (TextView) itemView.findViewById(R.id.user_name_text);
            timeText = (TextView) itemView.findViewById(R.id.time_text);
            praiseView = itemView.findViewById(R.id.praise_view);
            praiseImg = (ImageView) itemView.findViewById(R.id.praise_img);
            praiseText = (TextView) itemView.findViewById(R.id.praise_text);
            contentText = (TextView) itemView.findViewById(R.id.content_text);
            imgRecyclerView = (RecyclerView) itemView.findViewById(R.id.img_recycler_view);
        }
    }

    /**
     * Views shared by relate rows and latest-comment rows, including the nested lists for images
     * and replies.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private ImageView userImg;
        private TextView userNameText;
        private TextView timeText;
        private View praiseView;
        public ImageView praiseImg;
        private TextView praiseText;
        private ExpandableTextView expandTextView;
        private RecyclerView imgRecyclerView;
        private RecyclerView commentRecyclerView;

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
}
