/*
 * Shows a parent comment with its replies and lets the user reply to any row or like a reply, with
 * XGameSubCommentPresenter making the network calls. The parent comment arrives in the launching
 * Intent and feeds XTopicSubCommentAdapter. The row being answered is kept as the send button's
 * tag, and the row being liked is kept in praisePosition. The anonymous XGameSubCommentView built
 * in createPresenter applies server results to the adapter and stores the updated parent, with its
 * original position, as the activity result. A Prismoji emoji popup is attached to the comment
 * edit box and toggled by the emoji button.
 */
package com.renledex.dashou.newframe.modules.game;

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

public class XGameSubCommentActivity extends MvpActivity<XGameSubCommentPresenter> {

    /**
     * KEY_PARENT and KEY_POSITION are read on launch and written back into every result Intent.
     */
    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_PARENT = "KEY_PARENT";
    public static final String KEY_POSITION = "KEY_POSITION";
    public static final String IS_OLD = "IS_OLD";

    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private ComNoRestultView comNoResultsView;

    private View commentSubView;
    private TextView commentSubSendBtn;

    /**
     * Index of the parent comment as passed in by the launcher, returned unchanged in every result
     * Intent alongside the updated parent.
     */
    int parentPosition = 0;
    XTopicDetailCommentModel.DataBean parentData;

    private PrismojiEditText commentSubEdit;
    private PrismojiPopup prismojiPopup;
    private ImageView commentSubAddEmojiImg;

    XTopicSubCommentAdapter mXTopicSubCommentAdapter;
    private ViewGroup rootView;

    /**
     * Raw screen coordinates of the last finger lift, captured in dispatchTouchEvent.
     */
    float praiseLeft;
    float praiseTop;

    /**
     * Adapter position of the reply whose like request is in flight; the praise callback reads it
     * to mark that row, so it has to keep that value until the response arrives.
     */
    int praisePosition;
    private int mCurrentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_topic_sub_comment_activity);

        // KEY_PARENT is required: parentData is dereferenced right after prepareView, so a launch
        // without it fails in onCreate.
        parentPosition = getIntent().getIntExtra(KEY_POSITION, 0);
        parentData = getIntent().getParcelableExtra(KEY_PARENT);

        // prepareView runs first because the adapter listeners below use commentSubView,
        // commentSubSendBtn and commentSubEdit, which it looks up.
        prepareView();
        mXTopicSubCommentAdapter = new XTopicSubCommentAdapter(mActivity, parentData,parentData.getReply());
        mXTopicSubCommentAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each clickable row carries its adapter position as its tag; storing that on the
                // send button makes the next send reply to this row, and the hint names the user
                // being answered.
                int pos = (int) view.getTag();

                commentSubView.setVisibility(View.VISIBLE);
                commentSubSendBtn.setTag(pos);

                XTopicDetailCommentModel.DataBean data = mXTopicSubCommentAdapter.getTypeData(pos);
                commentSubEdit.setHint(" @" + data.getUsername());
                commentSubEdit.setText("");

                KeyboardUtils.showSoftInput(mActivity, commentSubEdit);
            }
        });

        mXTopicSubCommentAdapter.setPraiseOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking requires a logged-in user; otherwise the login screen opens and no
                // request is sent.
                if (UserMaker.getCurrentUser() == null){
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                    return;
                }

                int praisePos = (int) v.getTag();
                praisePosition = praisePos;
                // Only an unliked row (is_ding 0) sends a request; tapping a row that is already
                // liked does nothing, so a like cannot be undone here.
                if (mXTopicSubCommentAdapter.getTypeData(praisePosition).getIs_ding() == 0){
                    // 0未点赞，1为已点赞
                    CommonUtils.cancelToastAnim();
                    XTopicDetailCommentModel.DataBean pData = mXTopicSubCommentAdapter.getTypeData(praisePosition);
                    // This loading indicator is hidden by the view's praise callback, or by the
                    // presenter when the user has no office uid.
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.praiseGameCommentData(pData.getId());
                }
            }
        });

        ptrrvRecyclerView.setAdapter(mXTopicSubCommentAdapter);


        // Until a row is tapped, replies target position 0, which the send handler treats as the
        // parent comment.
        commentSubSendBtn.setTag(0);
        XTopicDetailCommentModel.DataBean data = mXTopicSubCommentAdapter.getTypeData(0);
        commentSubEdit.setHint(" @" + data.getUsername());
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
                mCurrentPage ++;
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.setRefreshEnadble(false);
        ptrrvRecyclerView.onFinishLoading(false,false);

        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
            }
        });

        ptrrvRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any change in scroll state hides the soft keyboard. commentSubEdit is looked up
                // later in this method, which works because this listener only runs once scrolling
                // starts.
                SoftKeyboardUitils.hideSoftKeyboard(commentSubEdit, mActivity);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        commentSubView = (ScrollView) findViewById(R.id.comment_sub_view);

        // The reply bar is visible from the start, so row 0 can be answered without tapping it
        // first.
        commentSubView.setVisibility(View.VISIBLE);

        commentSubSendBtn = (TextView) findViewById(R.id.comment_sub_send_btn);

        commentSubSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserMaker.getCurrentUser() == null){
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                    return;
                }

                // The tag is the target row, set by a row click or reset to 0 after a successful
                // send.
                int position = (int) view.getTag();
                //这里发评论的时候，要区分 发送一级评论还是子级评论
                String content = commentSubEdit.getText().toString().trim();

                // The input is trimmed first, so whitespace-only text counts as empty and only
                // shows an error.
                if (TextUtils.isEmpty(content)){
                    commentSubEdit.setError("请输入评论内容");
                }else{
                    mvpPresenter.mvpView.showLoading();
                    // Position 0 is treated as the parent, so its own id fills both the pId and
                    // rootId arguments; any other row passes its p_id as pId and its own id as
                    // rootId. For example, answering row 0 with id 50 sends pId 50 and rootId 50,
                    // while answering row 2 with id 61 and p_id 50 sends pId 50 and rootId 61. The
                    // receiver uid and is_old always come from the target row, and the topic id
                    // from the parent.
                    if (position == 0){
                        XTopicDetailCommentModel.DataBean data = mXTopicSubCommentAdapter.getTypeData(position);
                        mvpPresenter.commentSubGameData(parentData.getA_id(), data.getUid(), data.getId(), data.getId(), content, "",data.getIs_old());
                    }else{
                        XTopicDetailCommentModel.DataBean data = mXTopicSubCommentAdapter.getTypeData(position);
                        mvpPresenter.commentSubGameData(parentData.getA_id(), data.getUid(), data.getP_id(), data.getId(), content, "",data.getIs_old());
                    }
                }

            }
        });

        // rootView and commentSubEdit have to be found before setUpPrismojiPopup, which builds the
        // popup from the root view into the edit box.
        rootView = (ViewGroup) mActivity.findViewById(R.id.activity_root_view);
        commentSubEdit = (PrismojiEditText) mActivity.findViewById(R.id.comment_sub_edit);

        commentSubEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While the emoji popup is open, the first tap on the edit box only closes it;
                // returning true consumes the tap, so the edit box does not react to it.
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
            public void onClick(View view) {
                // The popup's listeners swap this button's icon each time it opens or closes.
                prismojiPopup.toggle();
            }
        });

    }

    /**
     * Closing the soft keyboard also closes the popup. The emoji button shows a keyboard icon
     * while the popup is open and an emoji icon otherwise.
     */
    private void setUpPrismojiPopup() {
        prismojiPopup = PrismojiPopup.Builder.fromRootView(rootView)
                .setOnSoftKeyboardCloseListener(new OnSoftKeyboardCloseListener() {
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

    @Override
    protected XGameSubCommentPresenter createPresenter() {
        return new XGameSubCommentPresenter(new XGameSubCommentView() {
            @Override
            public void commentSubGameData(XTopicSendCommentModel sendCommentModel) {
                // A null model is ignored; any non-null model has its message toasted, whether or
                // not the send succeeded.
                if (sendCommentModel != null){
                    if (sendCommentModel.getError() == 0 && sendCommentModel.getData() != null){
                        // The tag still holds the target row, so the new reply is added relative
                        // to it before the target is reset to position 0 and the hint for that row
                        // is restored.
                        if (commentSubSendBtn.getTag() != null) {
                            int i = (int) commentSubSendBtn.getTag();
                            mXTopicSubCommentAdapter.addSubCommentData(i, sendCommentModel.getData());
                            commentSubEdit.setText("");
                            commentSubSendBtn.setTag(0);
                            XTopicDetailCommentModel.DataBean data = mXTopicSubCommentAdapter.getTypeData(0);
                            commentSubEdit.setHint(" @" + data.getUsername());
                            KeyboardUtils.hideSoftInput(mActivity);
                            // setResult is called again on each success, so the last result
                            // carries the latest parent comment with its original position.
                            Intent intent = new Intent();
                            intent.putExtra(KEY_PARENT, mXTopicSubCommentAdapter.getParentData());
                            intent.putExtra(KEY_POSITION, parentPosition);
                            setResult(RESULT_OK, intent);
                            ptrrvRecyclerView.smoothScrollToPosition(mXTopicSubCommentAdapter.getItemCount()-1);
                        }
                    }
                    toastShow(sendCommentModel.getMsg());
                }
            }

            @Override
            public void praiseGameCommentData(XBaseModel baseModel) {
                // hideLoading runs at the end in every case, including a null model.
                if (baseModel != null){
                    if (baseModel.getError() == 0){
                        // praisePosition is the row that was tapped when the request was sent.
                        mXTopicSubCommentAdapter.setPraiseData(praisePosition);
                        Intent intent = new Intent();
                        intent.putExtra(KEY_PARENT, mXTopicSubCommentAdapter.getParentData());
                        intent.putExtra(KEY_POSITION, parentPosition);
                        setResult(RESULT_OK, intent);
                    }else{
                        toastShow(baseModel.getMsg());
                    }
                }
                hideLoading();
            }

            @Override
            public void getDataFail(int errorCode) {

            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                // The no-network view appears only if the adapter was never created; once the list
                // exists, only the toast is shown.
                if (mXTopicSubCommentAdapter == null){
                    comNoResultsView.noNetView();
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                hideLoading();
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            // Besides the progress circle, this also ends any refresh or load-more state of the
            // list.
            @Override
            public void hideLoading() {
                dismissCircleProgress();
                ptrrvRecyclerView.setOnRefreshComplete();
                ptrrvRecyclerView.setOnLoadMoreComplete();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Masking with ACTION_MASK drops the pointer index bits before comparing with ACTION_UP,
        // and the event is always passed on afterwards.
        if ((e.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            praiseLeft = e.getRawX();
            praiseTop = e.getRawY();
        }

        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoji popup, and only finishes the screen when no popup is
        // showing.
        if (prismojiPopup != null && prismojiPopup.isShowing()) {
            prismojiPopup.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        // The popup is dismissed whenever the activity stops, so it is not left open when the user
        // returns.
        if (prismojiPopup != null) {
            prismojiPopup.dismiss();
        }

        super.onStop();
    }

}
