/*
 * Shows the replies under one topic comment and lets the user reply to any row or like it.
 * onCreate reads the parent comment and its list position from the launching intent, builds the
 * adapter from the parent and its reply list, and wires the reply, like and send clicks, which
 * call the presenter. Results come back through the anonymous view built in createPresenter. The
 * send button's tag holds the adapter position being answered and is shared between the row click,
 * the send click and the success callback. After each successful reply or like, the adapter's
 * updated parent is put into the activity result, and an emoji popup shares the input box with the
 * soft keyboard.
 */
package com.renledex.dashou.newframe.modules.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.apradanas.prismoji.PrismojiEditText;
import com.apradanas.prismoji.listeners.OnEmojiPopupDismissListener;
import com.apradanas.prismoji.listeners.OnEmojiPopupShownListener;
import com.apradanas.prismoji.listeners.OnSoftKeyboardCloseListener;
import com.apradanas.prismoji.PrismojiPopup;
import com.blankj.utilcode.utils.KeyboardUtils;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.SoftKeyboardUitils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.widget.decoration.SpacesItemDecoration;

/**
 * 话题二级评论页
 */
public class XTopicSubCommentActivity extends MvpActivity<XTopicSubCommentPrensenter> {
    public static final String KEY_ID = "KEY_ID";
    /**
     * Extra key for the parent's position in the caller's list; it is read on start and written
     * back unchanged in every result.
     */
    public static final String KEY_POSITION = "KEY_POSITION";
    /**
     * Extra key for the parent comment; it is read as a Parcelable on start and returned with the
     * adapter's updated copy after each success.
     */
    public static final String KEY_PARENT = "KEY_PARENT";

    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private ComNoRestultView comNoResultsView;
    XTopicSubCommentAdapter mXTopicSubCommentAdapter;

    private View commentSubView;
    private PrismojiEditText commentSubEdit;
    private View commentSubSendBtn;
    private ImageView commentSubAddEmojiImg;
    private ViewGroup rootView;
    private PrismojiPopup prismojiPopup;
    /**
     * Parent comment from the intent; onCreate dereferences it at once, so the extra must be
     * present.
     */
    XTopicDetailCommentModel.DataBean parentData;

    /**
     * Defaults to 0 when the extra is missing and is only echoed back in results.
     */
    int parentPosition = 0;
    /**
     * Raw screen coordinates of the latest finger lift, set by dispatchTouchEvent.
     */
    float praiseLeft;
    float praiseTop;
    /**
     * Adapter position of the last like request, read again when the presenter reports success so
     * the same row is marked.
     */
    int praisePosition;
    private int mCurrentPage = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_topic_sub_comment_activity);

        parentPosition = getIntent().getIntExtra(KEY_POSITION, 0);
        parentData = getIntent().getParcelableExtra(KEY_PARENT);

        // Views must be found before the adapter is built and the hint set below, since both use
        // commentSubEdit and the send button.
        prepareView();

        // The adapter gets the parent and its replies; position 0 is the default reply target
        // everywhere in this class.
        mXTopicSubCommentAdapter = new XTopicSubCommentAdapter(mActivity, parentData, parentData.getReply());
        mXTopicSubCommentAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each clickable row view carries its adapter position as its tag.
                int position = (int) v.getTag();

                commentSubView.setVisibility(View.VISIBLE);
                // The send handler and the success callback read this tag to know which row is
                // being answered.
                commentSubSendBtn.setTag(position);
                XTopicDetailCommentModel.DataBean dataBean = mXTopicSubCommentAdapter.getTypeData(position);
                // A username of "abc" gives the hint " @abc"; the old text is cleared so a reply
                // never carries over to another row.
                commentSubEdit.setHint(" @" + dataBean.getUsername());
                commentSubEdit.setText("");
                KeyboardUtils.showSoftInput(mActivity, commentSubEdit);
            }
        });
        mXTopicSubCommentAdapter.setPraiseOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking needs a signed-in user; otherwise the login screen opens and nothing is
                // sent.
                if (UserMaker.getCurrentUser() == null) {
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                } else {
                    int position = (int) v.getTag();
                    praisePosition = position;

                    XTopicDetailCommentModel.DataBean dataBean = mXTopicSubCommentAdapter.getTypeData(position);
                    // Only an item with is_ding 0 sends a request, so tapping an already liked
                    // item does nothing.
                    if (dataBean.getIs_ding() == 0) {
                        CommonUtils.cancelToastAnim();
                        dataBean = mXTopicSubCommentAdapter.getTypeData(praisePosition);
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.praiseTopicCommentData(dataBean.getArticle_id(), dataBean.getId());
                    }
                }
            }
        });

        ptrrvRecyclerView.setAdapter(mXTopicSubCommentAdapter);

        // Default target is position 0, so text sent without tapping a row goes to that item.
        commentSubSendBtn.setTag(0);
        XTopicDetailCommentModel.DataBean dataBean = mXTopicSubCommentAdapter.getTypeData(0);
        commentSubEdit.setHint(" @" + dataBean.getUsername());
    }

    private void prepareView() {
        initBackToolbar("评论");

        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);

        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.getRecyclerView().addItemDecoration(new SpacesItemDecoration(true));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;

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
                mCurrentPage++;
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.setRefreshEnadble(false);
        ptrrvRecyclerView.onFinishLoading(false, false);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
            }
        });
        ptrrvRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any change of scroll state hides the keyboard.
                SoftKeyboardUitils.hideSoftKeyboard(commentSubEdit, mActivity);
            }

            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });

        commentSubView = (ScrollView) findViewById(R.id.comment_sub_view);
        commentSubView.setVisibility(View.VISIBLE);
        commentSubSendBtn = (TextView) findViewById(R.id.comment_sub_send_btn);
        commentSubSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserMaker.getCurrentUser() == null) {
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                } else {
                    int position = (int) v.getTag();
                    String content = commentSubEdit.getText().toString().trim();
                    // Because of trim, input of only spaces counts as empty and shows an error on
                    // the box instead of sending.
                    if (TextUtils.isEmpty(content)) {
                        commentSubEdit.setError("请输入评论内容");
                    } else {
                        mvpPresenter.mvpView.showLoading();

                        // For position 0 the item's own id fills both the third and fourth
                        // arguments; for other rows the third is the item's p_id. Row 3 with p_id
                        // 10 and id 42 sends 10 and 42, while row 0 with id 7 sends 7 and 7.
                        if (position == 0) {
                            XTopicDetailCommentModel.DataBean dataBean = mXTopicSubCommentAdapter.getTypeData(position);
                            mvpPresenter.commentTopicData(parentData.getArticle_id(), dataBean.getUid(), dataBean.getId(), dataBean.getId(), content);
                        } else {
                            XTopicDetailCommentModel.DataBean dataBean = mXTopicSubCommentAdapter.getTypeData(position);
                            mvpPresenter.commentTopicData(parentData.getArticle_id(), dataBean.getUid(), dataBean.getP_id(), dataBean.getId(), content);
                        }

                    }
                }

            }
        });
        // rootView and commentSubEdit must be found before setUpPrismojiPopup, which anchors the
        // popup to both.
        rootView = (ViewGroup) mActivity.findViewById(R.id.activity_root_view);
        commentSubEdit = (PrismojiEditText) mActivity.findViewById(R.id.comment_sub_edit);
        commentSubEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the emoji panel is open, the first tap on the box only closes it and
                // consumes the touch.
                if (prismojiPopup != null && prismojiPopup.isShowing()) {
                    prismojiPopup.dismiss();
                    return true;
                }
                return false;
            }
        });
        setUpPrismojiPopup();
        commentSubAddEmojiImg = (ImageView) mActivity.findViewById(R.id.add_emoji);
        commentSubAddEmojiImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prismojiPopup.toggle();
            }
        });
    }
    /**
     * Builds the emoji popup on rootView for commentSubEdit; its listeners close it when the
     * keyboard hides and swap the toggle icon between the emoji and keyboard images.
     */
    private void setUpPrismojiPopup() {
        prismojiPopup = PrismojiPopup
                .Builder
                .fromRootView(rootView)
                .setOnSoftKeyboardCloseListener(new OnSoftKeyboardCloseListener() {
                    @Override
                    public void onKeyboardClose() {
                        prismojiPopup.dismiss();
                    }
                })
                .setOnEmojiPopupDismissListener(new OnEmojiPopupDismissListener() {
                    @Override
                    public void onEmojiPopupDismiss() {
                        commentSubAddEmojiImg.setImageResource(R.mipmap.x_ic_add_emoji_dark);
                    }
                })
                .setOnEmojiPopupShownListener(new OnEmojiPopupShownListener() {
                    @Override
                    public void onEmojiPopupShown() {
                        commentSubAddEmojiImg.setImageResource(R.mipmap.x_ic_add_keyboard_dark);
                    }
                })
                .into(commentSubEdit)
                .build();
    }

    @Override
    protected XTopicSubCommentPrensenter createPresenter() {
        // Callbacks the presenter reports to; they update the adapter and the activity result.
        return new XTopicSubCommentPrensenter(new XTopicSubCommentView() {

            @Override
            public void commentTopicData(XTopicSendCommentModel model) {
                if (model != null) {
                    // Error 0 means success; the server message is toasted whatever the outcome,
                    // as long as the model is not null.
                    if (model.getError() == 0) {
                        // Both returned data and a target position tag are needed before the reply
                        // is inserted at that position.
                        if (model.getData() != null && commentSubSendBtn.getTag() != null) {
                            int position = (int) commentSubSendBtn.getTag();
                            mXTopicSubCommentAdapter.addSubCommentData(position, model.getData());
                            commentSubEdit.setText("");
                            // Resets the target to position 0 and restores its hint, matching the
                            // state onCreate leaves.
                            commentSubSendBtn.setTag(0);
                            XTopicDetailCommentModel.DataBean dataBean = mXTopicSubCommentAdapter.getTypeData(0);
                            commentSubEdit.setHint(" @" + dataBean.getUsername());
                            KeyboardUtils.hideSoftInput(mActivity);

                            Intent intent = new Intent();
                            intent.putExtra(KEY_PARENT, mXTopicSubCommentAdapter.getParentData());
                            intent.putExtra(KEY_POSITION, parentPosition);
                            // -1 is Activity.RESULT_OK; the caller gets the updated parent
                            // together with its position.
                            setResult(-1, intent);

                            // Scrolls to the last row once the reply has been added.
                            ptrrvRecyclerView.smoothScrollToPosition(mXTopicSubCommentAdapter.getItemCount() - 1);
                        }
                    }
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void praiseTopicCommentData(XBaseModel model) {
                if (model != null) {
                    if (model.getError() == 0) {
                        // Marks the row saved in praisePosition as liked in the adapter data.
                        mXTopicSubCommentAdapter.setPraiseData(praisePosition);
                        Intent intent = new Intent();
                        intent.putExtra(KEY_PARENT, mXTopicSubCommentAdapter.getParentData());
                        intent.putExtra(KEY_POSITION, parentPosition);
                        setResult(-1, intent);
                    } else {
                        toastShow(model.getMsg());
                    }
                }
                // Loading is hidden on every outcome, including a null model.
                hideLoading();
            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                // The no-network view is shown only when no adapter exists yet.
                if (mXTopicSubCommentAdapter == null) {
                    comNoResultsView.noNetView();
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                hideLoading();
            }

            @Override
            public void getDataFail(int code) {

            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
                // Besides the progress circle, both the refresh and load-more indicators are
                // ended.
                ptrrvRecyclerView.setOnRefreshComplete();
                ptrrvRecyclerView.setOnLoadMoreComplete();
            }
        });
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_MASK strips the pointer index bits before the action is compared.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                // Stored before the event is passed on to the views below.
                praiseLeft = ev.getRawX();
                praiseTop = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public void onBackPressed() {
        // Back closes an open emoji panel first; only a second press leaves the screen.
        if (prismojiPopup != null && prismojiPopup.isShowing()) {
            prismojiPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onStop() {
        // The popup is closed whenever the activity stops, before super.onStop runs.
        if (prismojiPopup != null) {
            prismojiPopup.dismiss();
        }
        super.onStop();
    }
}
