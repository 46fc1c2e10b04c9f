package com.renledex.dashou.newframe.modules.circle;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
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
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.IntentUtils;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.view.ExpandableTextView;
import com.renledex.dashou.newframe.helper.DownloadManagerHelper;
import com.renledex.dashou.newframe.modules.column.XColumnDetailActivity;
import com.renledex.dashou.newframe.modules.column.XColumnPlayActivity;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.game.XVideoPlayerActivity;
import com.renledex.dashou.newframe.modules.main.find.XFindSubAdapter;
import com.renledex.dashou.newframe.modules.models.XFindListModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailModel;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.widget.RoundProgressBar;
import com.renledex.dashou.ui.widget.decoration.SpacesItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情适配器
 */
public class XTopicDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids are consecutive instance ints from 1000 through 1010 (TOP is 1006, RELATE_LIST
     * is 1010). Plain latest-comment rows have no constant of their own and use 0, the value
     * super.getItemViewType returns, so none of these ids may become 0.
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
    private int TYPE_ITEM_GAME_LIST = TYPE_ITEM_RELATE + 1;
    private int TYPE_ITEM_RELATE_LIST = TYPE_ITEM_GAME_LIST + 1;

    /**
     * Used for inflating, loading images and starting every screen opened from a row.
     */
    Context mContext;
    /**
     * Paged latest comments, shown after all groups under one title row; null or empty means
     * neither that title nor any of its rows are counted.
     */
    List<XTopicDetailCommentModel.DataBean> commentList;
    /**
     * Comment groups from the detail model; each contributes one title row followed by one row per
     * entry of getList(), so every group's getList() must be non-null.
     */
    List<XTopicDetailModel.DataBean.CommentDataBean> typeCommentList;
    /**
     * The detail model. The constructor dereferences it, so it is non-null for any adapter that
     * was built, though the position helpers still test it.
     */
    XTopicDetailModel.DataBean mArticleDetailModel;
    /**
     * Filled only when the model type is not 1; null and empty both add no rows.
     */
    private List<XTopicDetailModel.DataBean.RecomendTopicBean> recomendTopicList;
    /**
     * Passed together with the adapter position to each comment's ExpandableTextView. It is
     * replaced with a new empty array whenever the comment lists change; the capacity given is
     * only an initial size.
     */
    SparseBooleanArray mSparseBooleanArray;
    /**
     * Single game shown in the download row. At construction it is set only when gamelist is not
     * used, so at most one of the two game rows exists.
     */
    XTopicDetailModel.DataBean.GameInfoBean gameInfoBean;
    /**
     * Created only together with gameInfoBean in the constructor; the download row and its click
     * code rely on that pairing.
     */
    DownloadManagerHelper mDownloadManagerHelper;

    /**
     * Optional clients supplied by the host; when null at bind time, onBindViewHolder installs
     * default ones on the content WebView.
     */
    WebViewClient mWebViewClient;
    WebChromeClient mWebChromeClient;
    /**
     * Forwarded as IS_HIDE_GAME to the column, video and recommended-topic screens so they keep
     * the same setting.
     */
    boolean isHideGame = false;
    /**
     * Horizontal game list; kept only when the model returns more than one game.
     */
    private List<XFindListModel.DataBeanX.DataBean> gamelist;

    public boolean isHideGame() {
        return isHideGame;
    }

    /**
     * Hiding removes the game row from every position calculation and shifts all later rows up by
     * one, but no notify is issued here, so the caller must refresh the list. Once gameInfoBean is
     * null, the download callbacks in the constructor stop writing progress and stop refreshing
     * row 2.
     */
    public void setHideGame(boolean hideGame) {
        isHideGame = hideGame;
        if(isHideGame){//隐藏游戏时清空游戏信息
            gameInfoBean = null;
            gamelist = null;
        }
    }

    /**
     * Bound into the content WebView as the JavaScript object named console on each bind; if it is
     * still null when that row binds, no interface is added.
     */
    public void setmJsObject(XTopicDetailActivity.JsObject mJsObject) {
        this.mJsObject = mJsObject;
    }

    XTopicDetailActivity.JsObject mJsObject;//js回调实体


    public void setWebViewClient(WebViewClient mWebViewClient) {
        this.mWebViewClient = mWebViewClient;
    }

    public void setWebChromeClient(WebChromeClient mWebChromeClient) {
        this.mWebChromeClient = mWebChromeClient;
    }

    /**
     * Selects the header layout and whether the share row shows topic participation and the
     * previous-topic link; 1 means the topic layout. It is independent of the model's own type,
     * which decides in the constructor whether recommendations are kept.
     */
    public void setType(int type) {
        this.type = type;
    }

    int type;

    /**
     * Replaces the groups without notifying. The sparse array is recreated after the assignment,
     * so its capacity already counts the new groups' rows.
     */
    public void setTypeCommentList(List<XTopicDetailModel.DataBean.CommentDataBean> typeCommentList) {
        this.typeCommentList = typeCommentList;
        mSparseBooleanArray = new SparseBooleanArray(getItemCount());
    }

    /**
     * Chooses the game row and the recommendations, then sizes the sparse array; that order
     * matters because getItemCount reads the fields set first. A game list with a single entry is
     * ignored in favour of game_info. For example, a list of 1 plus a game_info gives the single
     * download row with tracking, while a list of 3 gives the list row and no download tracking.
     */
    public XTopicDetailAdapter(Context context, XTopicDetailModel.DataBean articleDetailModel) {
        this.mContext = context;
        this.mArticleDetailModel = articleDetailModel;
        if (articleDetailModel.getGamelist() != null && articleDetailModel.getGamelist().size() > 1) {
            gamelist = articleDetailModel.getGamelist();
        } else if (articleDetailModel.getGame_info() != null) {
            gameInfoBean = articleDetailModel.getGame_info();
            // The context must be an AppCompatActivity whenever the model carries game_info and no
            // multi-game list, otherwise this cast throws ClassCastException.
            mDownloadManagerHelper = new DownloadManagerHelper((AppCompatActivity) mContext);

            //监听下载进度，刷新游戏下载信息
            mDownloadManagerHelper.setIDownloadListener(new DownloadManagerHelper.IDownloadListener() {
                @Override
                public void startDownload() {

                }

                @Override
                public void downloadingView(long downloadId, int downloadStatus, int downloadProgress, String downloadPath) {
                    // Copies the helper's id, status, progress and path into the game's download
                    // data, then rebinds position 2. That is the download row whenever
                    // gameInfoBean is set (0 header, 1 content, 2 download, 3 share).
                    if (gameInfoBean != null && gameInfoBean.getDownload_data() != null) {
                        gameInfoBean.getDownload_data().setDownloadId(downloadId);
                        gameInfoBean.getDownload_data().setDownloadStatus(downloadStatus);
                        gameInfoBean.getDownload_data().setDownloadProgress(downloadProgress);
                        gameInfoBean.getDownload_data().setDownloadPath(downloadPath);
                        //刷新游戏下载信息
                        if (getItemCount() >= 2)
                            notifyItemChanged(2);
                    }
                }

                @Override
                public void unDownloadView() {
                    // With no active download, the helper is asked whether the package is
                    // installed at the offered version code; its answer comes back through
                    // installInfo.
                    if (gameInfoBean != null && gameInfoBean.getDownload_data() != null) {
                        mDownloadManagerHelper.isInstallApp(gameInfoBean.getDownload_data().getPackage_name(), gameInfoBean.getDownload_data().getVersion_code());
                    }
                }

                @Override
                public void installInfo(DownloadManagerHelper.AppInfoBean appInfoBean) {
                    // Stores install state, installed version code and path for the next bind of
                    // the download row; no refresh is triggered from here.
                    if (gameInfoBean != null && gameInfoBean.getDownload_data() != null) {
                        gameInfoBean.getDownload_data().setCurrentVersionCode(appInfoBean.getCurrentVersionCode());
                        gameInfoBean.getDownload_data().setInstallApp(appInfoBean.isInstallApp());
                        gameInfoBean.getDownload_data().setPath(appInfoBean.getPath());
                    }
                }
            });

            //监听下载数据
            mDownloadManagerHelper.monitorDownloadData(gameInfoBean.getGame_id());
        }
        // With model type 1, recomendTopicList stays null and no recommendation rows are counted
        // anywhere.
        if (articleDetailModel.getType() != 1) {//type 不为 1 时添加推荐
            recomendTopicList = articleDetailModel.getRecomend_topic();
        }
        // Must run last, since the capacity comes from getItemCount, which depends on the game and
        // recommendation fields just set.
        mSparseBooleanArray = new SparseBooleanArray(getItemCount());
    }

    //设置点击事件监听
    View.OnClickListener onClickListener;

    /**
     * This listener is shared by comment rows, their expandable text and their reply lists. The
     * row's adapter position goes into the view tag so the host can resolve the comment with
     * getTypeData or getTypeSubData.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Attached to the share view in the share row on each bind; null leaves that view without a
     * click handler.
     */
    View.OnClickListener shareOnClickListener;

    public void setShareOnClickListener(View.OnClickListener shareOnClickListener) {
        this.shareOnClickListener = shareOnClickListener;
    }

    /**
     * Attached to each comment's praise view, whose tag holds the adapter position, so the host
     * can pass that position on to setPraiseData.
     */
    View.OnClickListener praiseOnClickListener;

    public void setPraiseOnClickListener(View.OnClickListener praiseOnClickListener) {
        this.praiseOnClickListener = praiseOnClickListener;
    }

    /**
     * Attached to the praise view in the share row; it pairs with setTopicPraiseData, which
     * updates the counts that row shows.
     */
    View.OnClickListener articlePraiseOnClickListener;

    public void setArticlePraiseOnClickListener(View.OnClickListener articlePraiseOnClickListener) {
        this.articlePraiseOnClickListener = articlePraiseOnClickListener;
    }

    /**
     * Replaces the latest comments without notifying; an empty list removes the latest-comments
     * title as well as its rows.
     */
    public void setCommentList(List<XTopicDetailCommentModel.DataBean> list) {
        this.commentList = list;
        mSparseBooleanArray = new SparseBooleanArray(getItemCount());
    }

    /**
     * Appends a page. A null list on first load is replaced by an empty ArrayList, so later pages
     * accumulate in order. The whole list is refreshed, which also rebinds the header and WebView
     * rows.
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
     * Swaps in an updated comment at an adapter position. Group comments are found by walking the
     * groups; for any other view type the position is mapped into commentList through
     * getTypeposition, which expects a latest-comment row.
     */
    public void setCommentData(int position, XTopicDetailCommentModel.DataBean dataBean) {
        if (getItemViewType(position) == TYPE_ITEM_RELATE) {
            // Start of the first group: 3 fixed rows, or 4 with a download row, plus a game list
            // row and each recommendation.
            int itemPos = 0;
            if (mArticleDetailModel != null) {
                itemPos = 3;
                if (gameInfoBean != null)
                    itemPos = 4;
                if (gamelist != null)
                    itemPos++;
                if (recomendTopicList != null) {
                    itemPos += recomendTopicList.size();
                }
            }
            if (typeCommentList != null) {
                for (int i = 0; i < typeCommentList.size(); i++) {
                    // Steps past the group's title row, so the group's comments occupy itemPos to
                    // itemPos + size - 1. Example: prefix 5 and a group of 3 put the title at 5
                    // and comments at 6, 7 and 8, so position 7 replaces index 1.
                    itemPos++;
                    if (position >= itemPos && position < itemPos + typeCommentList.get(i).getList().size()) {
                        typeCommentList.get(i).getList().set(position - itemPos, dataBean);
                    }
                    itemPos += typeCommentList.get(i).getList().size();
                }
            }
        } else {
            int typePos = getTypeposition(position);
            commentList.set(typePos, dataBean);
        }
        // Only this one row is rebound; the new comment's replies and images are rebuilt in its
        // nested lists during that bind.
        notifyItemChanged(position);
    }

    /**
     * Inserts a freshly posted comment at the top of the latest comments, so it appears at
     * getNewPosition() + 1. If the list was empty before, the latest-comments title row appears at
     * the same time.
     */
    public void addCommentData(XTopicDetailCommentModel.DataBean dataBean) {
        if (commentList == null) {
            commentList = new ArrayList<>();
        }
        commentList.add(0, dataBean);
        mSparseBooleanArray = new SparseBooleanArray(getItemCount());
        notifyDataSetChanged();
    }

    /**
     * Returns the position of the latest-comments title row: the prefix plus one title and all
     * entries for each group. Example: no game, 2 recommendations and one group of 3 give 5 + (1 +
     * 3) = 9.
     */
    public int getNewPosition() {
        int itemPos = 0;
        if (mArticleDetailModel != null) {
            itemPos = 3;
            if (gameInfoBean != null)
                itemPos = 4;
            if (gamelist != null)
                itemPos++;
            if (recomendTopicList != null) {
                itemPos += recomendTopicList.size();
            }
        }
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                itemPos += typeCommentList.get(i).getList().size() + 1;
            }
        }
        return itemPos;
    }

    /**
     * Computes a position from a base of 2 fixed rows (3 with a download row), plus a game list
     * row and the recommendations, then adds 1 unless type is 1. With no game, 2 recommendations
     * and type 0 the result is 5, which is the first group's title row in that layout.
     */
    public int getRelatePosition() {
        int itemPos = 0;
        if (mArticleDetailModel != null) {
            itemPos = 2;
            if (gameInfoBean != null)
                itemPos = 3;
            if (gamelist != null)
                itemPos++;
            if (recomendTopicList != null) {
                itemPos += recomendTopicList.size();
            }
        }
        if (type == 1)
            itemPos += 0;
        else
            itemPos += 1;

        return itemPos;
    }


    /**
     * Records a praise on one comment: its count goes up by one and is_ding becomes 1. The comment
     * is located the same way as in setCommentData. Each call adds one, so the count grows with
     * every call.
     */
    public void setPraiseData(int position) {
        if (getItemViewType(position) == TYPE_ITEM_RELATE) {
            int itemPos = 0;
            if (mArticleDetailModel != null) {
                itemPos = 3;
                if (gameInfoBean != null)
                    itemPos = 4;
                if (gamelist != null)
                    itemPos++;
                if (recomendTopicList != null) {
                    itemPos += recomendTopicList.size();
                }
            }

            if (typeCommentList != null) {
                for (int i = 0; i < typeCommentList.size(); i++) {
                    itemPos++;
                    if (position >= itemPos && position < itemPos + typeCommentList.get(i).getList().size()) {
                        typeCommentList.get(i).getList().get(position - itemPos).setDing(typeCommentList.get(i).getList().get(position - itemPos).getDing() + 1);
                        typeCommentList.get(i).getList().get(position - itemPos).setIs_ding(1);
                    }
                    itemPos += typeCommentList.get(i).getList().size();
                }
            }
        } else {
            int typePos = getTypeposition(position);
            commentList.get(typePos).setDing(commentList.get(typePos).getDing() + 1);
            commentList.get(typePos).setIs_ding(1);
        }
        notifyItemChanged(position);
    }

    /**
     * Adds one to the topic's praise count, marks it praised, then rebinds the share row. Both
     * checks always run. With a download row they refresh 3 then 2, with a game list 2 then 3, and
     * with no game row position 2 twice. Either way the share row (3 with a game row, 2 without)
     * is among the refreshed rows.
     */
    public void setTopicPraiseData() {
        mArticleDetailModel.setThumb_num(mArticleDetailModel.getThumb_num() + 1);
        mArticleDetailModel.setIs_ding(1);
        if (gameInfoBean != null)
            notifyItemChanged(3);
        else
            notifyItemChanged(2);

        if (gamelist != null)
            notifyItemChanged(3);
        else
            notifyItemChanged(2);
    }

    /**
     * Puts a new reply at the front of a comment's reply list, creating a one-element list when
     * there is none, then rebinds the parent row so its nested reply list is rebuilt.
     */
    public void addSubCommentData(int position, XTopicDetailCommentModel.DataBean dataBean) {
        if (getItemViewType(position) == TYPE_ITEM_RELATE) {
            int itemPos = 0;
            if (mArticleDetailModel != null) {
                itemPos = 3;
                if (gameInfoBean != null)
                    itemPos = 4;
                if (gamelist != null)
                    itemPos++;
                if (recomendTopicList != null) {
                    itemPos += recomendTopicList.size();
                }
            }
            if (typeCommentList != null) {
                for (int i = 0; i < typeCommentList.size(); i++) {
                    itemPos++;
                    if (position >= itemPos && position < itemPos + typeCommentList.get(i).getList().size()) {
                        if (typeCommentList.get(i).getList().get(position - itemPos).getReply() == null) {
                            List<XTopicDetailCommentModel.DataBean> list = new ArrayList<>();
                            list.add(dataBean);
                            typeCommentList.get(i).getList().get(position - itemPos).setReply(list);
                        } else {
                            typeCommentList.get(i).getList().get(position - itemPos).getReply().add(0, dataBean);
                        }

                    }
                    itemPos += typeCommentList.get(i).getList().size();
                }
            }
        } else {
            int typePos = getTypeposition(position);
            if (commentList.get(typePos).getReply() == null) {
                List<XTopicDetailCommentModel.DataBean> list = new ArrayList<>();
                list.add(dataBean);
                commentList.get(typePos).setReply(list);
            } else {
                commentList.get(typePos).getReply().add(0, dataBean);
            }
        }
        notifyItemChanged(position);
    }


    /**
     * Both comment title types share one layout. Any other type, including RELATE and the 0 used
     * by plain latest comments, gets the comment layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM_TOP) {
            // The header layout depends on type, so type must be set before the first header is
            // created; a header holder that already exists keeps the layout it was inflated with.
            if (type == 1) {
                return new TopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_topic_detail_top_itemview, parent, false));
            } else {
                return new TopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_article_detail_top_itemview, parent, false));
            }

        } else if (viewType == TYPE_ITEM_CONTENT) {
            return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_topic_detail_content_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_DOWNLOAD) {
            return new DownloadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_topic_detail_download_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_GAME_LIST) {
            return new GameListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_topic_detail_download_list_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_LAST) {
            return new LastViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_topic_detail_last_itemview, parent, false));

        } else if (viewType == TYPE_ITEM_RELATE_LIST) {
            return new RelateViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_column_play_relate_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_TITLE || viewType == TYPE_ITEM_TITLE_RELATE) {
            return new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_topic_detail_comment_title_itemview, parent, false));
        } else {
            return new CommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_topic_detail_comment_itemview, parent, false));
        }
    }

    /**
     * Dispatches on the holder class rather than on the view type. The holder's layout was chosen
     * in onCreateViewHolder from this position's view type, so the two mappings must agree.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TopViewHolder) {//文章标题，作者
            final TopViewHolder viewHolder = (TopViewHolder) holder;
            viewHolder.titleText.setText(mArticleDetailModel.getTitle());
            viewHolder.authorText.setText(mArticleDetailModel.getGroup_name());
            viewHolder.timeText.setText(mArticleDetailModel.getCreate_time());
            // The cover spans the screen width at half that height, e.g. 1080 px wide gives 1080 x
            // 540.
            int widthPixels2 = ResourceUtils.getWidth(mContext);
            viewHolder.img.setLayoutParams(new FrameLayout.LayoutParams(widthPixels2, widthPixels2 / 2));
            if (!TextUtils.isEmpty(mArticleDetailModel.getLogo())) {
                //加载文章图片
                Glide.with(mContext).load(mArticleDetailModel.getLogo())
                        .placeholder(R.drawable.default_pic)
                        .error(R.drawable.default_pic)
                        .into(viewHolder.img);
            } else {
                viewHolder.img.setImageResource(R.drawable.default_pic);
            }
            //如果是视频播放
            if (TextUtils.isEmpty(mArticleDetailModel.getVideo_url())) {
                // Both branches hide the play tag; only the overlay view differs, and it is shown
                // when there is no video.
                viewHolder.playTagImg.setVisibility(View.GONE);
                viewHolder.imgTopView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.playTagImg.setVisibility(View.GONE);
                viewHolder.imgTopView.setVisibility(View.GONE);
            }
            //播放视频
            viewHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the cover does nothing for plain articles; with a video it opens the
                    // player with logo, URL and title and reports an analytics event carrying the
                    // title.
                    if (!TextUtils.isEmpty(mArticleDetailModel.getVideo_url())) {
                        Intent intent = new Intent(mContext, XVideoPlayerActivity.class);
                        intent.putExtra("IMG_URL", mArticleDetailModel.getLogo());
                        intent.putExtra("URL", mArticleDetailModel.getVideo_url());
                        intent.putExtra("TITLE", mArticleDetailModel.getTitle());
                        mContext.startActivity(intent);
                        MobclickAgent.onEvent(DashouApplication.context, "community", "详情页播放--" + mArticleDetailModel.getTitle());
                    }
                }
            });

            if (type == 1) {
                // Topic layout only: the group avatar becomes a square one eighth of the screen
                // width, e.g. 135 px on a 1080 px screen.
                viewHolder.authorImg.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 8, ResourceUtils.getWidth(mContext) / 8));
            }
            if (!TextUtils.isEmpty(mArticleDetailModel.getGroup_pic())) {
                // Loads the avatar as a bitmap and wraps it in a circular drawable instead of
                // letting Glide set it directly; a failed load falls back to the error drawable.
                Glide.with(mContext).load(mArticleDetailModel.getGroup_pic()).asBitmap().centerCrop().error(R.drawable.user_head_dark).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(viewHolder.authorImg) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        view.setImageDrawable(circularBitmapDrawable);
                    }
                });
            } else {
                viewHolder.authorImg.setImageResource(R.drawable.user_head_dark);
            }

            // Opens the column detail screen for the article's group, passing its id, name and
            // avatar along with the hide-game flag.
            viewHolder.articleTopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//进入专栏详情
                    Intent intent = new Intent(mContext, XColumnDetailActivity.class);
                    intent.putExtra("id", mArticleDetailModel.getGroup_id());
                    intent.putExtra("NAME_KEY", mArticleDetailModel.getGroup_name());
                    intent.putExtra("AVATAR_URL", mArticleDetailModel.getGroup_pic());
                    intent.putExtra("IS_HIDE_GAME", isHideGame);
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof ContentViewHolder) {//文章内容，图片，gif等
            final ContentViewHolder viewHolder = (ContentViewHolder) holder;
            // resumeTimers restarts layout, parsing and JavaScript timers for every WebView in the
            // process, not just this one; the onResume call is gated at API 11.
            viewHolder.webview.resumeTimers();
            if (Build.VERSION.SDK_INT >= 11)
                viewHolder.webview.onResume();
            viewHolder.webview.requestFocus();
            if (mJsObject != null) {
                // The host object is exposed to page scripts under the name console. Injected
                // objects only appear for pages loaded afterwards, which is why this precedes
                // loadDataWithBaseURL below.
                viewHolder.webview.addJavascriptInterface(mJsObject, "console");
            }
            WebSettings ws = viewHolder.webview.getSettings();
            ws.setJavaScriptEnabled(true);
            // Local file access is turned off, and on API 16 and up, file URLs may reach neither
            // other files nor other origins.
            ws.setAllowFileAccess(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ws.setAllowFileAccessFromFileURLs(false);
                ws.setAllowUniversalAccessFromFileURLs(false);
            }
            ws.setPluginState(WebSettings.PluginState.ON);
            ws.setDomStorageEnabled(true);
            ws.setLoadsImagesAutomatically(true);  //支持自动加载图片
            ws.setAppCacheEnabled(true);
            ws.setDatabaseEnabled(true);
            ws.setDomStorageEnabled(true);
            ws.setGeolocationEnabled(true);
            ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
            ws.setJavaScriptCanOpenWindowsAutomatically(true);
            ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 允许加载混合内容
                ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            // Host-supplied clients take priority; otherwise a plain chrome client and a client
            // that hands links to other apps are installed.
            if (mWebChromeClient != null) {
                viewHolder.webview.setWebChromeClient(mWebChromeClient);
            } else {
                viewHolder.webview.setWebChromeClient(new WebChromeClient());
            }
            if (mWebViewClient != null) {
                viewHolder.webview.setWebViewClient(mWebViewClient);
            } else {
                viewHolder.webview.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view,
                                                            WebResourceRequest request) {
                        return super.shouldOverrideUrlLoading(view, request);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        // Every link followed inside the article is given to the system as an
                        // ACTION_VIEW intent, and true is returned so the WebView itself never
                        // navigates away from the article. When no app handles the link, the
                        // exception is only printed.
                        Uri uri = Uri.parse(url);
                        Intent in = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            mContext.startActivity(in);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
            }
            viewHolder.webview.setHorizontalScrollBarEnabled(false);
            viewHolder.webview.setVerticalScrollBarEnabled(false);
            // The HTML body is loaded with about:blank as its base URL, so relative links in it
            // resolve against about:blank, and no history URL is recorded.
            viewHolder.webview.loadDataWithBaseURL("about:blank", mArticleDetailModel.getContent(), "text/html", "utf-8", null);
        } else if (holder instanceof DownloadViewHolder) {//游戏下载相关
            final DownloadViewHolder viewHolder = (DownloadViewHolder) holder;
            viewHolder.titleText.setText(gameInfoBean.getGame_name());
            // The rating bar runs 0 to 10 and receives the score truncated, e.g. 8.6 gives
            // progress 8 while the text shows 8.6. Zero or negative scores reset the bar and show
            // the no-rating text.
            viewHolder.ratingBar.setMax(10);
            if (gameInfoBean.getScore() > 0) {
                viewHolder.ratingBar.setProgress((int) gameInfoBean.getScore());
                viewHolder.scoreText.setText(gameInfoBean.getScore() + "");
            } else {
                viewHolder.ratingBar.setProgress(0);
                viewHolder.scoreText.setText("暂无评分");
            }

            if (!TextUtils.isEmpty(gameInfoBean.getGame_logo())) {
                Glide.with(mContext).load(gameInfoBean.getGame_logo()).placeholder(R.drawable.ic_launcher_dark).error(R.drawable.ic_launcher_dark).into(viewHolder.img);
            }

            // A game URL marks a web game. A start button replaces the download control and opens
            // the page in ToWebViewActivity, sending users who are not logged in to the login
            // screen instead.
            if (!TextUtils.isEmpty(this.gameInfoBean.getGame_url())) {
                //网页游戏
                viewHolder.startBtn.setVisibility(View.VISIBLE);
                viewHolder.startBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
                viewHolder.downloadView.setVisibility(View.GONE);
            } else {
                viewHolder.startBtn.setVisibility(View.GONE);
                viewHolder.downloadView.setVisibility(View.VISIBLE);
                viewHolder.downloadView.setTag(gameInfoBean);

                // A real download URL enables the download flow; without one, the row only shows
                // booking or not-released state.
                if (gameInfoBean.getDownload_data() != null && !TextUtils.isEmpty(gameInfoBean.getDownload_data().getReal_down_url())) {
                    //游戏下载
                    int downLoadStatus = gameInfoBean.getDownload_data().getDownloadStatus();
                    // A negative status means no download is in progress. The row shows the
                    // download label, replaced by update when the offered version code is higher
                    // than the installed one and by open otherwise. Example: offered 12 and
                    // installed 10 show update; installed 12 shows open.
                    if (downLoadStatus < 0) {
                        viewHolder.gameRoundProgressText.setText("下载");
                        viewHolder.roundProgressBarView.setVisibility(View.GONE);
                        viewHolder.downloadBtn.setVisibility(View.VISIBLE);
                        viewHolder.downloadBtn.setImageResource(R.drawable.ic_home_down);

                        if (gameInfoBean.getDownload_data().isInstallApp()) {
                            if (gameInfoBean.getDownload_data().getVersion_code() > gameInfoBean.getDownload_data().getCurrentVersionCode()) {
                                viewHolder.gameRoundProgressText.setText("更新");
                            } else {
                                viewHolder.gameRoundProgressText.setText("打开");
                            }
                        }
                    } else {
                        // An active download shows the progress ring with its percentage. Pending
                        // and running show the pause icon, while paused, failed and any other
                        // status show the start icon.
                        viewHolder.roundProgressBarView.setVisibility(View.VISIBLE);
                        viewHolder.downloadBtn.setVisibility(View.GONE);
                        viewHolder.gameRoundProgressText.setText(gameInfoBean.getDownload_data().getDownloadProgress() + "%");
                        viewHolder.gameRoundProgressBar.setCurrentProgress(gameInfoBean.getDownload_data().getDownloadProgress());
                        switch (gameInfoBean.getDownload_data().getDownloadStatus()) {
                            case DownloadManager.STATUS_PENDING:
                            case DownloadManager.STATUS_RUNNING:
                                viewHolder.gameStatusImg.setImageResource(R.drawable.ic_home_pause);
                                break;
                            case DownloadManager.STATUS_PAUSED:
                            case DownloadManager.STATUS_FAILED:
                            default:
                                viewHolder.gameStatusImg.setImageResource(R.drawable.ic_home_start_1);
                                break;
                        }
                    }
                    // The click handler re-reads the download data at click time instead of using
                    // the bound values, so it acts on the latest state the helper reported.
                    viewHolder.downloadView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (gameInfoBean.getDownload_data() != null && !TextUtils.isEmpty(gameInfoBean.getDownload_data().getReal_down_url())) {
                                int downLoadStatus = gameInfoBean.getDownload_data().getDownloadStatus();
                                if (downLoadStatus < 0) {
                                    // Installed and current: launch the app by package name.
                                    // Otherwise a download is configured only when the helper's
                                    // isCanDownLoadScore accepts the game's integral value.
                                    if (gameInfoBean.getDownload_data().isInstallApp() && gameInfoBean.getDownload_data().getVersion_code() <= gameInfoBean.getDownload_data().getCurrentVersionCode()) {
                                        IntentUtils.startAPP(mContext, gameInfoBean.getDownload_data().getPackage_name());
                                    } else if (gameInfoBean.getDownload_data() != null && mDownloadManagerHelper.isCanDownLoadScore(gameInfoBean.getDownload_data().getIntegral())) {
                                        mDownloadManagerHelper.setDownLoadInfo(gameInfoBean.getDownload_data().getSize(), ".apk", gameInfoBean.getDownload_data().getReal_down_url(), gameInfoBean.getGame_logo(), gameInfoBean.getGame_name(), gameInfoBean.getDownload_data().getDown_url(), gameInfoBean.getDownload_data().getFlag(), gameInfoBean.getDownload_data().getVersion_code(), gameInfoBean.getGame_id());
                                    }
                                } else {
                                    // During a download, the helper decides from the id, status
                                    // and path what a tap does.
                                    mDownloadManagerHelper.downloadingAction(gameInfoBean.getDownload_data().getDownloadId(), gameInfoBean.getDownload_data().getDownloadStatus(), gameInfoBean.getDownload_data().getDownloadPath());
                                }
                            } else {
                                // If the download URL is gone by the time of the tap, the tap
                                // falls back to the game detail screen.
                                Intent intent = new Intent(mContext, XGameDetailActivity.class);
                                intent.putExtra("game_id", gameInfoBean.getGame_id());
                                intent.putExtra("title", gameInfoBean.getGame_name());
                                mContext.startActivity(intent);
                            }
                        }
                    });
                } else {
                    // For booking state, is_book 1 shows booked or bookable from book_status, and
                    // anything else shows not released. The download icon is shown in both cases,
                    // and no click handler is attached to the control in this branch.
                    if (gameInfoBean.getIs_book() == 1) {//可预约状态
                        if (gameInfoBean.isBook_status())
                            viewHolder.gameRoundProgressText.setText("已预约");
                        else
                            viewHolder.gameRoundProgressText.setText("可预约");
                    } else {//未上线
                        viewHolder.gameRoundProgressText.setText("未上线");
                    }
                    viewHolder.roundProgressBarView.setVisibility(View.GONE);
                    viewHolder.downloadBtn.setVisibility(View.VISIBLE);
                    viewHolder.downloadBtn.setImageResource(R.drawable.ic_home_down);
                }
            }
            // A tap anywhere else on the row opens the game detail screen with the game id and
            // name.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {//点击游戏整体，游戏详情
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, XGameDetailActivity.class);
                    intent.putExtra("game_id", gameInfoBean.getGame_id());
                    intent.putExtra("title", gameInfoBean.getGame_name());
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof TitleViewHolder) {
            final TitleViewHolder viewHolder = (TitleViewHolder) holder;
            // A non-null group means this title belongs to a comment group; null with commentList
            // present means it is the latest-comments title.
            XTopicDetailModel.DataBean.CommentDataBean typeData = getCommentData(position);
            if (typeData != null) {
                viewHolder.titleText.setText(typeData.getTitle());
            } else if (commentList != null) {
                viewHolder.titleText.setText("最新评论");
            }

        } else if (holder instanceof GameListViewHolder) {
            final GameListViewHolder viewHolder = (GameListViewHolder) holder;
            viewHolder.titleText.setText("推荐游戏");
            viewHolder.moreBtn.setVisibility(View.GONE);
            // The layout manager and decoration are added only once per holder, so rebinding a
            // recycled holder does not stack decorations; the adapter is recreated on every bind.
            if (viewHolder.recyclerView.getLayoutManager() == null) {
                viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                viewHolder.recyclerView.addItemDecoration(new SpacesItemDecoration(true, true));
                viewHolder.recyclerView.setNestedScrollingEnabled(false);

            }
            XFindSubAdapter findSubAdapter = new XFindSubAdapter(mContext, gamelist);
            viewHolder.recyclerView.setAdapter(findSubAdapter);

        } else if (holder instanceof LastViewHolder) {//type 为 1 时显示话题参与信息和上期
            final LastViewHolder viewHolder = (LastViewHolder) holder;
            // Participation info and the previous-topic link are filled only for the topic layout;
            // otherwise those views are hidden.
            if (type == 1) {

                if (mArticleDetailModel.getNext_topic() == null) {
                    viewHolder.lastTopicView.setVisibility(View.GONE);
                } else {
                    viewHolder.lastTopicView.setVisibility(View.VISIBLE);
                    viewHolder.lastTopicText.setText(mArticleDetailModel.getNext_topic().getTitle());
                }
                // Opens another topic detail screen for the next_topic entry, reusing this model's
                // type, and reports an analytics event with that topic's title.
                viewHolder.lastTopicText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, XTopicDetailActivity.class);
                        intent.putExtra("KEY_ID", mArticleDetailModel.getNext_topic().getId());
                        intent.putExtra("KEY_TYPE", mArticleDetailModel.getType());
                        mContext.startActivity(intent);
                        MobclickAgent.onEvent(DashouApplication.context, "topic_click", "上期--" + mArticleDetailModel.getNext_topic().getTitle());
                    }
                });

                viewHolder.peopleText.setVisibility(View.VISIBLE);
                // The visit count is wrapped in a font tag and rendered through Html.fromHtml, so
                // only the number is coloured.
                viewHolder.peopleText.setText(Html.fromHtml("<font color='#ff682f'>" + mArticleDetailModel.getVisit_num() + "</font>人参与话题"));
                if (mArticleDetailModel.getHead_img() == null) {
                    viewHolder.peopleRecyclerView.setVisibility(View.GONE);
                } else {
                    viewHolder.peopleRecyclerView.setVisibility(View.VISIBLE);
                    // Set up once per holder: a horizontal layout and a decoration with the
                    // first-left flag and a space of -40, so recycled holders do not gain extra
                    // decorations.
                    if (viewHolder.peopleRecyclerView.getLayoutManager() == null) {
                        viewHolder.peopleRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration();
                        spacesItemDecoration.setFirstLeftFlag(true);
                        spacesItemDecoration.setSpace(-40);
                        viewHolder.peopleRecyclerView.addItemDecoration(spacesItemDecoration);
                    }
                    XTopicDetailSubUserImgAdapter imgAdapter = new XTopicDetailSubUserImgAdapter(mContext, mArticleDetailModel.getHead_img());
                    viewHolder.peopleRecyclerView.setAdapter(imgAdapter);
                }
            } else {
                viewHolder.peopleRecyclerView.setVisibility(View.GONE);
                viewHolder.peopleText.setVisibility(View.GONE);
                viewHolder.lastTopicView.setVisibility(View.GONE);
            }
            //点赞操作
            if (mArticleDetailModel.getIs_ding() == 1) {
                // is_ding 1 means the topic is already praised, so the row gets the highlighted
                // colour and selected icon. The count comes from thumb_num, which
                // setTopicPraiseData increments.
                viewHolder.praiseText.setTextColor(mContext.getResources().getColor(R.color.action_bar_background));
                viewHolder.praiseImg.setImageResource(R.mipmap.x_ic_praise_select_1);
            } else {
                viewHolder.praiseText.setTextColor(mContext.getResources().getColor(R.color.tab_color_6));
                viewHolder.praiseImg.setImageResource(R.mipmap.x_ic_praise_1);
            }
            // Both listeners come from the host and may be null, in which case these views get no
            // click handler.
            viewHolder.praiseView.setOnClickListener(articlePraiseOnClickListener);
            viewHolder.praiseText.setText(mArticleDetailModel.getThumb_num() + "");

            viewHolder.shareView.setOnClickListener(shareOnClickListener);
        } else if (holder instanceof RelateViewHolder) {//相关推荐
            final RelateViewHolder viewHolder = (RelateViewHolder) holder;
            // getRecomendTopicData returns null outside the recommendation range; this row type is
            // only produced inside that range, so the result is used without a check.
            XTopicDetailModel.DataBean.RecomendTopicBean recomendTopicBean = getRecomendTopicData(position);
            if (!TextUtils.isEmpty(recomendTopicBean.getLogo())) {
                // The thumbnail size comes from the screen width: a third minus 40 wide and a
                // sixth high, e.g. 320 x 180 on a 1080 px screen. Without a logo, neither the size
                // nor the image is set during this bind.
                viewHolder.img.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 3 - 40, ResourceUtils.getWidth(mContext) / 6));
                Glide.with(mContext).load(recomendTopicBean.getLogo()).placeholder(R.drawable.default_pic).into(viewHolder.img);
            }

            // The visit count feeds both the author text, with a suffix, and the visit text, with
            // a leading space.
            viewHolder.authorText.setText(recomendTopicBean.getVisit_num() + "次观看");
            if (!TextUtils.isEmpty(recomendTopicBean.getVideo_time())) {
                viewHolder.durationText.setText(recomendTopicBean.getVideo_time());
                viewHolder.durationText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.durationText.setVisibility(View.GONE);
            }

            viewHolder.titleText.setText(recomendTopicBean.getTitle());
            viewHolder.visitText.setText(" " + recomendTopicBean.getVisit_num());
            // The bean travels in the view tag and is read back in the click handler, so a
            // recycled holder opens the topic it currently shows.
            viewHolder.itemView.setTag(recomendTopicBean);
            viewHolder.itemView.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View v) {
                    XTopicDetailModel.DataBean.RecomendTopicBean recomendTopicBean1 = (XTopicDetailModel.DataBean.RecomendTopicBean) v.getTag();
                    // The module name and topic title are handed to the base class before its
                    // onClick runs.
                    super.setModule("article_recommend", recomendTopicBean1.getTitle());
                    super.onClick(v);
                    // Entries with a video open the column player; others open another topic
                    // detail screen with the same extras.
                    if (!TextUtils.isEmpty(recomendTopicBean1.getVideo_url())) {
                        //跳转视频播放器界面
                        Intent intent = new Intent(mContext, XColumnPlayActivity.class);
                        intent.putExtra("KEY_ID", recomendTopicBean1.getId());
                        intent.putExtra("VIDEO_URL", recomendTopicBean1.getVideo_url());
                        intent.putExtra("IMG_URL", recomendTopicBean1.getLogo());
                        intent.putExtra("KEY_TYPE", recomendTopicBean1.getType());
                        intent.putExtra("IS_HIDE_GAME", isHideGame);
                        mContext.startActivity(intent);

                    } else {
                        Intent intent = new Intent(mContext, XTopicDetailActivity.class);
                        intent.putExtra("KEY_ID", recomendTopicBean1.getId());
                        intent.putExtra("VIDEO_URL", recomendTopicBean1.getVideo_url());
                        intent.putExtra("IMG_URL", recomendTopicBean1.getLogo());
                        intent.putExtra("KEY_TYPE", recomendTopicBean1.getType());
                        intent.putExtra("IS_HIDE_GAME", isHideGame);
                        mContext.startActivity(intent);
                    }
                }
            });
        } else if (holder instanceof CommentViewHolder) {
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            // Comment rows always resolve here: group comments by walking the groups, latest
            // comments by their offset after the latest-comments title.
            XTopicDetailCommentModel.DataBean typeData = getTypeData(position);
            //是否点赞
            if (typeData.getIs_ding() == 1) {
                viewHolder.praiseText.setTextColor(mContext.getResources().getColor(R.color.action_bar_text));
                viewHolder.praiseImg.setImageResource(R.mipmap.x_ic_small_good_on);
            } else {
                viewHolder.praiseText.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
                viewHolder.praiseImg.setImageResource(R.mipmap.x_ic_small_good);
            }
            viewHolder.praiseText.setText(typeData.getDing() + "");
            viewHolder.userNameText.setText(typeData.getUsername());
            viewHolder.timeText.setText(typeData.getCreate_time());
            if (!TextUtils.isEmpty(typeData.getContent())) {
                viewHolder.expandTextView.setVisibility(View.VISIBLE);
                // The text is parsed as HTML, and the shared sparse array and position are passed
                // to the expandable view. Any expand or collapse refreshes the whole list.
                viewHolder.expandTextView.setText(Html.fromHtml(typeData.getContent()), mSparseBooleanArray, position);
                viewHolder.expandTextView.setTextOnClickListener(position, onClickListener);
                viewHolder.expandTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                    @Override
                    public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                        notifyDataSetChanged();
                    }
                });
            } else {
                viewHolder.expandTextView.setVisibility(View.GONE);
            }
            // The avatar is a square one eighth of the screen width, drawn circular; on a failed
            // load the default head image is set explicitly in onLoadFailed.
            viewHolder.userImg.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 8, ResourceUtils.getWidth(mContext) / 8));

            if (!TextUtils.isEmpty(typeData.getUserlogo())) {
                Glide.with(mContext).load(typeData.getUserlogo()).asBitmap().centerCrop().error(R.drawable.user_head_dark).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(viewHolder.userImg) {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        view.setImageResource(R.drawable.user_head_dark);
                    }

                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        view.setImageDrawable(circularBitmapDrawable);
                    }
                });
            } else {
                viewHolder.userImg.setImageResource(R.drawable.user_head_dark);
            }
            // The row position goes into both tags so the host's shared listeners can tell which
            // comment was touched.
            viewHolder.praiseView.setTag(position);
            viewHolder.praiseView.setOnClickListener(praiseOnClickListener);

            viewHolder.itemView.setTag(position);
            viewHolder.itemView.setOnClickListener(onClickListener);

            // The reply list is configured only once per holder. The image list below gets a new
            // layout manager on every bind, because its column count depends on that comment's
            // image count.
            if (viewHolder.commentRecyclerView.getLayoutManager() == null) {
                viewHolder.commentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                viewHolder.commentRecyclerView.setNestedScrollingEnabled(false);
                viewHolder.commentRecyclerView.addItemDecoration(new SpacesItemDecoration(true, true));
            }

            //图片评论
            if (typeData.getImg_s() != null && !typeData.getImg_s().isEmpty()) {
                // One image uses a single column, four form a 2 x 2 grid, and any other count uses
                // three columns, e.g. 5 images give rows of 3 and 2.
                if (typeData.getImg_s().size() == 1) {
                    viewHolder.imgRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                } else if (typeData.getImg_s().size() == 4) {
                    viewHolder.imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                } else {
                    viewHolder.imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                }
                viewHolder.imgRecyclerView.setNestedScrollingEnabled(false);
                // Small images and originals are passed as two parallel lists.
                XTopicDetailSubImgAdapter imgAdapter = new XTopicDetailSubImgAdapter(mContext, typeData.getImg_s(), typeData.getImg_o());
                viewHolder.imgRecyclerView.setAdapter(imgAdapter);
                viewHolder.imgRecyclerView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgRecyclerView.setVisibility(View.GONE);
            }

            //回复评论
            if (typeData.getReply() != null && !typeData.getReply().isEmpty()) {
                // The reply adapter gets the parent comment and this row's position, so a tap on a
                // reply can be resolved with getTypeSubData(position, subPosition).
                XTopicDetailSubCommentAdapter subCommentAdapter = new XTopicDetailSubCommentAdapter(mContext, typeData, typeData.getReply());
                subCommentAdapter.setParentPosition(position);
                subCommentAdapter.setOnClickListener(onClickListener);
                viewHolder.commentRecyclerView.setAdapter(subCommentAdapter);
                viewHolder.commentRecyclerView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.commentRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps an adapter position to an index inside its own list. Within a group it returns the
     * offset after the group's title; past the groups it also skips the latest-comments title when
     * commentList is not null. Example: no game, 2 recommendations and one group of 3 put group
     * comments at 6 to 8 and latest comments from 10, so position 7 returns 1 and position 12
     * returns 2.
     */
    public int getTypeposition(int position) {
        int tempCount = 0;
        if (mArticleDetailModel != null) {//三项
            tempCount = 3;
            if (gameInfoBean != null)
                tempCount = 4;
            if (gamelist != null)
                tempCount++;
            if (recomendTopicList != null) {
                tempCount += recomendTopicList.size();
            }
        }

        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                tempCount++;
                if (position >= tempCount && position < tempCount + typeCommentList.get(i).getList().size())
                    return position - tempCount;
                tempCount += typeCommentList.get(i).getList().size();
            }
        }
        // A non-null list is enough to skip the title here, while getItemCount counts that title
        // only for a non-empty list. Latest-comment rows exist only when the list is non-empty, so
        // the two agree for every row that can be passed in.
        if (commentList != null) {
            tempCount++;
        }
        return position - tempCount;
    }

    /**
     * Same walk as getTypeposition, but returns the comment itself. It returns null when the
     * position is past the groups and there are no latest comments, and List.get throws for
     * positions beyond the last comment.
     */
    public XTopicDetailCommentModel.DataBean getTypeData(int position) {
        int tempCount = 0;
        if (mArticleDetailModel != null) {//三项
            tempCount = 3;
            if (gameInfoBean != null)
                tempCount = 4;
            if (gamelist != null)
                tempCount++;
            if (recomendTopicList != null) {
                tempCount += recomendTopicList.size();
            }
        }

        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                tempCount++;
                if (position >= tempCount && position < tempCount + typeCommentList.get(i).getList().size())
                    return typeCommentList.get(i).getList().get(position - tempCount);
                tempCount += typeCommentList.get(i).getList().size();
            }
        }
        if (commentList != null && !commentList.isEmpty()) {
            tempCount++;
            return commentList.get(position - tempCount);
        }
        return null;
    }

    /**
     * Returns reply subPosition of the comment at the adapter position; that comment must have a
     * reply list at least subPosition + 1 long, or this throws.
     */
    public XTopicDetailCommentModel.DataBean getTypeSubData(int position, int subPosition) {
        int tempCount = 0;
        if (mArticleDetailModel != null) {
            tempCount = 3;
            if (gameInfoBean != null)
                tempCount = 4;
            if (gamelist != null)
                tempCount++;
            if (recomendTopicList != null) {
                tempCount += recomendTopicList.size();
            }
        }

        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                tempCount++;
                if (position >= tempCount && position < tempCount + typeCommentList.get(i).getList().size())
                    return typeCommentList.get(i).getList().get(position - tempCount).getReply().get(subPosition);
                tempCount += typeCommentList.get(i).getList().size();
            }
        }
        if (commentList != null && !commentList.isEmpty()) {
            tempCount++;
            return commentList.get(position - tempCount).getReply().get(subPosition);
        }
        return null;
    }


    /**
     * Returns the group whose title row is at position, checking each title before adding its 1 +
     * size rows. It returns null for any other position, including the latest-comments title.
     * Example: prefix 5 and groups of 3 and 2 put titles at 5 and 9.
     */
    public XTopicDetailModel.DataBean.CommentDataBean getCommentData(int position) {
        int tempCount = 0;
        if (mArticleDetailModel != null) {//三项
            tempCount = 3;
            if (gameInfoBean != null)
                tempCount = 4;
            if (gamelist != null)
                tempCount++;
            if (recomendTopicList != null) {
                tempCount += recomendTopicList.size();
            }
        }

        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                if (tempCount == position)
                    return typeCommentList.get(i);
                tempCount++;
                tempCount += typeCommentList.get(i).getList().size();
            }
        }
        return null;
    }

    /**
     * Returns the recommendation at position, or null outside the block that starts after the
     * fixed and game rows, e.g. positions 3 to 4 with no game and two recommendations, or 4 to 5
     * with one game row.
     */
    public XTopicDetailModel.DataBean.RecomendTopicBean getRecomendTopicData(int position) {
        if (mArticleDetailModel != null) {
            int tempCount = 3;
            if (gameInfoBean != null)
                tempCount = 4;
            if (gamelist != null)
                tempCount++;
            if (recomendTopicList != null && position >= tempCount && position < tempCount + recomendTopicList.size()) {
                return recomendTopicList.get(position - tempCount);
            }
        }
        return null;
    }

    /**
     * Assigns rows in the same order getItemCount counts them: header, content, the optional game
     * row, the share row, recommendations, each group's title and comments, then the
     * latest-comments title. Every other position falls through to 0, a latest comment.
     */
    @Override
    public int getItemViewType(int position) {
        int itemPos = 0;
        if (mArticleDetailModel != null) {
            if (position == 0) {
                return TYPE_ITEM_TOP;
            } else if (position == 1) {
                return TYPE_ITEM_CONTENT;
            } else {
                // With a game row the four fixed rows end at 3, so recommendations start at 4.
                itemPos = 4;
                if (gameInfoBean != null) {
                    if (position == 2) {
                        return TYPE_ITEM_DOWNLOAD;
                    }
                    if (position == 3) {
                        return TYPE_ITEM_LAST;
                    }
                } else if (gamelist != null) {
                    if (position == 2) {
                        return TYPE_ITEM_GAME_LIST;
                    }
                    if (position == 3) {
                        return TYPE_ITEM_LAST;
                    }
                } else if (position == 2) {
                    return TYPE_ITEM_LAST;
                } else {
                    // Without any game row, the share row sits at 2 and recommendations start at
                    // 3.
                    itemPos = 3;
                }
                if (recomendTopicList != null) {
                    if (position >= itemPos && position < itemPos + recomendTopicList.size()) {
                        return TYPE_ITEM_RELATE_LIST;
                    }
                    itemPos = itemPos + recomendTopicList.size();
                }
            }
        }
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                // The group's title is at itemPos and its comments at itemPos + 1 through itemPos
                // + size; then both are skipped before the next group.
                if (itemPos == position)
                    return TYPE_ITEM_TITLE_RELATE;
                if (position > itemPos && position <= itemPos + typeCommentList.get(i).getList().size())
                    return TYPE_ITEM_RELATE;
                itemPos++;
                itemPos = itemPos + typeCommentList.get(i).getList().size();
            }
        }

        // The latest-comments title is matched when commentList is non-null; with an empty list
        // getItemCount has no such row, so the position is never reached.
        if (commentList != null) {
            if (itemPos == position)
                return TYPE_ITEM_TITLE;
        }

        return super.getItemViewType(position);
    }

    /**
     * Counts rows in layout order: 3 fixed rows, 1 more for a download or game list row, the
     * recommendations, 1 title plus the entries of each group, and 1 title plus the entries of a
     * non-empty latest-comment list. Example: no game, 2 recommendations, a group of 3 and 5
     * latest comments give 5 + 4 + 6 = 15.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (mArticleDetailModel != null) {
            count = 3;
            if (gameInfoBean != null)
                count = 4;
            if (gamelist != null)
                count++;
            if (recomendTopicList != null) {
                count = count + recomendTopicList.size();
            }
        }
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                count++;
                count = count + typeCommentList.get(i).getList().size();
            }
        }

        if (commentList == null || commentList.isEmpty()) {
            return count;
        } else {
            count++;
            return count + commentList.size();
        }
    }

    /**
     * Views of one recommended-topic row, all looked up once and filled by onBindViewHolder.
     */
    protected class RelateViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private ImageView img;
        private TextView durationText;
        private TextView authorText;
        private TextView visitText;
        private ImageView typeImg;

        public RelateViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            visitText = (TextView) itemView.findViewById(R.id.visit_text);
            typeImg = (ImageView) itemView.findViewById(R.id.type_img);
            img = (ImageView) itemView.findViewById(R.id.img);
            durationText = (TextView) itemView.findViewById(R.id.duration_text);
            authorText = (TextView) itemView.findViewById(R.id.author_text);
        }
    }

    //文章标题，作者
    protected class TopViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private ImageView img;
        private ImageView playTagImg;//播放标记
        private ImageView authorImg;
        private TextView authorText;
        private TextView timeText;
        /**
         * Shown over the cover only when the article has no video.
         */
        private View imgTopView;
        private View articleTopView;//点击进入专栏详情

        public TopViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            articleTopView = itemView.findViewById(R.id.article_top_view);
            authorImg = (ImageView) itemView.findViewById(R.id.author_img);
            authorText = (TextView) itemView.findViewById(R.id.author_text);
            timeText = (TextView) itemView.findViewById(R.id.time_text);
            playTagImg = (ImageView) itemView.findViewById(R.id.play_tag_img);
            imgTopView = itemView.findViewById(R.id.img_top_view);

        }
    }

    //文章内容，图片、gif等
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Public and static, so code outside the adapter can hold this holder and reach its
         * WebView.
         */
        public WebView webview;

        public ContentViewHolder(View itemView) {
            super(itemView);
            webview = (WebView) itemView.findViewById(R.id.webview);
        }


    }

    //文章下载、开始游戏相关
    protected class DownloadViewHolder extends RecyclerView.ViewHolder {
        private RatingBar ratingBar;
        private TextView scoreText;
        private ImageView img;
        private TextView titleText;
        private TextView startBtn;
        /**
         * Container for the native download control; hidden for web games and tagged with the game
         * when shown.
         */
        private View downloadView;
        private ImageView downloadBtn;
        /**
         * Wraps the progress ring; visible only while the download status is non-negative.
         */
        private View roundProgressBarView;
        private RoundProgressBar gameRoundProgressBar;
        private ImageView gameStatusImg;
        /**
         * Shows the download, update or open label, the percentage, or the booking state,
         * depending on the branch taken in onBindViewHolder.
         */
        private TextView gameRoundProgressText;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            scoreText = (TextView) itemView.findViewById(R.id.score_text);
            startBtn = (TextView) itemView.findViewById(R.id.start_btn);
            downloadView = itemView.findViewById(R.id.download_view);
            downloadBtn = (ImageView) itemView.findViewById(R.id.download_btn);
            roundProgressBarView = itemView.findViewById(R.id.roundProgressBar_view);
            gameRoundProgressBar = (RoundProgressBar) itemView.findViewById(R.id.game_roundProgressBar);
            gameStatusImg = (ImageView) itemView.findViewById(R.id.game_status_img);
            gameRoundProgressText = (TextView) itemView.findViewById(R.id.game_roundProgress_text);
        }
    }

    //游戏列表
    private static class GameListViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private View moreBtn;
        private View contentView;
        /**
         * Hosts the horizontal game list fed by a new XFindSubAdapter on each bind.
         */
        private RecyclerView recyclerView;

        public GameListViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            moreBtn = itemView.findViewById(R.id.more_btn);
            contentView = itemView.findViewById(R.id.content_view);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }

    //文章分享，点赞，话题，上期
    protected class LastViewHolder extends RecyclerView.ViewHolder {
        private View shareView;
        private View praiseView;
        private ImageView praiseImg;
        private TextView praiseText;
        private TextView peopleText;
        /**
         * Row of participant avatars, filled only in the topic layout.
         */
        private RecyclerView peopleRecyclerView;
        /**
         * Previous-topic block, shown only in the topic layout when next_topic is present.
         */
        private View lastTopicView;
        private TextView lastTopicText;

        public LastViewHolder(View itemView) {
            super(itemView);
            shareView = itemView.findViewById(R.id.share_view);
            praiseView = itemView.findViewById(R.id.praise_view);
            praiseImg = (ImageView) itemView.findViewById(R.id.praise_img);
            praiseText = (TextView) itemView.findViewById(R.id.praise_text);
            peopleText = (TextView) itemView.findViewById(R.id.people_text);
            peopleRecyclerView = (RecyclerView) itemView.findViewById(R.id.people_recyclerView);
            lastTopicView = itemView.findViewById(R.id.last_topic_view);
            lastTopicText = (TextView) itemView.findViewById(R.id.last_topic_text);
        }
    }

    /**
     * Used for both group titles and the latest-comments title; the bound text decides which one
     * it is.
     */
    protected class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);

        }
    }

    //评论
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private ImageView userImg;
        private TextView userNameText;
        private TextView timeText;
        private View praiseView;
        public ImageView praiseImg;
        private TextView praiseText;
        /**
         * Receives the shared sparse array and the adapter position on every bind.
         */
        private ExpandableTextView expandTextView;
        private RecyclerView imgRecyclerView;
        /**
         * Nested reply list, given its layout manager and decoration only once per holder.
         */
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
