/*
 * Shows a game's comments as a paged list with a separate hot-comment section, and lets the user
 * reply to a comment, like it, or go on to write a new one. initView reads the game id, title and
 * comment id from the host activity's intent, builds the views, and requests page 1 of both
 * sections. Results come back through the anonymous XDetailCommentView in createPresenter, which
 * creates the adapter on first data and then fills or appends to it. The reply bar, emoji button
 * and send button belong to the host activity's layout. The send button's tag carries the index of
 * the comment being answered from the list tap, through the send click, to the send result.
 * onAttach must run before initView, because initView reads mXGameDetailActivity.
 */
package com.renledex.dashou.newframe.modules.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apradanas.prismoji.PrismojiEditText;
import com.apradanas.prismoji.listeners.OnEmojiPopupDismissListener;
import com.apradanas.prismoji.listeners.OnEmojiPopupShownListener;
import com.apradanas.prismoji.listeners.OnSoftKeyboardCloseListener;
import com.apradanas.prismoji.PrismojiPopup;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.SoftKeyboardUitils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.newframe.modules.models.XGoodCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.ui.entity.UserMaker;

/**
 * mActivity, mvpPresenter, mCircleProgressBar, toastShow and the progress-bar helpers are not
 * declared here, so they are inherited from MvpFragment.
 */
public class XDetailCommentFragment extends MvpFragment<XDetailCommentPresenter> {
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private ComNoRestultView comNoResultsView;

    protected CircleProgressBar circleProgressBar;
    /**
     * One-based page of the general comment list; every full reload resets it to 1 and load-more
     * increments it.
     */
    private int mCurrentPage = 1;
    /**
     * True only while a load-more request is in flight, so getDataFail rolls back the page for a
     * failed page turn but never for a failed first load.
     */
    private boolean mLoadingMore;

    private String gameId = "";
    /**
     * These start as empty strings, but the intent extras assigned in initView can replace them
     * with null when an extra is absent.
     */
    private String title = "";
    /**
     * Comes from the detail bean and stays empty if that bean had not loaded yet; the retry click
     * on the empty view checks it again.
     */
    private String isOld = "";
    private String comment_id = "";
    //评论数据适配器
    XDetailCommentAdapter mXDetailCommentAdapter;
    /**
     * Set by the cast in onAttach, so this fragment can only be attached to an
     * XGameDetailActivity.
     */
    XGameDetailActivity mXGameDetailActivity;
    int position;
    /**
     * Adapter index of the comment being liked, stored at click time and read when the like result
     * arrives so the matching row is updated.
     */
    int praisePosition;

    /**
     * The reply-bar views are looked up on mActivity, not on the fragment's inflated view, so they
     * must exist in the activity's layout.
     */
    private View commentSubView;
    private View commentSubSendBtn;
    private PrismojiEditText commentSubEdit;
    private ImageView commentSubAddEmojiImg;
    private PrismojiPopup prismojiPopup;
    private ViewGroup rootView;

    public static final int REQUEST_CODE = 1001;
    public static final int REQUEST_CODE_SUB = 1002;
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        // Inflated without attaching to the container; the fragment host attaches the returned
        // view.
        View view = inflater.inflate(R.layout.x_detail_comment_fragment, container,false);
        gameId = mActivity.getIntent().getStringExtra("game_id");
        title = mActivity.getIntent().getStringExtra("title");
        comment_id = mActivity.getIntent().getStringExtra("KEY_COMMENT_ID");
        if (mXGameDetailActivity.getmGameDetailBean() != null)
            isOld = mXGameDetailActivity.getmGameDetailBean().getIs_old();
        prepareView(view);
        // The hot list and the general list are requested together, and their results arrive
        // independently; whichever arrives first creates the adapter.
        mCurrentPage = 1;
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGoodGameCommentListData(gameId,comment_id,isOld,mCurrentPage);
        mvpPresenter.getGameCommentListData(gameId,isOld,mCurrentPage);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void prepareView(View view) {
        // Assigned to the inherited field that showCircleProgressBar and dismissCircleProgressBar
        // work on.
        mCircleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        ptrrvRecyclerView.setLayoutManager(linearLayoutManager);
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh restarts at page 1 and reloads both sections, so the page-1
                // result replaces the list instead of appending to it.
                mCurrentPage = 1;
                mvpPresenter.getGoodGameCommentListData(gameId,comment_id,isOld,mCurrentPage);
                mvpPresenter.getGameCommentListData(gameId,isOld,mCurrentPage);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The page is advanced before the request and rolled back if it fails, so the
                // next scroll asks for that page again.
                mCurrentPage++;
                mLoadingMore = true;
                // Only the general list pages; hot comments are fetched once per full reload.
                mvpPresenter.getGameCommentListData(gameId,isOld,mCurrentPage);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.setRefreshEnadble(false);
        // Load-more starts out armed, matching the call made after each non-empty page; an empty
        // page makes the opposite call with false.
        ptrrvRecyclerView.onFinishLoading(true,false);
        ptrrvRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //滚动时取消回复
                commentSubEdit.setText("");
                commentSubSendBtn.setTag(0);
                commentSubEdit.setHint("");
                // setTag with a key needs a resource id, so R.string.app_name serves here only as
                // that key.
                commentSubSendBtn.setTag(R.string.app_name, null);
                commentSubView.setVisibility(View.GONE);
                SoftKeyboardUitils.hideSoftKeyboard(commentSubEdit, mActivity);
            }
        });

        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the empty or no-network view repeats the initial page-1 load of both
                // sections.
                mvpPresenter.mvpView.showLoading();
                mCurrentPage = 1;
                // isOld may have been empty at start because the detail bean was not loaded then;
                // it is read again before retrying.
                if (TextUtils.isEmpty(isOld)){
                    if (mXGameDetailActivity.getmGameDetailBean() != null)
                        isOld = mXGameDetailActivity.getmGameDetailBean().getIs_old();
                }
                mvpPresenter.getGoodGameCommentListData(gameId,comment_id,isOld,mCurrentPage);
                mvpPresenter.getGameCommentListData(gameId,isOld,mCurrentPage);
            }
        });
        comNoResultsView.setVisibility(View.GONE);

//        回复评论输入窗口
        commentSubView = mActivity.findViewById(R.id.comment_sub_view);
        commentSubView.setVisibility(View.GONE);
        commentSubSendBtn = (TextView) mActivity.findViewById(R.id.comment_sub_send_btn);
        commentSubSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending requires a logged-in user; otherwise the login screen opens and nothing
                // is sent.
                if (UserMaker.getCurrentUser() == null){
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                    return;
                }
                // no reply target selected
                if (view.getTag() == null) {
                    return;
                }
                // The tag holds the adapter index that the list's reply click stored.
                int parent_index = (int) view.getTag();
                String message = commentSubEdit.getText().toString().trim();
                if (TextUtils.isEmpty(message)) {
                    // An empty or whitespace-only message only shows an error on the field, and no
                    // request is made.
                    commentSubEdit.setError("请输入评论内容");
                }else {
                    mvpPresenter.mvpView.showLoading();
                    XTopicDetailCommentModel.DataBean mParent = mXDetailCommentAdapter.getTypeData(parent_index);
                    // The tag is not cleared here; commentSubGameData reads it when the result
                    // arrives to find the row the reply is appended to.
                    mvpPresenter.commentSubGameData(mParent.getA_id(),mParent.getUid()
                            ,mParent.getId(),mParent.getId(),message,"",isOld);
                }
            }
        });

        //设置激活表情
        // Give the topmost view of your activity layout hierarchy. This will be used to measure soft keyboard height
        rootView = (ViewGroup) mActivity.findViewById(R.id.activity_root_view);
        commentSubEdit = (PrismojiEditText) mActivity.findViewById(R.id.comment_sub_edit);
        // While the emoji popup is showing, a touch on the field only dismisses the popup, and
        // returning true keeps the touch from reaching the field.
        commentSubEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (prismojiPopup != null && prismojiPopup.isShowing()) {
                    prismojiPopup.dismiss();
                    return true;
                }
                return false;
            }
        });
        // This must run after rootView and commentSubEdit are assigned, because the builder takes
        // both. commentSubAddEmojiImg is assigned afterwards, which works because the listeners
        // read it only when they fire.
        setUpPrismojiPopup();
        commentSubAddEmojiImg = (ImageView) mActivity.findViewById(R.id.add_emoji);
        commentSubAddEmojiImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prismojiPopup.toggle();
            }
        });
    }

    //激活表情控件设置
    private void setUpPrismojiPopup() {
        // The popup is sized against rootView and types into commentSubEdit. Closing the keyboard
        // also closes the popup, and the add-emoji icon switches between the emoji and keyboard
        // images as the popup is dismissed or shown.
        prismojiPopup = PrismojiPopup.Builder.fromRootView(rootView)
                .setOnSoftKeyboardCloseListener(new OnSoftKeyboardCloseListener() {
                    @Override public void onKeyboardClose() {
                        prismojiPopup.dismiss();
                    }
                }).setOnEmojiPopupDismissListener(new OnEmojiPopupDismissListener() {
                    @Override public void onEmojiPopupDismiss() {
                        commentSubAddEmojiImg.setImageResource(R.mipmap.x_ic_add_emoji_dark);
                    }
                }).setOnEmojiPopupShownListener(new OnEmojiPopupShownListener() {
                    @Override public void onEmojiPopupShown() {
                        commentSubAddEmojiImg.setImageResource(R.mipmap.x_ic_add_keyboard_dark);
                    }
                })
                .into(commentSubEdit)
                .build();
    }
    @Override
    protected XDetailCommentPresenter createPresenter() {
        return new XDetailCommentPresenter(new XDetailCommentView() {
            //加载最热评论结果填充
            @Override
            public void getGoodGameCommentListData(XGoodCommentModel goodCommentModel) {
                // Hot comments are applied only on error code 0; a null model or any other code is
                // ignored without a message.
                if (goodCommentModel != null && goodCommentModel.getError() == 0){
                    if (mXDetailCommentAdapter == null)
                        initListView();
                    mXDetailCommentAdapter.setTypeCommentList(goodCommentModel.getData());
                }
            }

            @Override
            public void commentSubGameData(XTopicSendCommentModel XCommentSubModel) {
                if (XCommentSubModel != null) {
                    // The reply is appended only if the result succeeded, carries data, and a
                    // reply target is still set; the target is then cleared so a second result
                    // cannot reuse it.
                    if (XCommentSubModel.getError() == 0 && XCommentSubModel.getData() != null && commentSubSendBtn.getTag() != null) {
                        int parent_index = (int) commentSubSendBtn.getTag();
                        commentSubEdit.setText("");commentSubSendBtn.setTag(null);
                        commentSubSendBtn.setTag(R.string.app_name, null);
                        SoftKeyboardUitils.hideSoftKeyboard(commentSubEdit, mActivity);
                        mXDetailCommentAdapter.addSubCommentData(parent_index, XCommentSubModel.getData());
                    }
                    // The server message is shown whether or not the reply was added.
                    toastShow(XCommentSubModel.getMsg());
                }
                hideLoading();
            }

            @Override
            public void praiseGameCommentData(XBaseModel XPraiseGameCommentModel) {
                if (XPraiseGameCommentModel != null) {
                    if (XPraiseGameCommentModel.getError() == 0) {
                        // On a successful like, paging is paused and load-more completed before
                        // the row is updated; paging is re-armed 500 ms later.
                        ptrrvRecyclerView.onFinishLoading(false, false);
                        ptrrvRecyclerView.setOnLoadMoreComplete();
                        mXDetailCommentAdapter.setPraiseData(praisePosition);
                        ptrrvRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ptrrvRecyclerView.onFinishLoading(true, false);
                            }
                        }, 500);
                    }else {
                        // Failed likes only show the server message; the row's like state is left
                        // unchanged.
                        toastShow(XPraiseGameCommentModel.getMsg());
                    }
                }
                hideLoading();
            }

            @Override
            public void getGameCommentListData(XTopicDetailCommentModel topicDetailCommentModel) {
                // Cleared on every result, so getDataFail cannot later roll back a page that did
                // load.
                mLoadingMore = false;
                if (topicDetailCommentModel != null && topicDetailCommentModel.getData() != null && !(topicDetailCommentModel.getData().isEmpty())){
                    // Page 1 replaces the adapter's list, and later pages append to it.
                    if (mCurrentPage == 1){
                        if (mXDetailCommentAdapter == null)
                            initListView();
                        mXDetailCommentAdapter.setCommentList(topicDetailCommentModel.getData());
                    }else {
                        mXDetailCommentAdapter.addCommentList(topicDetailCommentModel.getData());
                    }

                    // A page of fewer than 10 items marks the end. For example, 7 items sets end
                    // to true, while exactly 10 leaves it false; the next scroll then asks for
                    // another page, and if that page is empty the else branch below marks the end.
                    if (topicDetailCommentModel.getData().size() < 10)
                        mXDetailCommentAdapter.setEnd(true);
                    else
                        mXDetailCommentAdapter.setEnd(false);
                    ptrrvRecyclerView.onFinishLoading(true,false);
                    comNoResultsView.setVisibility(View.GONE);
                }else {
                    // An empty page shows the placeholder only when nothing is on screen yet;
                    // otherwise it just means the list has no more pages.
                    if (mXDetailCommentAdapter == null || mXDetailCommentAdapter.getItemCount() == 0){
                        comNoResultsView.setHintTextView("还没有人评论~~\n赶紧占位为王");
                        comNoResultsView.setPromptIv(R.mipmap.x_hint_comment);
                        comNoResultsView.setHintTextbtn("去评论");
                        // INVISIBLE hides the button but keeps its space in the layout, and its
                        // click listener is still set.
                        comNoResultsView.getHintbtn().setVisibility(View.INVISIBLE);
                        comNoResultsView.getHintbtn().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mActivity, XCommentActivity.class);
                                intent.putExtra("GAME_ID", gameId);
                                intent.putExtra("IS_OLD", isOld);
                                intent.putExtra("TITLE", title);
                                // Because this is started from the activity, the result goes to
                                // the activity's onActivityResult; this fragment's handler sees it
                                // only if the activity passes it on.
                                mActivity.startActivityForResult(intent, 10001);
                            }
                        });
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }else {
                        mXDetailCommentAdapter.setEnd(true);
                    }
                    // Disarms load-more so scrolling to the bottom no longer requests pages after
                    // an empty result.
                    ptrrvRecyclerView.onFinishLoading(false, false);
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                }
            }

            @Override
            public void getDataFail(String msg) {
                // Undoes the increment made in onLoadMoreItems. For example, if page 3 fails,
                // mCurrentPage returns to 2 and the next scroll asks for page 3 again. A failed
                // page-1 load leaves it at 1.
                if (mLoadingMore && mCurrentPage > 1) {
                    mCurrentPage--;
                }
                mLoadingMore = false;
                // The no-network view replaces the list only when no adapter exists yet, meaning
                // nothing has been shown; otherwise the existing rows stay and only a toast
                // appears.
                if (mXDetailCommentAdapter == null){
                    comNoResultsView.noNetView();
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                toastShow(msg);
            }

            @Override
            public void getDataFail(int error) {
                toastShow(error);
            }

            @Override
            public void showLoading() {
                showCircleProgressBar();
            }

            @Override
            public void hideLoading() {
                // Ends any pull-refresh animation as well as dismissing the progress bar.
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgressBar();
            }
        });
    }

    /**
     * Creates the adapter, wires the reply and like clicks, and attaches it to the list. It is
     * called lazily from whichever callback first needs the adapter, and each caller checks for
     * null first.
     */
    private void initListView(){
        mXDetailCommentAdapter = new XDetailCommentAdapter(mActivity);
        mXDetailCommentAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row's tag is its adapter index, which is copied onto the send button so the
                // send click and the send result know the parent comment.
                int parent_index = (int) view.getTag();
                commentSubView.setVisibility(View.VISIBLE);
                commentSubSendBtn.setTag(parent_index);
                XTopicDetailCommentModel.DataBean mParent = mXDetailCommentAdapter.getTypeData(parent_index);
                // The hint shows which user is being answered, and any half-typed text from an
                // earlier target is cleared.
                commentSubEdit.setHint(" @" + mParent.getUsername());
                commentSubEdit.setText("");
                SoftKeyboardUitils.showSoftKeyboard(commentSubEdit, mActivity);
            }
        });
        mXDetailCommentAdapter.setPraiseOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserMaker.getCurrentUser() == null){
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                    return;
                }
                // A like request is sent only when is_ding is 0; tapping a comment that is already
                // liked does nothing.
                praisePosition = (int) view.getTag();
                if (mXDetailCommentAdapter.getTypeData(praisePosition).getIs_ding() == 0){
                    CommonUtils.cancelToastAnim();
                    XTopicDetailCommentModel.DataBean data = mXDetailCommentAdapter.getTypeData(praisePosition);
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.praiseGameCommentData(data.getId());
                }
            }
        });
        ptrrvRecyclerView.setAdapter(mXDetailCommentAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two result shapes are handled. A "DATA" extra is a new top-level comment, which is added
        // and scrolled to. Otherwise "KEY_POSITION" (default 0) and "KEY_PARENT" replace the row
        // at that index with the updated parent.
        if (resultCode == Activity.RESULT_OK && data != null){
            XTopicDetailCommentModel.DataBean mXTopicDetailCommentModel = (XTopicDetailCommentModel.DataBean) data.getParcelableExtra("DATA");
            if (mXTopicDetailCommentModel != null){
                if (mXDetailCommentAdapter == null)
                    initListView();
                // A first comment on an empty game must hide the placeholder, or it would stay
                // over the new row.
                comNoResultsView.setVisibility(View.GONE);
                mXDetailCommentAdapter.addCommentData(mXTopicDetailCommentModel);
                ptrrvRecyclerView.smoothScrollToPosition(mXDetailCommentAdapter.getNewPosition());
            }else {
                int i = data.getIntExtra("KEY_POSITION", 0);
                XTopicDetailCommentModel.DataBean mSubXTopicDetailCommentModel = (XTopicDetailCommentModel.DataBean) data.getParcelableExtra("KEY_PARENT");
                if (mSubXTopicDetailCommentModel != null){
                    mXDetailCommentAdapter.setCommentData(i,mSubXTopicDetailCommentModel);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // A host that is not an XGameDetailActivity fails here with a ClassCastException.
        mXGameDetailActivity = (XGameDetailActivity) context;
    }

    @Override
    public void onStop() {
        // The emoji popup is dismissed whenever the fragment stops, so it is not left showing over
        // the next screen.
        if (prismojiPopup != null) prismojiPopup.dismiss();
        super.onStop();
    }
}
