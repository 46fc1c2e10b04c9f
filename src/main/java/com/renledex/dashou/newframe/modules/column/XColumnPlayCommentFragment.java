/*
 * Shows a paged list of comments for the item whose id comes from the host activity's intent, and
 * lets the user like comments, reply to them and post new ones. initView wires the views and the
 * adapter, then asks the presenter for page 1; the presenter answers through the anonymous view
 * built in createPresenter, which fills, extends or empties the list. Pull-to-refresh and the
 * no-results view restart at page 1, and scrolling to the end asks for the next page. Replies are
 * typed into a bar that belongs to the host activity; its send button's tags record which parent
 * row, and which sub row if any, is being answered. New top-level comments come back from
 * XTopicCommentActivity through onActivityResult.
 */
package com.renledex.dashou.newframe.modules.column;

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
import com.renledex.dashou.newframe.modules.circle.XTopicCommentActivity;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.ui.entity.UserMaker;

/**
 * 文章 评论
 */
public class XColumnPlayCommentFragment extends MvpFragment<XColumnPlayCommentPresenter> {

    /**
     * Created in initListView; setTypeCommentView, the send handler and every presenter callback
     * that touches the list dereference it, so it must exist before any of them runs.
     */
    XColumnPlayCommentAdapter mXDetailCommentAdapter;
    /**
     * Floating button that opens the full comment screen; it is hidden while the reply bar is open
     * and shown again when the bar closes or a reply finishes.
     */
    View commentBtn;
    private ComNoRestultView comNoResultsView;

    /**
     * One-based page number sent to the presenter; refresh, retry and getData reset it to 1, and
     * load-more increments it before the request.
     */
    private int mCurrentPage = 1;
    /**
     * Marks that the request in flight is a load-more, so a failure can step mCurrentPage back by
     * one.
     */
    private boolean mLoadingMore;

    /**
     * The reply bar, its send button, edit text and emoji button are found on the host activity's
     * layout, not on the fragment's own view.
     */
    private View commentSubView;
    private View commentSubSendBtn;
    private PrismojiEditText commentSubEdit;
    private ImageView commentSubAddEmojiImg;
    private PrismojiPopup prismojiPopup;

    private ViewGroup rootView;
    /**
     * Read from the host activity's intent under KEY_COMMENT_ID.
     */
    private String comment_id = "";
    /**
     * Item id sent with every comment request; getData replaces it, and an empty value stops
     * getData from loading.
     */
    String id;
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    protected CircleProgressBar circleProgressBar;
    int position;

    /**
     * Supplies the topic model whose comment_data section is placed in the list again on each
     * page-1 load.
     */
    XColumnPlayActivity mXColumnPlayActivity;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.x_column_play_comment_fragment, container, false);
        // Both ids come from the activity's intent, not from the fragment arguments that
        // newInstance fills.
        comment_id = mActivity.getIntent().getStringExtra("KEY_COMMENT_ID");
        id = mActivity.getIntent().getStringExtra("KEY_ID");
        //评论
        XTopicDetailModel mXTopicDetailModel = getArguments().getParcelable("DATA_KEY");
        // Order matters: prepareView creates the recycler view that initListView attaches the
        // adapter to, and setTypeCommentView needs the adapter that initListView creates.
        prepareView(view);
        initListView();
        // The cast throws ClassCastException unless the fragment is hosted by XColumnPlayActivity.
        mXColumnPlayActivity = (XColumnPlayActivity) mActivity;
        setTypeCommentView(mXTopicDetailModel);
        getData(id);
        return view;
    }

    /**
     * Stores the id and, when it is non-empty, shows the progress bar and requests page 1; with a
     * null or empty id nothing is requested and the list stays as it is.
     */
    public void getData(String id) {
        this.id = id;
        if (!TextUtils.isEmpty(id)) {
            mCurrentPage = 1;
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.getTopicDetailCommentData(id, mCurrentPage);
        }
    }

    public static final int REQUEST_CODE = 1001;
    public static final int REQUEST_CODE_SUB = 1002;

    /**
     * Packs the model under DATA_KEY, which initView reads back, along with the comment flag and
     * id strings.
     */
    public static XColumnPlayCommentFragment newInstance(XTopicDetailModel model, String id, String isComment) {
        XColumnPlayCommentFragment mXTopicDetailFragment = new XColumnPlayCommentFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_KEY", model);
        args.putString("KEY_COMMENT_ID", isComment);
        args.putString("KEY_ID", id);
        mXTopicDetailFragment.setArguments(args);
        return mXTopicDetailFragment;
    }


    /**
     * 初始化视图
     *
     * @param view
     */
    private void prepareView(View view) {
        mCircleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_view);
        // The pull listener below reloads page 1 and the paging listener requests the next page.
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {

                mCurrentPage = 1;
                mvpPresenter.getTopicDetailCommentData(id, mCurrentPage);
            }

            @Override
            public void onPullEnable(boolean enable) {

            }


            @Override
            public void onPullDistance(int i) {

            }
        });
        ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The page is advanced before the request; getDataFail steps it back, so a failed
                // page 2 leaves mCurrentPage at 1 and the next load-more asks for page 2 again.
                mCurrentPage++;
                mLoadingMore = true;
                mvpPresenter.getTopicDetailCommentData(id, mCurrentPage);
            }

        });
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.setRefreshEnadble(false);
        ptrrvRecyclerView.onFinishLoading(true, false);
        ptrrvRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            // Any change in scroll state closes the reply bar: the text, hint and both send-button
            // tags are reset, the comment button comes back and the keyboard is hidden.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                commentSubEdit.setText("");
                // Position tag 0 keeps the cast in the send handler from receiving null while the
                // bar is closed.
                commentSubSendBtn.setTag(0);
                commentSubEdit.setHint("");
                commentSubSendBtn.setTag(R.string.app_name, null);
                commentSubView.setVisibility(View.GONE);
                commentBtn.setVisibility(View.VISIBLE);
                SoftKeyboardUitils.hideSoftKeyboard(commentSubEdit, mActivity);
            }

            @Override
            public void onScroll(RecyclerView recyclerView, int scrollX, int firstVisibleItem, int visibleItemCount) {

            }
        });


        // Tapping the placeholder retries page 1 with the progress bar shown.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mCurrentPage = 1;
                mvpPresenter.getTopicDetailCommentData(id, mCurrentPage);
            }
        });
        comNoResultsView.setVisibility(View.GONE);
        commentSubView = mActivity.findViewById(R.id.comment_sub_view);
        commentSubView.setVisibility(View.GONE);
        commentSubSendBtn = (TextView) mActivity.findViewById(R.id.comment_sub_send_btn);
        commentSubSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user who is not signed in is sent to the login screen and nothing is posted.
                if (UserMaker.getCurrentUser() == null) {
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                } else {
                    // The untagged value is the parent row position and the R.string.app_name tag
                    // is the sub row index; both are set when a row is tapped in initListView.
                    int position = (int) view.getTag();
                    String content = commentSubEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        commentSubEdit.setError("请输入评论内容");
                    } else {
                        mvpPresenter.mvpView.showLoading();
                        if (view.getTag(R.string.app_name) == null) {
                            //父评论
                            XTopicDetailCommentModel.DataBean dataBean = mXDetailCommentAdapter
                                    .getTypeData(position);
                            // Replying to a top-level comment passes that comment's id both as the
                            // parent id and as the id being answered.
                            mvpPresenter.commentTopicData(dataBean.getArticle_id(), dataBean.getUid(), dataBean.getId(), dataBean.getId(), content);

                        } else {
                            int sub = (int) view.getTag(R.string.app_name);
                            //子评论
                            XTopicDetailCommentModel.DataBean data = mXDetailCommentAdapter
                                    .getTypeSubData(position, sub);
                            // Replying to a sub comment keeps the sub comment's own parent id, so
                            // the reply joins the same thread.
                            mvpPresenter.commentTopicData(data.getArticle_id(), data.getUid(), data.getP_id(), data.getId(), content);
                        }
                    }
                }
            }
        });

        commentBtn = view.findViewById(R.id.fab);
        commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, XTopicCommentActivity.class);
                intent.putExtra("KEY_TITLE", "评论");
                intent.putExtra("KEY_ID", id);
                // The result comes back in onActivityResult under REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        commentBtn.setVisibility(View.VISIBLE);
        // rootView and commentSubEdit must be assigned before setUpPrismojiPopup, which builds the
        // popup from both.
        rootView = (ViewGroup) mActivity.findViewById(R.id.activity_root_view);
        commentSubEdit = (PrismojiEditText) mActivity.findViewById(R.id.comment_sub_edit);
        commentSubEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // While the emoji popup is open, the first touch on the edit text only closes it
                // and is consumed; otherwise the edit text handles the touch as usual.
                if (prismojiPopup != null && prismojiPopup.isShowing()) {
                    prismojiPopup.dismiss();
                    return true;
                }
                return false;
            }
        });
        setUpPrismojiPopup();
        // The popup listeners use commentSubAddEmojiImg only when they fire, after this
        // assignment.
        commentSubAddEmojiImg = (ImageView) mActivity.findViewById(R.id.add_emoji);
        commentSubAddEmojiImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prismojiPopup.toggle();
            }
        });
    }


    /**
     * Creates a Prismoji popup
     */
    private void setUpPrismojiPopup() {
        // The popup is anchored to the activity root and types into commentSubEdit; closing the
        // keyboard also closes the popup, and the emoji button's icon shows which input will
        // appear on the next toggle.
        prismojiPopup = PrismojiPopup.Builder.fromRootView(rootView).setOnSoftKeyboardCloseListener(new OnSoftKeyboardCloseListener() {
            @Override
            public void onKeyboardClose() {
                prismojiPopup.dismiss();
            }
        }).setOnEmojiPopupDismissListener(new OnEmojiPopupDismissListener() {
            @Override
            public void onEmojiPopupDismiss() {
                commentSubAddEmojiImg.setImageResource(R.mipmap.x_ic_add_emoji_dark);
            }
        }).setOnEmojiPopupShownListener(new OnEmojiPopupShownListener() {
            @Override
            public void onEmojiPopupShown() {
                commentSubAddEmojiImg.setImageResource(R.mipmap.x_ic_add_keyboard_dark);
            }
        }).into(commentSubEdit).build();
    }

    /**
     * Row position of the like request in flight, stored by the like click handler and read in
     * praiseTopicCommentData.
     */
    int praisePosition;

    @Override
    protected XColumnPlayCommentPresenter createPresenter() {
        return new XColumnPlayCommentPresenter(new XColumnPlayCommentView() {
            @Override
            public void getDataFail(String msg) {
                // Only a failed load-more rolls the page back; a failed page-1 load leaves it at
                // 1.
                if (mLoadingMore && mCurrentPage > 1) {
                    mCurrentPage--;
                }
                mLoadingMore = false;
                // The no-network placeholder is shown only when no rows are on screen, so a failed
                // load-more keeps the rows already shown.
                if (mXDetailCommentAdapter == null || mXDetailCommentAdapter.getItemCount() == 0) {
                    comNoResultsView.noNetView();
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                toastShow(msg);
            }

            @Override
            public void getDataFail(int errorResId) {
                toastShow(errorResId);
            }

            @Override
            public void showLoading() {
                showCircleProgressBar();
            }

            @Override
            public void hideLoading() {
                // Ends a pull-to-refresh as well as hiding the progress bar.
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgressBar();
            }

            @Override
            public void getTopicDetailCommentData(XTopicDetailCommentModel mModel) {
                mLoadingMore = false;
                if (mModel != null && mModel.getData() != null && !mModel.getData().isEmpty()) {

                    // Page 1 replaces the list, then re-applies the topic model's own comment
                    // section; later pages are appended.
                    if (mCurrentPage == 1) {
                        //如果还没有适配器，先创建
                        if (mXDetailCommentAdapter == null) {
                            initListView();
                        }
                        //加载类型评论
                        if (mXColumnPlayActivity.getXTopicDetailModel() != null && mXColumnPlayActivity.getXTopicDetailModel().getData().getComment_data() != null &&
                                !mXColumnPlayActivity.getXTopicDetailModel().getData().getComment_data().isEmpty()) {
                            setTypeCommentView(mXColumnPlayActivity.getXTopicDetailModel());
                        }
                        mXDetailCommentAdapter.setCommentList(mModel.getData());

                    } else {
                        mXDetailCommentAdapter.addCommentList(mModel.getData());
                    }

                    // A page of fewer than 10 items marks the end, so 7 results set end true while
                    // exactly 10 leave more to load.
                    if (mModel.getData().size() < 10) {
                        mXDetailCommentAdapter.setEnd(true);
                    } else {
                        mXDetailCommentAdapter.setEnd(false);
                    }
                    ptrrvRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                } else {

                    // An empty page shows the "no comments yet" placeholder when the list has no
                    // rows, and otherwise only marks the end of the list.
                    if (mXDetailCommentAdapter == null || mXDetailCommentAdapter.getItemCount() == 0) {
                        comNoResultsView.setHintTextView("还没有人评论~~\n赶紧占位为王");
                        comNoResultsView.setPromptIv(R.mipmap.x_hint_comment);
                        comNoResultsView.setHintTextbtn("去评论");
                        // The placeholder's button gets a click handler but is kept invisible.
                        comNoResultsView.getHintbtn().setVisibility(View.INVISIBLE);
                        comNoResultsView.getHintbtn().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mActivity, XTopicCommentActivity.class);
                                intent.putExtra("KEY_TITLE", "评论");
                                intent.putExtra("KEY_ID", id);
                                startActivityForResult(intent, REQUEST_CODE);
                            }
                        });
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else {
                        mXDetailCommentAdapter.setEnd(true);
                    }
                    ptrrvRecyclerView.onFinishLoading(false, false);
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                }
            }


            @Override
            public void praiseTopicCommentData(XBaseModel xUserModel) {

                if (xUserModel != null) {
                    // Error 0 means the like was recorded, and the adapter updates the row stored
                    // in praisePosition.
                    if (xUserModel.getError() == 0) {
                        // Load-more is switched off and switched back on after 500 ms, which keeps
                        // the row refresh from starting a page request.
                        ptrrvRecyclerView.onFinishLoading(false, false);
                        ptrrvRecyclerView.setOnLoadMoreComplete();
                        mXDetailCommentAdapter.setPraiseData(praisePosition);
                        ptrrvRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ptrrvRecyclerView.onFinishLoading(true, false);
                            }
                        }, 500);
                    } else {
                        toastShow(xUserModel.getMsg());
                    }
                }
                // Called whether or not the like succeeded, so the progress bar never stays up.
                hideLoading();
            }

            @Override
            public void commentTopicData(XTopicSendCommentModel mModel) {
                if (mModel != null) {
                    // A reply is added only when the server reports error 0, returns data and the
                    // send button still holds a parent position; a bar closed by scrolling sets
                    // that position to 0.
                    if (mModel.getError() == 0 && mModel.getData() != null && commentSubSendBtn.getTag() != null) {
                        int position = (int) commentSubSendBtn.getTag();
                        commentSubEdit.setText("");
                        commentSubSendBtn.setTag(null);
                        commentSubSendBtn.setTag(R.string.app_name, null);
                        SoftKeyboardUitils.hideSoftKeyboard(commentSubEdit, mActivity);
                        commentSubView.setVisibility(View.GONE);
                        // The new reply is appended under the parent row whose position was stored
                        // on the send button.
                        mXDetailCommentAdapter.addSubCommentData(position, mModel.getData());
                    }
                    // The server message is shown on success and on failure alike.
                    toastShow(mModel.getMsg());
                }
                commentBtn.setVisibility(View.VISIBLE);
                hideLoading();
            }


        });
    }

    /**
     * Puts the model's comment_data section into the adapter; a null model or an empty section
     * leaves the adapter unchanged, while a model whose data is null throws.
     */
    public void setTypeCommentView(XTopicDetailModel mXTopicDetailModel) {
        //评论
        if (mXTopicDetailModel != null && mXTopicDetailModel.getData().getComment_data() != null && !mXTopicDetailModel.getData().getComment_data().isEmpty()) {
            mXDetailCommentAdapter.setTypeCommentList(mXTopicDetailModel.getData().getComment_data());
        }
    }


    /**
     * 评论列表
     */
    private void initListView() {
        // Each call creates a new adapter and attaches it, so anything added to the previous
        // adapter is lost.
        mXDetailCommentAdapter = new XColumnPlayCommentAdapter(mActivity);
        mXDetailCommentAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row's tag is its parent position, and sub comment rows also carry their
                // index under R.string.app_name.
                int position = (int) view.getTag();
                commentSubView.setVisibility(View.VISIBLE);
                commentBtn.setVisibility(View.GONE);
                // The keyed tag is set for sub comment rows and cleared here for top-level rows.
                commentSubSendBtn.setTag(position);
                if (view.getTag(R.string.app_name) == null) {
                    commentSubSendBtn.setTag(R.string.app_name, null);
                    XTopicDetailCommentModel.DataBean dataBean = mXDetailCommentAdapter
                            .getTypeData(position);
                    commentSubEdit.setHint(" @" + dataBean.getUsername());
                } else {
                    int sub = (int) view.getTag(R.string.app_name);
                    commentSubSendBtn.setTag(R.string.app_name, sub);
                    XTopicDetailCommentModel.DataBean dataBean = mXDetailCommentAdapter
                            .getTypeSubData(position, sub);
                    commentSubEdit.setHint(" @" + dataBean.getUsername());
                }
                commentSubEdit.setText("");
                // Opening the bar clears old text and brings up the keyboard on the reply field.
                SoftKeyboardUitils.showSoftKeyboard(commentSubEdit, mActivity);
            }
        });

        mXDetailCommentAdapter.setPraiseOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserMaker.getCurrentUser() == null) {
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                } else {
                    // Stored in the field because the like response arrives later in
                    // praiseTopicCommentData.
                    praisePosition = (int) view.getTag();
                    XTopicDetailCommentModel.DataBean mData = mXDetailCommentAdapter.getTypeData(praisePosition);
                    // A like is sent only when is_ding is 0; tapping a comment already liked does
                    // nothing.
                    if (mData.getIs_ding() == 0) {
                        CommonUtils.cancelToastAnim();
                        XTopicDetailCommentModel.DataBean dateBean = mXDetailCommentAdapter
                                .getTypeData(praisePosition);
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.praiseTopicCommentData(dateBean.getArticle_id(), dateBean.getId());

                    }
                }
            }
        });
        ptrrvRecyclerView.setAdapter(mXDetailCommentAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results marked OK are handled, so a cancelled comment screen adds nothing.
        if (resultCode == android.app.Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                XTopicDetailCommentModel.DataBean mData = data.getParcelableExtra("COMMENT_DATA_KEY");
                //添加数据源
                if (mData != null) {
                    // The new top-level comment is added, the list scrolls to the position the
                    // adapter reports for it, and the empty placeholder is hidden.
                    mXDetailCommentAdapter.addCommentData(mData);
                    ptrrvRecyclerView.smoothScrollToPosition(mXDetailCommentAdapter.getNewPosition());
                    comNoResultsView.setVisibility(View.GONE);
                }
            } else if (requestCode == REQUEST_CODE_SUB) {
                //子评论
                int position = data.getIntExtra("KEY_POSITION", 0);
                // The returned parent comment replaces the row at KEY_POSITION, which defaults to
                // 0 when the extra is absent.
                XTopicDetailCommentModel.DataBean mData = data.getParcelableExtra("KEY_PARENT");
                //添加数据源
                if (mData != null) {
                    mXDetailCommentAdapter.setCommentData(position, mData);
                }
            }
        }
    }


    @Override
    public void onStop() {
        // The emoji popup is closed when the fragment stops so it does not stay open over another
        // screen.
        if (prismojiPopup != null) {
            prismojiPopup.dismiss();
        }
        super.onStop();
    }
}
