/*
 * Shows one comment passed in by the caller together with its replies, and lets the user reply to
 * it or to one of its replies, praise a reply, and type emoji. The list comes from the intent
 * extras; the presenter only sends replies and praises. The send button's tag holds the adapter
 * position being answered: item clicks set it, and a successful send resets it to 0.
 * praisePosition plays the same role for praise responses. Each successful reply or praise updates
 * the adapter locally and sets a RESULT_OK intent carrying the updated parent and its position.
 */
package com.renledex.dashou.newframe.modules.huodong;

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
import com.renledex.dashou.newframe.modules.circle.XTopicSubCommentAdapter;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.widget.decoration.SpacesItemDecoration;

public class XHuodongSubCommentActivity extends MvpActivity<XHuodongSubCommentPresenter> {

    public static final String KEY_POSITION = "KEY_POSITION";
    public static final String KEY_PARENT = "KEY_PARENT";
    public static final String KEY_ID = "KEY_ID";
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private View commentSubSendBtn;
    XTopicDetailCommentModel.DataBean parentData;
    XTopicSubCommentAdapter mXTopicSubCommentAdapter;
    /**
     * Position of the parent comment in the caller's list; it is only echoed back in the result
     * intent.
     */
    int parentPosition = 0;
    private ComNoRestultView comNoResultsView;

    private int mCurrentPage = 1;
    private View commentSubView;
    private PrismojiEditText commentSubEdit;
    private PrismojiPopup prismojiPopup;
    private ImageView commentSubAddEmojiImg;
    private ViewGroup rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_topic_sub_comment_activity);
        parentPosition = getIntent().getIntExtra(KEY_POSITION, 0);
        // Callers must supply KEY_PARENT, because parentData is dereferenced right after
        // prepareView.
        parentData = getIntent().getParcelableExtra(KEY_PARENT);
        // Must run before the adapter setup below, because that code and its listeners use
        // commentSubEdit and commentSubSendBtn, which are assigned in prepareView.
        prepareView();
        mXTopicSubCommentAdapter = new XTopicSubCommentAdapter(mActivity, parentData, parentData.getReply());
        mXTopicSubCommentAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked view's tag is read as an adapter position, and that position becomes
                // the reply target.
                int position = (int) view.getTag();
                commentSubView.setVisibility(View.VISIBLE);
                commentSubSendBtn.setTag(position);
                XTopicDetailCommentModel.DataBean typeData = mXTopicSubCommentAdapter.getTypeData(position);
                commentSubEdit.setHint(" @" + typeData.getUsername());
                commentSubEdit.setText("");
                KeyboardUtils.showSoftInput(mActivity, commentSubEdit);
            }
        });
        mXTopicSubCommentAdapter.setPraiseOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserMaker.getCurrentUser() == null) {
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                } else {
                    // Kept in a field because the praise response carries no position; the praise
                    // callback uses this value to update the adapter.
                    praisePosition = (int) v.getTag();
                    XTopicDetailCommentModel.DataBean dataBean = mXTopicSubCommentAdapter.getTypeData(praisePosition);
                    //没赞过
                    if (dataBean.getIs_ding() == 0) {
                        CommonUtils.cancelToastAnim();
                        XTopicDetailCommentModel.DataBean data = mXTopicSubCommentAdapter.getTypeData(praisePosition);
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.praiseHuodongCommentData(data.getId());
                    }
                }
            }
        });
        ptrrvRecyclerView.setAdapter(mXTopicSubCommentAdapter);
        // Starts with position 0 as the reply target. The send handler treats position 0 specially
        // by passing that entry's own id as both id arguments.
        commentSubSendBtn.setTag(0);
        XTopicDetailCommentModel.DataBean typeData = mXTopicSubCommentAdapter.getTypeData(0);
        commentSubEdit.setHint(" @" + typeData.getUsername());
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
        // Pull refresh is turned off, so the refresh listener above is not triggered by a pull.
        ptrrvRecyclerView.setRefreshEnadble(false);
        ptrrvRecyclerView.onFinishLoading(false, false);
        //加载失败重新加载
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mvpPresenter.mvpView.showLoading();
            }
        });

        ptrrvRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state change hides the keyboard.
                SoftKeyboardUitils.hideSoftKeyboard(commentSubEdit, mActivity);
            }
        });

        //初始子评论框
        commentSubView = (ScrollView) findViewById(R.id.comment_sub_view);
        // The reply box is visible from the start, not only after an item click.
        commentSubView.setVisibility(View.VISIBLE);

        commentSubSendBtn = (TextView) findViewById(R.id.comment_sub_send_btn);
        commentSubSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserMaker.getCurrentUser() == null) {
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                } else {
                    int position = (int) view.getTag();
                    String commentStr = commentSubEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(commentStr)) {
                        commentSubEdit.setError("请输入评论内容");
                    } else {
                        mvpPresenter.mvpView.showLoading();
                        // For position 0, the entry's id is passed twice. For any other position,
                        // its p_id comes first and its own id second. For example, a reply at
                        // position 2 with p_id 10 and id 15 sends 10 and 15.
                        if (position == 0) {
                            XTopicDetailCommentModel.DataBean typeData = mXTopicSubCommentAdapter.getTypeData(position);
                            mvpPresenter.commentHuodongData(parentData.getSn(), typeData.getUid(),
                                    typeData.getId(), typeData.getId(), commentStr);
                        } else {
                            XTopicDetailCommentModel.DataBean typeData = mXTopicSubCommentAdapter.getTypeData(position);
                            mvpPresenter.commentHuodongData(parentData.getSn(), typeData.getUid(),
                                    typeData.getP_id(), typeData.getId(), commentStr);

                        }
                    }
                }
            }
        });

        //emotion
        rootView = (ViewGroup) mActivity.findViewById(R.id.activity_root_view);
        commentSubEdit = (PrismojiEditText) mActivity.findViewById(R.id.comment_sub_edit);
        // While the emoji popup is showing, a touch on the text field closes the popup and is
        // consumed by returning true, so the field does not react to that touch.
        commentSubEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (prismojiPopup != null) {
                    if (prismojiPopup.isShowing()) {
                        prismojiPopup.dismiss();
                        return true;
                    }
                }
                return false;
            }
        });
        // Must come after rootView and commentSubEdit are assigned, since the builder takes both.
        // The icon is assigned afterwards but is only touched when the popup is later shown or
        // dismissed.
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
     * 表情
     */
    private void setUpPrismojiPopup() {
        // Closing the soft keyboard also closes the popup. The add-emoji icon shows the keyboard
        // image while the popup is open and the emoji image once it is dismissed.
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
        }).into(commentSubEdit)
                .build();
    }

    /**
     * dispatchTouchEvent sets praiseLeft and praiseTop to the screen coordinates of the last
     * finger lift.
     */
    float praiseLeft;
    float praiseTop;
    int praisePosition;

    @Override
    protected XHuodongSubCommentPresenter createPresenter() {
        return new XHuodongSubCommentPresenter(new XHuodongSubCommentView() {

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                if (mXTopicSubCommentAdapter == null) {
                    comNoResultsView.noNetView();
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                hideLoading();
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                // Ends both the refresh and load-more indicators along with the progress bar.
                dismissCircleProgress();
                ptrrvRecyclerView.setOnRefreshComplete();
                ptrrvRecyclerView.setOnLoadMoreComplete();
            }

            @Override
            public void getDataFail(int code) {
            }

            @Override
            public void commentHuodongData(XTopicSendCommentModel model) {
                if (model != null) {
                    // An error of 0 counts as success, but the list is only updated if data came
                    // back and a reply target is set on the button.
                    if (model.getError() == 0) {
                        if (model.getData() != null && commentSubSendBtn.getTag() != null) {
                            // Holds the adapter position the reply was aimed at, which is passed
                            // to addSubCommentData.
                            int parentId = (int) commentSubSendBtn.getTag();
                            //添加
                            mXTopicSubCommentAdapter.addSubCommentData(parentId, model.getData());
                            //回复
                            commentSubEdit.setText("");
                            // After a successful send, the target goes back to position 0 and the
                            // hint goes back to that entry's name.
                            commentSubSendBtn.setTag(0);
                            XTopicDetailCommentModel.DataBean typeData = mXTopicSubCommentAdapter.getTypeData(0);
                            commentSubEdit.setHint(" @" + typeData.getUsername());
                            KeyboardUtils.hideSoftInput(mActivity);
                            Intent intent = new Intent();
                            intent.putExtra(KEY_PARENT, mXTopicSubCommentAdapter.getParentData());
                            intent.putExtra(KEY_POSITION, parentPosition);
                            // The result is overwritten on each successful reply or praise, so it
                            // always carries the parent with every change made so far.
                            setResult(RESULT_OK, intent);
                            //滚动到底部
                            ptrrvRecyclerView.smoothScrollToPosition(mXTopicSubCommentAdapter.getItemCount() - 1);
                        }
                    }
                    // The server message is toasted whether the reply succeeded or failed.
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void praiseHuodongCommentData(XBaseModel model) {
                if (model != null) {
                    if (model.getError() == 0) {
                        //更新
                        mXTopicSubCommentAdapter.setPraiseData(praisePosition);
                        Intent intent = new Intent();
                        intent.putExtra(KEY_PARENT, mXTopicSubCommentAdapter.getParentData());
                        intent.putExtra(KEY_POSITION, parentPosition);
                        setResult(RESULT_OK, intent);
                    } else {
                        toastShow(model.getMsg());
                    }
                }
                hideLoading();
            }
        });
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Masking strips the pointer index bits, so ACTION_UP matches whichever pointer index the
        // event carries.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                praiseLeft = ev.getRawX();
                praiseTop = ev.getRawY();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open emoji popup, and only a second press leaves the activity.
        if (prismojiPopup != null) {
            if (prismojiPopup.isShowing()) {
                prismojiPopup.dismiss();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        // The popup is dismissed before super.onStop so it does not stay attached once the
        // activity is no longer visible.
        if (prismojiPopup != null) {
            prismojiPopup.dismiss();
        }
        super.onStop();
    }
}
