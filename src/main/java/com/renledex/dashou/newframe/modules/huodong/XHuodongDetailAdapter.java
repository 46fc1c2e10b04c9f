/*
 * Drives a RecyclerView detail page built from one header record, an optional single game or game
 * list, grouped related comments and a flat comment list. Row layout is computed from these fields
 * rather than stored: getItemViewType, getItemCount and the position helpers each walk the same
 * order of header rows, then a title row plus items for each comment group, then a title row plus
 * the plain comments. Any change to that order has to be repeated in all of these helpers. A
 * DownloadManagerHelper owned by the adapter writes download and install state into
 * mGameDetailBean and reports it through DownloadDataChangeListener, and the download row reads
 * that state when it is bound. Comment rows get upload state merged in from a local temp file by
 * setTempData, and saveTempData writes that file back when an upload is started again from a row.
 */
package com.renledex.dashou.newframe.modules.huodong;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.FileUtil;
import com.renledex.dashou.base.util.IntentUtils;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.view.ExpandableTextView;
import com.renledex.dashou.newframe.helper.DownloadManagerHelper;
import com.renledex.dashou.newframe.modules.circle.XTopicDetailSubCommentAdapter;
import com.renledex.dashou.newframe.modules.circle.XTopicDetailSubImgAdapter;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.game.XPicBrowserActivity;
import com.renledex.dashou.newframe.modules.game.XVideoPlayerActivity;
import com.renledex.dashou.newframe.modules.models.XGameInfoModel;
import com.renledex.dashou.newframe.modules.models.XTempData;
import com.renledex.dashou.newframe.modules.models.XTopicDetailCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailModel;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.renledex.dashou.ui.entity.HuodongDetail;
import com.renledex.dashou.ui.widget.RoundProgressBar;
import com.renledex.dashou.ui.widget.decoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class XHuodongDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids start at 1000 and rise by one. None of them can equal 0, which
     * super.getItemViewType returns and which onCreateViewHolder treats as a plain comment row.
     */
    private int TYPE_ITEM_NORMAL = 1000;
    private int TYPE_ITEM_HEADER = TYPE_ITEM_NORMAL + 1;
    private int TYPE_ITEM_CONTENT = TYPE_ITEM_HEADER + 1;
    private int TYPE_ITEM_DOWNLOAD = TYPE_ITEM_CONTENT + 1;
    private int TYPE_ITEM_TITLE_RELATE = TYPE_ITEM_DOWNLOAD + 1;
    private int TYPE_ITEM_RELATE = TYPE_ITEM_TITLE_RELATE + 1;
    private int TYPE_ITEM_TITLE = TYPE_ITEM_RELATE + 1;
    private int TYPE_ITEM_DOWNLOAD_List = TYPE_ITEM_TITLE + 1;
    /**
     * The constructor casts this to AppCompatActivity, so it must be an activity of that kind. It
     * is also used for inflating layouts, loading images and starting activities and services.
     */
    Context mContext;
    /**
     * When non-null, adds the header row and content row at the top, plus one game row when a game
     * is present. The header and content binds read it without a null check, so those rows exist
     * only while it is set.
     */
    HuodongDetail.DataEntity.Activity_infoEntity headerData;
    /**
     * Holds the single game shown in the download row. Its download_data is also the live download
     * and install state that the helper callbacks update in place.
     */
    XGameInfoModel.DataBean mGameDetailBean;
    /**
     * The flat comment list shown after the related groups. Its title row is counted by
     * getItemCount only when the list is non-empty.
     */
    List<XTopicDetailCommentModel.DataBean> commentList;
    /**
     * The related comment groups. Each group takes one title row followed by one row per entry in
     * getList().
     */
    List<XTopicDetailModel.DataBean.CommentDataBean> typeCommentList;
    /**
     * Holds the expand state that ExpandableTextView keeps per adapter position. It is replaced
     * with a new empty array whenever comment data is reset, so expand state does not carry over
     * between lists. The constructor argument is only an initial capacity.
     */
    SparseBooleanArray mSparseBooleanArray;
    DownloadDataChangeListener mDownloadDataChangeListener;
    /**
     * Created once per adapter and bound to the activity context. Its listener below is the only
     * path through which download progress reaches mGameDetailBean.
     */
    DownloadManagerHelper mDownloadManagerHelper;
    /**
     * Shared by comment rows, their expandable text and their sub-comment adapters. Rows tag their
     * view with the adapter position so the host listener can tell which row was clicked.
     */
    View.OnClickListener onClickListener;
    /**
     * Attached to each comment row's praise view, whose tag is the row's adapter position.
     */
    View.OnClickListener praiseOnClickListener;

    /**
     * Fired after the helper has written new download or install state into mGameDetailBean, so
     * the host can refresh the download row.
     */
    public interface DownloadDataChangeListener {
        void onDownloadDataChange();
    }

    /**
     * Stores the list without calling notifyDataSetChanged, so the games row appears only on the
     * next refresh. It appears only when no single game bean is set, because getItemViewType
     * checks mGameDetailBean first.
     */
    public void setGameList(List<HuodongDetail.DataEntity.Games_infoEntity> gameList) {
        this.gameList = gameList;
    }

    /**
     * Games for the horizontal games row. Null and empty both mean no games row.
     */
    private List<HuodongDetail.DataEntity.Games_infoEntity> gameList;

    public DownloadDataChangeListener getmDownloadDataChangeListener() {
        return mDownloadDataChangeListener;
    }

    public void setmDownloadDataChangeListener(DownloadDataChangeListener mDownloadDataChangeListener) {
        this.mDownloadDataChangeListener = mDownloadDataChangeListener;
    }

    /**
     * Wires the helper's callbacks straight into mGameDetailBean's download_data. A game set later
     * through setGameDetailBean is therefore the one that receives the updates.
     */
    public XHuodongDetailAdapter(Context context) {
        this.mContext = context;
        mDownloadManagerHelper = new DownloadManagerHelper((AppCompatActivity) mContext);
        mDownloadManagerHelper.setIDownloadListener(new DownloadManagerHelper.IDownloadListener() {
            @Override
            public void downloadingView(long downloadId, int downloadStatus, int downloadProgress, String downloadPath) {
                // Progress is dropped while no game or download data is set. Otherwise id, status,
                // progress and path are copied in before the host is told to rebind.
                if (mGameDetailBean != null && mGameDetailBean.getDownload_data() != null) {
                    mGameDetailBean.getDownload_data().setDownloadId(downloadId);
                    mGameDetailBean.getDownload_data().setDownloadStatus(downloadStatus);
                    mGameDetailBean.getDownload_data().setDownloadProgress(downloadProgress);
                    mGameDetailBean.getDownload_data().setDownloadPath(downloadPath);
                    if (mDownloadDataChangeListener != null) {
                        mDownloadDataChangeListener.onDownloadDataChange();
                    }
                }
            }

            // Called when the helper finds no download for the game. It reads mGameDetailBean's
            // download data directly and asks the helper to compare the installed package with the
            // server version code.
            @Override
            public void unDownloadView() {
                //未下载，去检查安装
                mDownloadManagerHelper.isInstallApp(mGameDetailBean.getDownload_data().getPackage_name(), mGameDetailBean.getDownload_data().getVersion_code());
            }

            @Override
            public void startDownload() {
            }

            // Copies the installed version code, installed flag and path into download_data. The
            // download row later compares this version code with the server's to choose between
            // the update and open labels.
            @Override
            public void installInfo(DownloadManagerHelper.AppInfoBean appInfoBean) {
                mGameDetailBean.getDownload_data().setCurrentVersionCode(appInfoBean.getCurrentVersionCode());
                mGameDetailBean.getDownload_data().setInstallApp(appInfoBean.isInstallApp());
                mGameDetailBean.getDownload_data().setPath(appInfoBean.getPath());
                if (mDownloadDataChangeListener != null) {
                    mDownloadDataChangeListener.onDownloadDataChange();
                }
            }
        });
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public XGameInfoModel.DataBean getGameDetailBean() {
        return mGameDetailBean;
    }

    public void setGameDetailBean(XGameInfoModel.DataBean mGameDetailBean) {
        this.mGameDetailBean = mGameDetailBean;
        // Monitoring starts only when a real download URL is present, keyed by game id. Web games
        // and not-yet-released games never register with the helper.
        if (mGameDetailBean != null && mGameDetailBean.getDownload_data() != null &&
                !TextUtils.isEmpty(mGameDetailBean.getDownload_data().getReal_down_url())) {
            mDownloadManagerHelper.monitorDownloadData(mGameDetailBean.getGame_id());//监听下载
        }
        this.notifyDataSetChanged();
    }

    public void setHeaderData(HuodongDetail.DataEntity.Activity_infoEntity headerData) {
        this.headerData = headerData;
        this.notifyDataSetChanged();
    }

    public void setTypeCommentList(List<XTopicDetailModel.DataBean.CommentDataBean> typeCommentList) {
        if (typeCommentList != null) {
            // Each group's entries are merged with saved upload state before being stored, and
            // each group's list is replaced by the merged result.
            for (int i = 0; i < typeCommentList.size(); i++) {
                typeCommentList.get(i).setList(setTempData(typeCommentList.get(i).getList()));
            }
        }

        this.typeCommentList = typeCommentList;
        // getItemCount already reflects the new groups at this point, so the array is sized for
        // the full new row count.
        this.mSparseBooleanArray = new SparseBooleanArray(getItemCount());
        notifyDataSetChanged();
    }

    public void setPraiseOnClickListener(View.OnClickListener praiseOnClickListener) {
        this.praiseOnClickListener = praiseOnClickListener;
    }

    /**
     * setTempData returns the same list it was given, mutated in place. A null list stays null and
     * removes the comment title row.
     */
    public void setCommentList(List<XTopicDetailCommentModel.DataBean> commentList) {
        List<XTopicDetailCommentModel.DataBean> data = setTempData(commentList);
        this.commentList = data;
        mSparseBooleanArray = new SparseBooleanArray(getItemCount());
        notifyDataSetChanged();
    }

    /**
     * Merges upload state saved on disk into freshly loaded comments. Only records whose sn
     * matches the first comment's sn are used, so the list is taken to hold a single activity; an
     * empty list is returned as it is.
     */
    private List<XTopicDetailCommentModel.DataBean> setTempData(List<XTopicDetailCommentModel.DataBean> list) {
        //检查本地存储
        List<XTempData> tempList = (List<XTempData>) FileUtil.readFromLocal(XHuodongCommentActivity.getTempFilePath());
        // Nothing is merged when the temp file is missing or empty or when there are no comments.
        // The first comment's sn is the key that every record is matched against.
        if (tempList != null && !tempList.isEmpty() && list != null && !list.isEmpty()) {
            int size = tempList.size();
            int dataSize = list.size();
            for (int i = 0; i < size; i++) {
                XTempData tempData = tempList.get(i);
                // Records with a blank sn, or with an sn different from the first comment's, are
                // skipped. Records saved for other pages in the shared file therefore have no
                // effect here.
                if (tempData != null && !TextUtils.isEmpty(list.get(0).getSn()) && !TextUtils.isEmpty(tempData.getSn())
                        && tempData.getSn().equals(list.get(0).getSn())) {
                    for (int j = 0; j < dataSize; j++) {
                        // Only the first comment with the record's id is changed, because every
                        // branch below breaks out of the inner loop.
                        if (tempData.getId().equals(list.get(j).getId())) {
                            // A locally saved video fills in a comment whose server copy has no
                            // video yet. The record's age then decides whether the row counts as
                            // still uploading.
                            if (!TextUtils.isEmpty(tempData.getComment_video_url()) &&
                                    TextUtils.isEmpty(list.get(j).getComment_video_url())) {
                                list.get(j).setComment_video_url(tempData.getComment_video_url());
                                list.get(j).setComment_video_url_s(tempData.getComment_video_url_s());
                                // 2 * 60 * 1000 is 120000 ms. A record saved 90 s ago gives 90000,
                                // which is not greater, so status_upload becomes true. A record
                                // saved 150 s ago gives 150000, so it becomes false.
                                if (System.currentTimeMillis() - tempData.getTime() > 2 * 60 * 1000) {
                                    list.get(j).setStatus_upload(false);
                                } else {
                                    list.get(j).setStatus_upload(true);
                                }
                                break;
                            } else if (tempData.getImg_o() != null && !tempData.getImg_o().isEmpty() &&
                                    (list.get(j).getImg_o() == null || list.get(j).getImg_o().isEmpty())) {
                                list.get(j).setImg_o(tempData.getImg_o());
                                list.get(j).setImg_s(tempData.getImg_s());
                                if (System.currentTimeMillis() - tempData.getTime() > 2 * 60 * 1000) {
                                    list.get(j).setStatus_upload(false);
                                } else {
                                    list.get(j).setStatus_upload(true);
                                }
                                break;
                            } else {
                                // The server already has the media, or the record carries none, so
                                // the comment is marked status_upload true without copying
                                // anything.
                                list.get(j).setStatus_upload(true);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Appends a further page after merging saved upload state. It creates the list on the first
     * call, so calling it before setCommentList works. A null page makes addAll throw.
     */
    public void addCommentList(List<XTopicDetailCommentModel.DataBean> commentList) {
        List<XTopicDetailCommentModel.DataBean> data = setTempData(commentList);
        if (this.commentList == null) {
            this.commentList = new ArrayList<>();
        }
        this.commentList.addAll(data);
        mSparseBooleanArray = new SparseBooleanArray(getItemCount());
        notifyDataSetChanged();
    }

    /**
     * Replaces the comment at an adapter position in whichever list backs that row, then rebinds
     * only that row. Related rows are found by walking the groups, and plain comment rows by
     * getTypeposition.
     */
    public void setCommentData(int position, XTopicDetailCommentModel.DataBean commentData) {
        int type = getItemViewType(position);
        if (type == TYPE_ITEM_RELATE) {
            //关联
            int oldPosition = 0;
            // The header offset is 2 for the header and content rows, plus one each for a game
            // bean and a non-empty game list.
            if (headerData != null) {
                oldPosition = 2;
                if (mGameDetailBean != null) {
                    oldPosition += 1;
                }
                if (gameList != null && !gameList.isEmpty()) {
                    oldPosition += 1;
                }
            }
            if (typeCommentList != null) {
                for (int i = 0; i < typeCommentList.size(); i++) {
                    oldPosition += 1;
                    // Each group's title row is skipped by the increment just above. Group items
                    // then span positions oldPosition to oldPosition + size - 1. No early exit is
                    // taken, so the remaining groups are still walked, though none can match.
                    if (position >= oldPosition && position < (oldPosition + typeCommentList.get(i).getList().size())) {
                        typeCommentList.get(i).getList().set(position - oldPosition, commentData);
                    }
                    oldPosition += typeCommentList.get(i).getList().size();
                }
            }
        } else {
            // Position maps to a commentList index after subtracting everything above it,
            // including the comment title row.
            int typeposition = getTypeposition(position);
            commentList.set(typeposition, commentData);
        }
        notifyItemChanged(position);
    }

    public void addCommentData(XTopicDetailCommentModel.DataBean commentData) {
        if (commentList == null) {
            this.commentList = new ArrayList<>();
        }
        // The new comment goes first so it shows directly under the comment title row, which is
        // the position getNewPosition reports.
        commentList.add(0, commentData);
        mSparseBooleanArray = new SparseBooleanArray(getItemCount());
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter position of the first plain comment. With header and game bean (offset
     * 3) and groups of 2 and 3 items, it is 3 + 3 + 4 = 10 (the comment title), plus 1, giving 11.
     */
    public int getNewPosition() {
        int position = 0;
        if (headerData != null) {
            position = 2;
            if (mGameDetailBean != null) {
                position += 1;
            }
            if (gameList != null && !gameList.isEmpty()) {
                position += 1;
            }
        }
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                position += (typeCommentList.get(i).getList().size() + 1);
            }
        }
        return position + 1;
    }

    /**
     * Returns the position of the first group title, which equals the number of header rows: 0
     * without header, and 2 plus one each for a game bean and a non-empty game list.
     */
    public int getRelatePosition() {
        int position = 0;
        if (headerData != null) {
            position = 2;
            if (mGameDetailBean != null) {
                position += 1;
            }
            if (gameList != null && !gameList.isEmpty()) {
                position += 1;
            }
        }
        return position;
    }

    /**
     * Raises the like count by one and sets is_ding to 1 for the comment at this position, then
     * rebinds that row so the praise icon and colour change. The same group walk as setCommentData
     * finds related rows.
     */
    public void setPraiseData(int position) {
        int type = getItemViewType(position);
        if (type == TYPE_ITEM_RELATE) {
            //关联
            int oldPosition = 0;
            if (headerData != null) {
                oldPosition = 2;
                if (mGameDetailBean != null) {
                    oldPosition += 1;
                }
                if (gameList != null && !gameList.isEmpty()) {
                    oldPosition += 1;
                }
            }
            if (typeCommentList != null) {
                for (int i = 0; i < typeCommentList.size(); i++) {
                    oldPosition += 1;
                    if (position >= oldPosition && position < (oldPosition + typeCommentList.get(i).getList().size())) {
                        typeCommentList.get(i).getList().get(position - oldPosition).setDing(typeCommentList.get(i).getList().get(position - oldPosition).getDing() + 1);
                        typeCommentList.get(i).getList().get(position - oldPosition).setIs_ding(1);
                    }
                    oldPosition += typeCommentList.get(i).getList().size();
                }
            }
        } else {
            int typeposition = getTypeposition(position);
            commentList.get(typeposition).setDing(commentList.get(typeposition).getDing() + 1);
            commentList.get(typeposition).setIs_ding(1);
        }
        notifyItemChanged(position);
    }

    /**
     * Adds a reply to the comment at an adapter position. The reply list is created when absent,
     * and otherwise the reply is inserted at index 0 so it shows first in the sub-comment list.
     */
    public void addSubCommentData(int position, XTopicDetailCommentModel.DataBean commentData) {
        int type = getItemViewType(position);
        if (type == TYPE_ITEM_RELATE) {
            //关联
            int oldPosition = 0;
            if (headerData != null) {
                oldPosition = 2;
                if (mGameDetailBean != null) {
                    oldPosition += 1;
                }
                if (gameList != null && !gameList.isEmpty()) {
                    oldPosition += 1;
                }
            }
            if (typeCommentList != null) {
                for (int i = 0; i < typeCommentList.size(); i++) {
                    oldPosition += 1;
                    if (position >= oldPosition && position < (oldPosition + typeCommentList.get(i).getList().size())) {
                        // A comment parsed without replies has a null list. This branch creates a
                        // one-element list rather than adding to null.
                        if (typeCommentList.get(i).getList().get(position - oldPosition).getReply() == null) {
                            List<XTopicDetailCommentModel.DataBean> reply = new ArrayList<>();
                            reply.add(commentData);
                            typeCommentList.get(i).getList().get(position - oldPosition).setReply(reply);
                        } else {
                            typeCommentList.get(i).getList().get(position - oldPosition).getReply().add(0, commentData);
                        }
                    }
                    oldPosition += typeCommentList.get(i).getList().size();
                }
            }
        } else {
            int typeposition = getTypeposition(position);
            if (commentList.get(typeposition).getReply() == null) {
                List<XTopicDetailCommentModel.DataBean> reply = new ArrayList<>();
                reply.add(commentData);
                commentList.get(typeposition).setReply(reply);
            } else {
                commentList.get(typeposition).getReply().add(0, commentData);
            }
        }
        notifyItemChanged(position);
    }

    /**
     * Maps an adapter position to an index inside its list. Example with offset 3 and groups of 2
     * and 3: position 8 lies in group 1 (rows 7 to 9) and gives 1, and position 12 passes both
     * groups, reaches 10, adds 1 for the comment title and gives 1.
     */
    public int getTypeposition(int position) {
        int oldPosition = 0;
        if (headerData != null) {
            oldPosition = 2;
            if (mGameDetailBean != null) {
                oldPosition += 1;
            }
            if (gameList != null && !gameList.isEmpty()) {
                oldPosition += 1;
            }
        }
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                oldPosition += 1;
                if (position >= oldPosition && position < (oldPosition + typeCommentList.get(i).getList().size())) {
                    return position - oldPosition;
                }
                oldPosition += typeCommentList.get(i).getList().size();
            }
        }
        // The comment title row is counted whenever commentList is non-null, so plain comments
        // start one row after it.
        if (commentList != null) {
            oldPosition += 1;
        }
        return position - oldPosition;
    }

    /**
     * Resolves an adapter position to the comment it shows, from a related group or from
     * commentList. Returns null only when neither holds the position and commentList is null or
     * empty.
     */
    public XTopicDetailCommentModel.DataBean getTypeData(int position) {
        int oldPosition = 0;
        if (headerData != null) {
            oldPosition = 2;
            if (mGameDetailBean != null) {
                oldPosition += 1;
            }
            if (gameList != null && !gameList.isEmpty()) {
                oldPosition += 1;
            }
        }
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                oldPosition += 1;
                if (position >= oldPosition && position < (oldPosition + typeCommentList.get(i).getList().size())) {
                    return typeCommentList.get(i).getList().get(position - oldPosition);
                }
                oldPosition += typeCommentList.get(i).getList().size();
            }
        }
        // Reached only after every group has been passed. Position minus (offset + 1) indexes
        // commentList, and the caller must pass a plain comment row.
        if (commentList != null && !commentList.isEmpty()) {
            oldPosition += 1;
            return commentList.get(position - oldPosition);
        }
        return null;
    }

    /**
     * Same walk as getTypeData, but returns the reply at subPosition of the resolved comment. That
     * comment must already have a reply list.
     */
    public XTopicDetailCommentModel.DataBean getTypeSubData(int position, int subPosition) {
        int oldPosition = 0;
        if (headerData != null) {
            oldPosition = 2;
            if (mGameDetailBean != null) {
                oldPosition += 1;
            }
            if (gameList != null && !gameList.isEmpty()) {
                oldPosition += 1;
            }
        }
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                oldPosition += 1;
                if (position >= oldPosition && position < (oldPosition + typeCommentList.get(i).getList().size())) {
                    return typeCommentList.get(i).getList().get(position - oldPosition).getReply().get(subPosition);
                }
                oldPosition += typeCommentList.get(i).getList().size();
            }
        }
        if (commentList != null && !commentList.isEmpty()) {
            oldPosition += 1;
            return commentList.get(position - oldPosition).getReply().get(subPosition);
        }
        return null;
    }

    /**
     * Returns the group whose title row sits at this position, or null. It steps title to title by
     * adding size + 1, so for offset 3 and groups of 2 and 3 the titles are at 3 and 6.
     */
    public XTopicDetailModel.DataBean.CommentDataBean getCommentData(int position) {
        int oldPosition = 0;
        if (headerData != null) {
            oldPosition = 2;
            if (mGameDetailBean != null) {
                oldPosition += 1;
            }
            if (gameList != null && !gameList.isEmpty()) {
                oldPosition += 1;
            }
        }
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                if (oldPosition == position) {
                    return typeCommentList.get(i);
                }
                oldPosition += typeCommentList.get(i).getList().size();
                oldPosition += 1;
            }
        }


        return null;
    }

    /**
     * Both comment title types share one layout. Every other type, including the 0 used for plain
     * comments, falls through to a comment row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM_HEADER) {
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_huodong_detail_headerview, parent, false));
            return headerViewHolder;
        } else if (viewType == TYPE_ITEM_CONTENT) {
            ContentViewHolder contentViewHolder = new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_huodong_detail_content_itemview, parent, false));
            return contentViewHolder;
        } else if (viewType == TYPE_ITEM_DOWNLOAD) {
            DownloadViewHolder downloadViewHolder = new DownloadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_huodong_detail_download_itemview, parent, false));
            return downloadViewHolder;
        } else if (viewType == TYPE_ITEM_DOWNLOAD_List) {
            GamesViewHolder gamesViewHolder = new GamesViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_huodong_detail_download_list_itemview, parent, false));
            return gamesViewHolder;
        } else if (viewType == TYPE_ITEM_TITLE_RELATE || viewType == TYPE_ITEM_TITLE) {
            TitleViewHolder titleViewHolder = new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_topic_detail_comment_title_itemview, parent, false));
            return titleViewHolder;
        }
        // Reached for TYPE_ITEM_RELATE and for type 0, so related and plain comments are drawn by
        // the same holder.
        return new CommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_topic_detail_comment_itemview, parent, false));
    }

    /**
     * Dispatches on the holder's class rather than the type id. CommentViewHolder is tested last,
     * so each holder class gets exactly one branch.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
            headerViewHolder.peopleText.setText("" + headerData.getComments());
            // is_end 0 shows the date range. -1 shows the not-started message in dateText. Any
            // other value shows the ended badge, and then either the winners link when is_show is
            // set or the date range.
            if (headerData.getIs_end() != 0) {
                headerViewHolder.scoreText.setVisibility(View.INVISIBLE);
                if (headerData.getIs_end() == -1) {
                    headerViewHolder.overImg.setVisibility(View.GONE);
                    headerViewHolder.dateText.setText("活动还未开始");
                    headerViewHolder.dateView.setVisibility(View.VISIBLE);
                    headerViewHolder.dateText.setTextColor(mContext.getResources().getColor(R.color.gift_code_color));
                    headerViewHolder.winnerText.setVisibility(View.GONE);
                } else {
                    headerViewHolder.overImg.setVisibility(View.VISIBLE);
                    // The winners link opens XHuodongWinActivity keyed by the header's sn and
                    // title.
                    if (headerData.is_show()) {
                        headerViewHolder.dateView.setVisibility(View.GONE);
                        headerViewHolder.winnerText.setVisibility(View.VISIBLE);
                        headerViewHolder.winnerText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, XHuodongWinActivity.class);
                                intent.putExtra("ID_KEY", headerData.getSn());
                                intent.putExtra("TITLE_KEY", headerData.getTitle());
                                mContext.startActivity(intent);
                            }
                        });
                    } else {
                        headerViewHolder.dateText.setText(headerData.getStart_time() + "至" + headerData.getEnd_time());
                        headerViewHolder.dateView.setVisibility(View.VISIBLE);
                        headerViewHolder.winnerText.setVisibility(View.GONE);
                    }
                }
            } else {
                headerViewHolder.dateView.setVisibility(View.VISIBLE);
                headerViewHolder.winnerText.setVisibility(View.GONE);
                headerViewHolder.overImg.setVisibility(View.GONE);
                headerViewHolder.dateText.setText(headerData.getStart_time() + "至" + headerData.getEnd_time());
                headerViewHolder.scoreText.setVisibility(View.INVISIBLE);
            }
            headerViewHolder.titleText.setText(headerData.getTitle());
            if (!TextUtils.isEmpty(headerData.getLogo())) {
                // The banner is sized to screen width by half of it before loading, so a
                // 1080-pixel-wide screen gives 1080 x 540.
                headerViewHolder.img.setLayoutParams(new RelativeLayout.LayoutParams(ResourceUtils.getWidth(mContext), ResourceUtils.getWidth(mContext) / 2));
                Glide.with(mContext)
                        .load(headerData.getLogo())
                        .placeholder(R.drawable.default_pic)
                        .error(R.drawable.default_pic)
                        .into(headerViewHolder.img);
            }
        } else if (viewHolder instanceof GamesViewHolder) {
            GamesViewHolder gamesViewHolder = (GamesViewHolder) viewHolder;
            gamesViewHolder.titleText.setText("活动游戏");
            gamesViewHolder.moreBtn.setVisibility(View.GONE);

            // Holders are recycled. Setting the layout manager and decoration only once keeps a
            // decoration from being added again on every bind.
            if (gamesViewHolder.recyclerView.getLayoutManager() == null) {
                gamesViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                gamesViewHolder.recyclerView.addItemDecoration(new SpacesItemDecoration(true, true));
                gamesViewHolder.recyclerView.setNestedScrollingEnabled(false);
            }

            // A new sub-adapter is built on each bind, so it always shows the current gameList.
            XHuodongDetailGameSubAdapter subAdapter = new XHuodongDetailGameSubAdapter(mContext, gameList);
            gamesViewHolder.recyclerView.setAdapter(subAdapter);
        } else if (viewHolder instanceof DownloadViewHolder) {
            final DownloadViewHolder downloadViewHolder = (DownloadViewHolder) viewHolder;
            // Without a game bean the row is hidden rather than removed, because getItemViewType
            // still gives it position 1 when a bean was expected.
            if (mGameDetailBean != null) {
                if (!TextUtils.isEmpty(mGameDetailBean.getGame_logo())) {
                    Glide.with(mContext).load(mGameDetailBean.getGame_logo())
                            .placeholder(R.drawable.ic_launcher_dark)
                            .into(((DownloadViewHolder) viewHolder).gameTitleImg);
                }
                downloadViewHolder.gameTitleText.setText(mGameDetailBean.getGame_name());

                // A non-empty game_url marks a web game. Only the start button is shown, and it
                // opens the URL in ToWebViewActivity.
                if (!TextUtils.isEmpty(mGameDetailBean.getGame_url())) {
                    downloadViewHolder.gameSubTitleText.setText(mGameDetailBean.getGame_type());
                    downloadViewHolder.gameDownloadContentView.setVisibility(View.VISIBLE);
                    downloadViewHolder.gameDownloadView.setVisibility(View.GONE);
                    downloadViewHolder.gameStartBtn.setVisibility(View.VISIBLE);
                    downloadViewHolder.gameStartBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mGameDetailBean != null) {
                                Intent intent = new Intent(mContext, ToWebViewActivity.class);
                                intent.putExtra("title", mGameDetailBean.getGame_name());
                                intent.putExtra("url", mGameDetailBean.getGame_url());
                                mContext.startActivity(intent);
                            }
                        }
                    });
                } else {
                    downloadViewHolder.gameStartBtn.setVisibility(View.GONE);
                    downloadViewHolder.gameDownloadContentView.setVisibility(View.VISIBLE);

                    // Only games with a real download URL get the download controls. Otherwise the
                    // branch below shows the reservation state.
                    if (mGameDetailBean != null && mGameDetailBean.getDownload_data() != null &&
                            !TextUtils.isEmpty(mGameDetailBean.getDownload_data().getReal_down_url())) {
                        if (TextUtils.isEmpty(mGameDetailBean.getDownload_data().getVersion())) {
                            downloadViewHolder.gameSubTitleText.setText(mGameDetailBean.getDownload_data().getSize());
                        } else {
                            downloadViewHolder.gameSubTitleText.setText(mGameDetailBean.getDownload_data().getSize() + "    版本：" + mGameDetailBean.getDownload_data().getVersion());
                        }
                        // A negative status means no DownloadManager entry is tracked. The plain
                        // download icon shows, and the label depends on install state.
                        if (mGameDetailBean.getDownload_data().getDownloadStatus() < 0) {
                            downloadViewHolder.gameRoundProgressText.setText("下载");
                            downloadViewHolder.gameRoundProgressBarView.setVisibility(View.GONE);
                            downloadViewHolder.gameDownloadBtn.setVisibility(View.VISIBLE);
                            downloadViewHolder.gameDownloadBtn.setImageResource(R.drawable.ic_home_down);
                            // An installed app with a lower local version code gets the update
                            // label, and otherwise the open label. For example, server 12 against
                            // installed 11 shows update.
                            if (mGameDetailBean.getDownload_data().isInstallApp()) {
                                if (mGameDetailBean.getDownload_data().getVersion_code() > mGameDetailBean.getDownload_data().getCurrentVersionCode()) {
                                    //可更新
                                    downloadViewHolder.gameRoundProgressText.setText("更新");
                                } else {
                                    downloadViewHolder.gameRoundProgressText.setText("打开");
                                }
                            }
                        } else {
                            // While a download is tracked, the ring shows its percentage. 100
                            // switches the label to install.
                            downloadViewHolder.gameRoundProgressBarView.setVisibility(View.VISIBLE);
                            downloadViewHolder.gameDownloadBtn.setVisibility(View.GONE);
                            downloadViewHolder.gameRoundProgressBar.setCurrentProgress(mGameDetailBean.getDownload_data().getDownloadProgress());
                            if (mGameDetailBean.getDownload_data().getDownloadProgress() == 100) {
                                downloadViewHolder.gameRoundProgressText.setText("安装");
                            } else {
                                downloadViewHolder.gameRoundProgressText.setText(mGameDetailBean.getDownload_data().getDownloadProgress() + "%");
                            }
                            // Pending and running show the pause icon. Paused, successful, failed
                            // and any other status show the start icon.
                            switch (mGameDetailBean.getDownload_data().getDownloadStatus()) {
                                case DownloadManager.STATUS_PENDING:
                                case DownloadManager.STATUS_RUNNING:
                                    downloadViewHolder.gameStatusImg.setImageResource(R.drawable.ic_home_pause);
                                    break;
                                case DownloadManager.STATUS_PAUSED:
                                    downloadViewHolder.gameStatusImg.setImageResource(R.drawable.ic_home_start_1);
                                    break;
                                case DownloadManager.STATUS_SUCCESSFUL:
                                    downloadViewHolder.gameStatusImg.setImageResource(R.drawable.ic_home_start_1);
                                    break;
                                case DownloadManager.STATUS_FAILED:
                                    downloadViewHolder.gameStatusImg.setImageResource(R.drawable.ic_home_start_1);
                                    break;
                                default:
                                    downloadViewHolder.gameStatusImg.setImageResource(R.drawable.ic_home_start_1);
                                    break;
                            }
                        }


                        // The click reads download_data again when it fires, so it acts on state
                        // that the helper callbacks changed after the bind.
                        downloadViewHolder.gameDownloadView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mGameDetailBean.getDownload_data() != null) {
                                    // Not downloaded: an installed app that is at least the server
                                    // version is launched. Otherwise a download is queued only if
                                    // isCanDownLoadScore accepts the game's integral value.
                                    if (mGameDetailBean.getDownload_data().getDownloadStatus() < 0) {
                                        //未下载，去检查安装
                                        if (mGameDetailBean.getDownload_data().isInstallApp() && mGameDetailBean.getDownload_data().getVersion_code() <= mGameDetailBean.getDownload_data().getCurrentVersionCode()) {
                                            IntentUtils.startAPP(mContext, mGameDetailBean.getDownload_data().getPackage_name());
                                        } else {
                                            // setDownLoadInfo gets size, extension, both URLs,
                                            // logo, name, flag, version code and game id. The
                                            // helper then reports progress through
                                            // downloadingView.
                                            if (mGameDetailBean.getDownload_data() != null && mDownloadManagerHelper.isCanDownLoadScore(mGameDetailBean.getDownload_data().getIntegral())) {
                                                mDownloadManagerHelper.setDownLoadInfo(mGameDetailBean.getDownload_data().getSize(), ".apk",
                                                        mGameDetailBean.getDownload_data().getReal_down_url(), mGameDetailBean.getGame_logo(),
                                                        mGameDetailBean.getGame_name(), mGameDetailBean.getDownload_data().getDown_url(),
                                                        mGameDetailBean.getDownload_data().getFlag(), mGameDetailBean.getDownload_data().getVersion_code(), mGameDetailBean.getGame_id());
                                            }
                                        }
                                    } else {
                                        // A tracked download is passed back to the helper with its
                                        // id, status and path, and the helper decides the action
                                        // for that status.
                                        mDownloadManagerHelper.downloadingAction(mGameDetailBean.getDownload_data().getDownloadId(), mGameDetailBean.getDownload_data().getDownloadStatus(), mGameDetailBean.getDownload_data().getDownloadPath());
                                    }
                                } else {
                                    // Opens the game detail screen when the download data has
                                    // since become null.
                                    Intent intent = new Intent(mContext, XGameDetailActivity.class);
                                    intent.putExtra("game_id", mGameDetailBean.getGame_id());
                                    intent.putExtra("title", mGameDetailBean.getGame_name());
                                    mContext.startActivity(intent);
                                }
                            }
                        });
                    } else {
                        //判断预约
                        if (mGameDetailBean.getIs_book() == 1) {
                            // Games with is_book 1 show their reservation status. Other unreleased
                            // games show their type and a not-online label.
                            if (mGameDetailBean.isBook_status()) {
                                downloadViewHolder.gameRoundProgressText.setText("已预约");
                            } else {
                                downloadViewHolder.gameRoundProgressText.setText("可预约");
                            }
                            downloadViewHolder.gameSubTitleText.setText("暂未上线，可预约~");
                        } else {
                            downloadViewHolder.gameSubTitleText.setText(mGameDetailBean.getGame_type());
                            downloadViewHolder.gameRoundProgressText.setText("未上线");
                        }

                        // Unreleased games never show a progress ring, only the static download
                        // icon.
                        downloadViewHolder.gameRoundProgressBarView.setVisibility(View.GONE);
                        downloadViewHolder.gameDownloadBtn.setVisibility(View.VISIBLE);
                        downloadViewHolder.gameDownloadBtn.setImageResource(R.drawable.ic_home_down);
                    }
                }

                // The game's title area always opens its detail screen, whatever kind of game it
                // is.
                downloadViewHolder.gameDownloadContentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mGameDetailBean != null) {
                            Intent intent = new Intent(mContext, XGameDetailActivity.class);
                            intent.putExtra("game_id", mGameDetailBean.getGame_id());
                            mContext.startActivity(intent);
                        }
                    }
                });

                downloadViewHolder.itemView.setVisibility(View.VISIBLE);
            } else {
                // Hidden when no game bean is set.
                downloadViewHolder.itemView.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof ContentViewHolder) {
            final ContentViewHolder contentViewHolder = (ContentViewHolder) viewHolder;
            // The share block is hidden when there is nothing to share. Tapping the text copies it
            // to the clipboard and shows a toast.
            if (TextUtils.isEmpty(headerData.getShare_content())) {
                contentViewHolder.shareTopView.setVisibility(View.GONE);
            } else {
                contentViewHolder.shareTopView.setVisibility(View.VISIBLE);
            }
            contentViewHolder.shareContentText.setText(headerData.getShare_content());
            contentViewHolder.shareContentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.copyText(mContext, headerData.getShare_content());
                    CommonUtils.showToast(mContext, "内容复制成功~");
                }
            });
            // resumeTimers is global to every WebView in the process. onResume is per view and
            // exists only from HONEYCOMB on, hence the version check.
            contentViewHolder.rewardWebview.resumeTimers();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                contentViewHolder.rewardWebview.onResume();
            }
            contentViewHolder.contentWebview.resumeTimers();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                contentViewHolder.contentWebview.onResume();
            }
            contentViewHolder.ruleWebview.resumeTimers();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                contentViewHolder.ruleWebview.onResume();
            }
            contentViewHolder.noteWebview.resumeTimers();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                contentViewHolder.noteWebview.onResume();
            }
            contentViewHolder.announceWebview.resumeTimers();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                contentViewHolder.announceWebview.onResume();
            }

            // The same setup is repeated for the reward, content, rule and note views. JavaScript
            // is on, scrollbars are off, and the progress callback does nothing.
            contentViewHolder.rewardWebview.getSettings().setJavaScriptEnabled(true);
            contentViewHolder.rewardWebview.setHorizontalScrollBarEnabled(false);
            contentViewHolder.rewardWebview.setVerticalScrollBarEnabled(false);
            contentViewHolder.rewardWebview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                }

            });
            contentViewHolder.rewardWebview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Any link starting with http, which includes https, is handed to an external
                    // ACTION_VIEW intent. Returning true keeps the embedded view from navigating
                    // away from the loaded HTML.
                    if (url.startsWith("http")) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(intent);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

            });
            contentViewHolder.contentWebview.getSettings().setJavaScriptEnabled(true);
            contentViewHolder.contentWebview.setHorizontalScrollBarEnabled(false);
            contentViewHolder.contentWebview.setVerticalScrollBarEnabled(false);
            contentViewHolder.contentWebview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                }

            });
            contentViewHolder.contentWebview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.startsWith("http")) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(intent);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

            });
            contentViewHolder.ruleWebview.getSettings().setJavaScriptEnabled(true);
            contentViewHolder.ruleWebview.setHorizontalScrollBarEnabled(false);
            contentViewHolder.ruleWebview.setVerticalScrollBarEnabled(false);
            contentViewHolder.ruleWebview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                }

            });
            contentViewHolder.ruleWebview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.startsWith("http")) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(intent);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

            });
            contentViewHolder.noteWebview.getSettings().setJavaScriptEnabled(true);
            contentViewHolder.noteWebview.setHorizontalScrollBarEnabled(false);
            contentViewHolder.noteWebview.setVerticalScrollBarEnabled(false);
            contentViewHolder.noteWebview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                }

            });
            contentViewHolder.noteWebview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.startsWith("http")) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(intent);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

            });
            // Each section's HTML string is rendered as UTF-8 with about:blank as the base URL.
            contentViewHolder.rewardWebview.loadDataWithBaseURL("about:blank", headerData.getAwards_desc(), "text/html", "utf-8", null);
            contentViewHolder.contentWebview.loadDataWithBaseURL("about:blank", headerData.getActive_desc(), "text/html", "utf-8", null);
            contentViewHolder.ruleWebview.loadDataWithBaseURL("about:blank", headerData.getActive_rule(), "text/html", "utf-8", null);
            contentViewHolder.noteWebview.loadDataWithBaseURL("about:blank", headerData.getActive_matter(), "text/html", "utf-8", null);

            // Rule, note and announcement headers are hidden when their HTML is empty. Their web
            // views still load whatever string is present.
            if (TextUtils.isEmpty(headerData.getActive_rule())) {
                contentViewHolder.ruleTopView.setVisibility(View.GONE);
            } else {
                contentViewHolder.ruleTopView.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(headerData.getActive_matter())) {
                contentViewHolder.noteTopView.setVisibility(View.GONE);
            } else {
                contentViewHolder.noteTopView.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(headerData.getActive_notice())) {
                contentViewHolder.announceTopView.setVisibility(View.GONE);
            } else {
                contentViewHolder.announceTopView.setVisibility(View.VISIBLE);
            }
            contentViewHolder.announceWebview.loadDataWithBaseURL("about:blank", headerData.getActive_notice(), "text/html", "utf-8", null);

            // The picture strip and the comment title inside this layout are never used here.
            // Comment titles are separate title rows.
            contentViewHolder.picView.setVisibility(View.GONE);
            contentViewHolder.commentTitleView.setVisibility(View.GONE);
        } else if (viewHolder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
            // A non-null group means this is a related group title. Otherwise it is the plain
            // comment title, shown only when commentList exists.
            XTopicDetailModel.DataBean.CommentDataBean commentData = getCommentData(position);
            if (commentData != null) {
                titleViewHolder.titleText.setText(commentData.getTitle());
            } else {
                if (commentList != null) {
                    titleViewHolder.titleText.setText("最新评论");
                }
            }
        } else if (viewHolder instanceof CommentViewHolder) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) viewHolder;
            // getTypeData resolves both related and plain comment rows to their model object.
            final XTopicDetailCommentModel.DataBean data = getTypeData(position);
            // The retry view is hidden on every bind. Its tag holds the bound comment so the
            // listener always acts on the row's current data.
            commentViewHolder.errorView.setVisibility(View.GONE);
            commentViewHolder.errorView.setTag(data);
            commentViewHolder.errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XTopicDetailCommentModel.DataBean data = (XTopicDetailCommentModel.DataBean) v.getTag();
                    Intent intent = new Intent(mContext, XCommentService.class);
                    intent.putExtra("SN_KEY", data.getSn());
                    intent.putExtra("CID_KEY", "" + data.getId());
                    ArrayList<String> files = new ArrayList<>();
                    files.add(data.getComment_video_url());
                    files.add(data.getComment_video_url_s());
                    intent.putExtra("FILES_KEY", files);
                    XTempData tempData = new XTempData(data.getId(), data.getComment_video_url(), data.getComment_video_url_s(),
                            data.getSn(), data.getImg_o(), data.getImg_s(), System.currentTimeMillis());
                    // Saves a fresh temp record with the current time before starting
                    // XCommentService. A retry therefore counts as uploading for the next two
                    // minutes.
                    saveTempData(tempData);
                    intent.putExtra("DATA_KEY", tempData);
                    mContext.startService(intent);
                    // The plain list is merged again from the file just written, and the whole
                    // list is refreshed so the row shows its new upload state.
                    commentList = setTempData(commentList);
                    notifyDataSetChanged();
                }
            });
            // is_ding 1 means the user already liked the comment. That gives the highlighted
            // colour and the filled icon.
            if (data.getIs_ding() == 1) {
                commentViewHolder.praiseText.setTextColor(mContext.getResources().getColor(R.color.action_bar_text));
                commentViewHolder.praiseImg.setImageResource(R.mipmap.x_ic_small_good_on);
            } else {
                commentViewHolder.praiseText.setTextColor(mContext.getResources().getColor(R.color.tab_text_normal));
                commentViewHolder.praiseImg.setImageResource(R.mipmap.x_ic_small_good);
            }
            // Floor numbers of 0 or below hide the floor label.
            if (data.getFloor() > 0) {
                commentViewHolder.floorText.setVisibility(View.VISIBLE);
                commentViewHolder.floorText.setText(data.getFloor() + "楼");
            } else {
                commentViewHolder.floorText.setVisibility(View.GONE);
            }
            commentViewHolder.praiseText.setText("" + data.getDing());
            commentViewHolder.userNameText.setText(data.getUsername());
            commentViewHolder.timeText.setText(data.getCreate_time());
            if (!TextUtils.isEmpty(data.getContent())) {
                // Content is rendered as HTML. Expand state is stored in mSparseBooleanArray under
                // this adapter position, and any expand or collapse refreshes the whole list so
                // the row heights settle.
                commentViewHolder.expandTextView.setText(Html.fromHtml(data.getContent()), mSparseBooleanArray, position);
                commentViewHolder.expandTextView.setTextOnClickListener(position, onClickListener);
                commentViewHolder.expandTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                    @Override
                    public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                        notifyDataSetChanged();
                    }
                });
            } else {
                commentViewHolder.expandTextView.setText("");
            }

            // The avatar is a square one eighth of the screen width, for example 135 px on a
            // 1080-pixel-wide screen.
            commentViewHolder.userImg.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 8, ResourceUtils.getWidth(mContext) / 8));
            if (!TextUtils.isEmpty(data.getUserlogo())) {
                Glide.with(mContext).load(data.getUserlogo())
                        .asBitmap()
                        .centerCrop()
                        .error(R.drawable.user_head_dark)
                        .into(new BitmapImageViewTarget(commentViewHolder.userImg) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // The loaded bitmap is wrapped in a circular RoundedBitmapDrawable
                                // so the avatar shows as a circle.
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                view.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {
                commentViewHolder.userImg.setImageResource(R.drawable.user_head_dark);
            }
            // Tags carry the adapter position so the shared host listeners can map a click back
            // through helpers such as setPraiseData.
            commentViewHolder.praiseView.setTag(position);
            commentViewHolder.praiseView.setOnClickListener(praiseOnClickListener);
            commentViewHolder.itemView.setTag(position);
            commentViewHolder.itemView.setOnClickListener(onClickListener);
            // The reply list's layout manager and decoration are set once per recycled holder so
            // decorations do not pile up.
            if (commentViewHolder.commentRecyclerView.getLayoutManager() == null) {
                commentViewHolder.commentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                commentViewHolder.commentRecyclerView.setNestedScrollingEnabled(false);
                commentViewHolder.commentRecyclerView.addItemDecoration(new SpacesItemDecoration(true, true));
            }
            // The thumbnail is width by a third of screen width at 16:9. On a 1080-pixel-wide
            // screen, 1080 / 3 = 360 high and 360 * 16 / 9 = 640 wide. Tapping it plays the
            // original URL in XVideoPlayerActivity.
            if (TextUtils.isEmpty(data.getComment_video_url())) {
                commentViewHolder.videoView.setVisibility(View.GONE);
            } else {
                commentViewHolder.videoView.setVisibility(View.VISIBLE);
                commentViewHolder.videoImg.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 3 * 16 / 9, ResourceUtils.getWidth(mContext) / 3));
                Glide.with(mContext).load(data.getComment_video_url_s())
                        .dontAnimate()
                        .placeholder(R.drawable.default_pic)
                        .override(ResourceUtils.getWidth(mContext) / 3 * 16 / 9,
                                ResourceUtils.getWidth(mContext) / 3)
                        .into(commentViewHolder.videoImg);
                commentViewHolder.videoView.setTag(data.getComment_video_url());
                commentViewHolder.videoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = (String) v.getTag();
                        Intent intent = new Intent(mContext, XVideoPlayerActivity.class);
                        intent.putExtra("URL", url);
                        mContext.startActivity(intent);
                    }
                });
            }
            // One image gets a single column, four get a 2 x 2 grid, and any other count gets
            // three columns. Thumbnails and originals both go to the image sub-adapter.
            if (data.getImg_s() != null && !data.getImg_s().isEmpty()) {
                if (data.getImg_s().size() == 1) {
                    commentViewHolder.imgRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                } else if (data.getImg_s().size() == 4) {
                    commentViewHolder.imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                } else {
                    commentViewHolder.imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                }
                commentViewHolder.imgRecyclerView.setNestedScrollingEnabled(false);
                XTopicDetailSubImgAdapter subAdapter = new XTopicDetailSubImgAdapter(mContext, data.getImg_s(), data.getImg_o());
                commentViewHolder.imgRecyclerView.setAdapter(subAdapter);
                commentViewHolder.imgRecyclerView.setVisibility(View.VISIBLE);
            } else {
                commentViewHolder.imgRecyclerView.setVisibility(View.GONE);
            }
            // Replies appear in a nested sub-adapter that knows the parent position and shares the
            // row click listener.
            if (data.getReply() == null || data.getReply().isEmpty()) {
                commentViewHolder.commentRecyclerView.setVisibility(View.GONE);
            } else {
                XTopicDetailSubCommentAdapter subAdapter = new XTopicDetailSubCommentAdapter(mContext, data, data.getReply(), 2);
                subAdapter.setParentPosition(position);
                subAdapter.setOnClickListener(onClickListener);
                commentViewHolder.commentRecyclerView.setAdapter(subAdapter);
                commentViewHolder.commentRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the temp list from the file and replaces the record with the same sn and id, or else
     * puts the new record first. The whole list is then written back to the same path.
     */
    private void saveTempData(XTempData data) {
        //检查本地存储
        List<XTempData> tempList = (List<XTempData>) FileUtil.readFromLocal(XHuodongCommentActivity.getTempFilePath());

        if (tempList != null) {
            int tempSize = tempList.size();
            boolean isExist = false;
            for (int i = 0; i < tempSize; i++) {
                XTempData tempData = tempList.get(i);
                // Records match only when both sn values are non-blank and equal and the ids are
                // equal. Other records are kept unchanged.
                if (!TextUtils.isEmpty(tempData.getSn()) && !TextUtils.isEmpty(data.getSn()) && data.getSn().equals(tempData.getSn())) {
                    if (data.getId().equals(tempData.getId())) {
                        tempList.set(i, data);
                        isExist = true;
                        break;
                    }
                }
            }
            // A new record goes to the front, and a missing file starts a new one-element list.
            if (!isExist) {
                tempList.add(0, data);
            }
        } else {
            tempList = new ArrayList<>();
            tempList.add(0, data);
        }
        FileUtil.serialize2Local(tempList, XHuodongCommentActivity.getTempFilePath());
    }

    private void addPic(LinearLayout picView, List<String> piclist, List<String> xbiglist) {
        if (piclist == null || piclist.isEmpty()) {
            return;
        }
        picView.removeAllViews();
        if (picView.getParent() != null) {
            picView.removeView((View) picView.getParent());
        }
        this.xbiglist = new ArrayList<>(xbiglist);
        this.piclist = new ArrayList<>(piclist);
        addPicItemView(picView);
    }

    int picPosition = 0;
    ArrayList<String> xbiglist;
    ImageView iv;
    LinearLayout.LayoutParams margin;
    ArrayList<String> piclist;
    boolean isLandscape;

    private void addPicItemView(final LinearLayout picView) {

        String path = piclist.get(picPosition);
        iv = new ImageView(mContext);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setMaxWidth(ResourceUtils.getWidth(mContext));
        iv.setTag(picPosition);
        iv.setTag(R.string.app_name, xbiglist);
        iv.setImageResource(R.drawable.default_pic);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                ArrayList<String> tag = (ArrayList<String>) v.getTag(R.string.app_name);
                Intent intent = new Intent(mContext, XPicBrowserActivity.class);
                intent.putExtra("max_select_count", 9);
                intent.putStringArrayListExtra("picList", tag);
                intent.putExtra("index", position);
                mContext.startActivity(intent);
            }
        });
        if (!TextUtils.isEmpty(path)) {
            Glide.with(mContext).load(path)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                            int oWidth = resource.getWidth();
                            int oHeitht = resource.getHeight();
                            int nHeight = ResourceUtils.geHeight(mContext) / 5;
                            int nWidth = oWidth * nHeight / oHeitht;
                            iv.setImageBitmap(resource);
                            if (resource.getWidth() >= resource.getHeight()) {
                                isLandscape = true;
                            } else {
                                isLandscape = false;
                            }
                            if (margin == null) {
                                margin = new LinearLayout.LayoutParams(nWidth, nHeight);
                                margin.setMargins(15, 0, 15, 0);
                            }

                            picView.addView(iv, margin);
                            picPosition++;
                            if (picPosition < piclist.size()) {
                                addPicItemView(picView);
                            }
                        }
                    });
        }
    }

    /**
     * Mirrors the row order described at the top. Positions past every computed row fall through
     * to type 0, the plain comment row.
     */
    @Override
    public int getItemViewType(int position) {
        int oldPosition = 0;
        if (headerData != null) {
            // With a header, position 0 is always the header. A game bean takes position 1 before
            // a game list is checked, and content follows at 2. Without either, content is at 1.
            if (position == 0) {
                return TYPE_ITEM_HEADER;
            } else if (mGameDetailBean != null) {
                if (position == 1) {
                    return TYPE_ITEM_DOWNLOAD;
                } else if (position == 2) {
                    return TYPE_ITEM_CONTENT;
                }
                oldPosition = 3;
            } else if (gameList != null && !gameList.isEmpty()) {
                if (position == 1) {
                    return TYPE_ITEM_DOWNLOAD_List;
                } else if (position == 2) {
                    return TYPE_ITEM_CONTENT;
                }
                oldPosition = 3;
            } else {
                if (position == 1) {
                    return TYPE_ITEM_CONTENT;
                }
                oldPosition = 2;
            }
        }

        // For each group, oldPosition is its title row, and positions up to oldPosition + size are
        // its items. Stepping by size + 1 reaches the next title.
        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                if (oldPosition == position) {
                    return TYPE_ITEM_TITLE_RELATE;
                }
                if (position > oldPosition && position <= (oldPosition + typeCommentList.get(i).getList().size())) {
                    return TYPE_ITEM_RELATE;
                }
                oldPosition += typeCommentList.get(i).getList().size();
                oldPosition += 1;
            }
        }
        if (commentList != null) {
            // The plain comment title sits right after the last group.
            if (oldPosition == position) {
                return TYPE_ITEM_TITLE;
            }
        }
        // The super class returns 0 here for every position, which marks plain comment rows.
        return super.getItemViewType(position);
    }

    /**
     * Example: header with game bean gives 3, groups of 2 and 3 add 3 + 4 = 7, and 4 comments add
     * 5, for 15 rows in total (positions 0 to 14). A bean and a game list together add only one
     * row.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (headerData != null) {
            count = 2;
            if (mGameDetailBean != null) {
                count += 1;
            } else if (gameList != null && !gameList.isEmpty()) {
                count += 1;
            }
        }

        if (typeCommentList != null) {
            for (int i = 0; i < typeCommentList.size(); i++) {
                count += typeCommentList.get(i).getList().size();
                count += 1;
            }
        }
        if (commentList != null && !commentList.isEmpty()) {
            count += commentList.size();
            count += 1;
        }

        return count;
    }

    /**
     * Removes only the header rows from a position: 3 with a game row or games row, 2 with just
     * header and content, and 0 without a header.
     */
    public int getItemPosition(int position) {
        if (headerData != null) {
            if (mGameDetailBean != null) {
                return position - 3;
            } else if (gameList != null && !gameList.isEmpty()) {
                return position - 3;
            } else {
                return position - 2;
            }
        }
        return position;
    }


    /**
     * Holds the single title text used by group titles and by the plain comment title.
     */
    protected class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.title_text);
        }
    }


    /**
     * Shared by related and plain comment rows. Views are looked up once and reused across binds.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {

        private ImageView userImg;
        private TextView userNameText, timeText, floorText, praiseText;
        public ImageView praiseImg;
        private View praiseView, errorView, videoView;
        private ExpandableTextView expandTextView;
        private RecyclerView imgRecyclerView, commentRecyclerView;

        private ImageView videoImg;

        public CommentViewHolder(View itemView) {
            super(itemView);
            userImg = (ImageView) itemView.findViewById(R.id.user_img);
            userNameText = (TextView) itemView.findViewById(R.id.user_name_text);
            floorText = (TextView) itemView.findViewById(R.id.floor_text);
            timeText = (TextView) itemView.findViewById(R.id.time_text);
            praiseText = (TextView) itemView.findViewById(R.id.praise_text);
            praiseImg = (ImageView) itemView.findViewById(R.id.praise_img);
            praiseView = itemView.findViewById(R.id.praise_view);
            expandTextView = (ExpandableTextView) itemView.findViewById(R.id.expand_text_view);
            imgRecyclerView = (RecyclerView) itemView.findViewById(R.id.img_recycler_view);
            commentRecyclerView = (RecyclerView) itemView.findViewById(R.id.comment_recycler_view);
            videoImg = (ImageView) itemView.findViewById(R.id.video_img);
            videoView = itemView.findViewById(R.id.video_view);
            errorView = itemView.findViewById(R.id.error_view);
        }
    }


    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView userImg;
        private View praiseView;
        private TextView userNameText, floorText, descText, praiseText, timeText;
        private ImageView praiseImg;
        private RecyclerView imgRecyclerView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            userImg = (ImageView) itemView.findViewById(R.id.user_img);
            userNameText = (TextView) itemView.findViewById(R.id.user_name_text);
            floorText = (TextView) itemView.findViewById(R.id.floor_text);
            descText = (TextView) itemView.findViewById(R.id.desc_text);
            imgRecyclerView = (RecyclerView) itemView.findViewById(R.id.img_RecyclerView);
            praiseView = itemView.findViewById(R.id.praise_view);
            praiseImg = (ImageView) itemView.findViewById(R.id.praise_img);
            praiseText = (TextView) itemView.findViewById(R.id.praise_text);
            timeText = (TextView) itemView.findViewById(R.id.time_text);
        }
    }

    /**
     * Views for the single-game row, covering the web start button, the download icon, the
     * progress ring with its label, and the status icon.
     */
    protected class DownloadViewHolder extends RecyclerView.ViewHolder {
        private View gameDownloadContentView, gameDownloadView;

        private ImageView gameTitleImg, gameDownloadBtn;
        private ImageView gameStatusImg;
        private TextView gameTitleText, gameSubTitleText, gameStartBtn, gameRoundProgressText;
        private RoundProgressBar gameRoundProgressBar;
        private View gameRoundProgressBarView;


        public DownloadViewHolder(View itemView) {
            super(itemView);
            gameDownloadContentView = itemView.findViewById(R.id.game_download_content_view);
            gameTitleImg = (ImageView) itemView.findViewById(R.id.game_title_img);
            gameTitleText = (TextView) itemView.findViewById(R.id.game_title_text);
            gameSubTitleText = (TextView) itemView.findViewById(R.id.game_sub_title_text);
            gameStartBtn = (TextView) itemView.findViewById(R.id.game_start_btn);
            gameDownloadView = itemView.findViewById(R.id.game_download_view);
            gameDownloadBtn = (ImageView) itemView.findViewById(R.id.game_download_btn);
            gameRoundProgressBarView = itemView.findViewById(R.id.game_roundProgressBar_view);
            gameRoundProgressBar = (RoundProgressBar) itemView.findViewById(R.id.game_roundProgressBar);
            gameStatusImg = (ImageView) itemView.findViewById(R.id.game_status_img);
            gameRoundProgressText = (TextView) itemView.findViewById(R.id.game_roundProgress_text);
        }
    }


    /**
     * Views for the horizontal games row. The more button is always hidden on bind.
     */
    private class GamesViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private View moreBtn, contentView;
        private RecyclerView recyclerView;

        public GamesViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            moreBtn = itemView.findViewById(R.id.more_btn);
            contentView = itemView.findViewById(R.id.content_view);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }

    }

    /**
     * Header views for banner, title, date range or status message, ended badge, winners link and
     * comment count.
     */
    protected class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText, dateText, winnerText, peopleText, scoreText;
        private ImageView img, overImg;
        private View dateView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.date_view);
            overImg = (ImageView) itemView.findViewById(R.id.over_img);
            img = (ImageView) itemView.findViewById(R.id.img);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            dateText = (TextView) itemView.findViewById(R.id.date_text);
            winnerText = (TextView) itemView.findViewById(R.id.winner_text);
            peopleText = (TextView) itemView.findViewById(R.id.people_text);
            scoreText = (TextView) itemView.findViewById(R.id.score_text);
        }

    }

    /**
     * Views for the share text and the HTML sections. The picture strip views are looked up here
     * but are only ever hidden on bind.
     */
    protected class ContentViewHolder extends RecyclerView.ViewHolder {
        private View shareTopView, rewardTopView, contentTopView, ruleTopView, noteTopView, announceTopView, commentTitleView;
        private WebView rewardWebview, contentWebview, ruleWebview, noteWebview, announceWebview;
        private TextView shareContentText;
        private HorizontalScrollView picScrol;
        private LinearLayout picView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            shareTopView = itemView.findViewById(R.id.share_top_view);
            rewardTopView = itemView.findViewById(R.id.reward_top_view);
            contentTopView = itemView.findViewById(R.id.content_top_view);
            ruleTopView = itemView.findViewById(R.id.rule_top_view);
            noteTopView = itemView.findViewById(R.id.note_top_view);
            announceTopView = itemView.findViewById(R.id.announce_top_view);
            rewardWebview = (WebView) itemView.findViewById(R.id.reward_webview);
            contentWebview = (WebView) itemView.findViewById(R.id.content_webview);
            ruleWebview = (WebView) itemView.findViewById(R.id.rule_webview);
            shareContentText = (TextView) itemView.findViewById(R.id.share_content_text);
            noteWebview = (WebView) itemView.findViewById(R.id.note_webview);
            picScrol = (HorizontalScrollView) itemView.findViewById(R.id.pic_scrol);
            picView = (LinearLayout) itemView.findViewById(R.id.pic_view);
            announceWebview = (WebView) itemView.findViewById(R.id.announce_webview);
            commentTitleView = itemView.findViewById(R.id.comment_title_view);
        }

    }
}
