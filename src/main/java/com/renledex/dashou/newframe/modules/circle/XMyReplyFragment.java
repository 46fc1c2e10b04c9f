/*
 * Shows the signed-in user's replies as a paged, pull-to-refresh list and lets the user reply to
 * an entry or delete it. initView inflates the layout, wires the widgets in prepareView and asks
 * the presenter for page 1. The presenter answers through the XMyReplyView built in
 * createPresenter, which creates or extends the adapter and toggles the empty-state view.
 * mCurrentPage is shared by refresh, load-more and the result handler, which uses it to choose
 * between appending and replacing the list. Clicking an entry opens a reply panel whose send
 * button carries that entry's list index as its tag; long-clicking stores the index in position
 * for the delete result.
 */
package com.renledex.dashou.newframe.modules.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.renledex.dashou.base.util.SoftKeyboardUitils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.newframe.modules.models.XMyCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.ui.ConfirmationDialog;
import com.renledex.dashou.ui.ConfirmationDialogCallback;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.widget.decoration.SpacesItemDecoration;

public class XMyReplyFragment extends MvpFragment<XMyReplyPresenter> {
    /**
     * Page to request next. Refresh and a tap on the empty-state view reset it to 1, load-more
     * raises it by one, and getMyReplyListData reads it to decide between replacing and appending.
     */
    private int mCurrentPage = 1;
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private ComNoRestultView comNoResultsView;
    private View commentSubView;
    private View commentSubSendBtn;

    private PrismojiEditText commentSubEdit;
    private ImageView commentSubAddEmojiImg;
    private ViewGroup rootView;
    private PrismojiPopup prismojiPopup;

    /**
     * Null until the first non-empty page arrives; while it is null, the result and failure
     * handlers show the empty-state view instead of the list.
     */
    XMyReplyAdapter mXMyCommentAdapter;

    public static final String TYPE_KEY = "TYPE_KEY";
    int type;
    /**
     * Adapter index of the entry picked by the last long-click; the delete result removes the row
     * at this index, so it must still point at the same row when the server answers.
     */
    int position;

    public static XMyReplyFragment newInstance(int type) {
        final XMyReplyFragment fragment = new XMyReplyFragment();
        final Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.x_my_comment_fragment, container, false);
        // Falls back to 1 when the argument is absent.
        type = getArguments().getInt(TYPE_KEY, 1);
        // prepareView must run before the request so the list, progress bar and empty view exist
        // when the callback arrives.
        prepareView(view);
        showCircleProgressBar();
        mvpPresenter.getMyReplyListData(mCurrentPage);
        return view;
    }

    private void prepareView(View view) {
        mCircleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        this.ptrrvRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_view);

        //the setting param of PullToRefreshRecyclerView
        this.ptrrvRecyclerView.setSwipeEnable(true);
        this.ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        this.ptrrvRecyclerView.getRecyclerView().addItemDecoration(new SpacesItemDecoration(true));
        this.ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, so the result handler builds a fresh adapter
                // instead of appending.
                mCurrentPage = 1;
                mvpPresenter.getMyReplyListData(mCurrentPage);
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }

        });
        this.ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The page advances before the request; e.g. with pages 1 and 2 shown, load-more
                // asks for page 3, and the result is appended because mCurrentPage is no longer 1.
                mCurrentPage++;
                mvpPresenter.getMyReplyListData(mCurrentPage);

            }
        });

        this.ptrrvRecyclerView.addDefaultFootDownView();
        // The list starts in the finished-loading state before any data arrives.
        this.ptrrvRecyclerView.onFinishLoading(true, false);

        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCircleProgressBar();
                mCurrentPage = 1;
                mvpPresenter.getMyReplyListData(mCurrentPage);
            }
        });

        this.ptrrvRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state change closes the keyboard and the reply panel; these fields
                // are read when the event fires, by which time the later lines of this method have
                // assigned them.
                SoftKeyboardUitils.hideSoftKeyboard(commentSubEdit, mActivity);
                commentSubView.setVisibility(View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        commentSubView = (ScrollView) view.findViewById(R.id.comment_sub_view);
        commentSubView.setVisibility(View.GONE);
        commentSubSendBtn = (TextView) view.findViewById(R.id.comment_sub_send_btn);
        commentSubSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserMaker.getCurrentUser() == null) {
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                } else {
                    // The tag is the adapter index that the item click listener set when it opened
                    // the panel.
                    int position = (int) view.getTag();
                    String text = commentSubEdit.getText().toString().trim();
                    // The text is trimmed first, so input made only of spaces counts as empty and
                    // shows an error on the field without sending a request.
                    if (TextUtils.isEmpty(text)) {
                        commentSubEdit.setError("请输入评论内容");
                    } else {
                        showCircleProgressBar();
                        XMyCommentModel.DataBean model = mXMyCommentAdapter.getList().get(position);
                        // The entry type picks the endpoint: 2 or 100 go to the game reply call
                        // with an empty user name, 4 or 6 to the topic call, and 8 to the activity
                        // call keyed by sn. Each call passes the entry's uid, pid and comment id.
                        if (model.getType() == 2 || model.getType() == 100) {
                            mvpPresenter.commentSubGameData(model.getGame_id(), model.getUid(), model.getPid(), model.getComment_id(), text, "", model.getIs_old());
                        } else if (model.getType() == 4 || model.getType() == 6) {
                            mvpPresenter.commentTopicData(model.getArticle_id(), model.getUid(), model.getPid(), model.getComment_id(), text);
                        } else if (model.getType() == 8) {
                            mvpPresenter.commentHuodongData(model.getSn(), model.getUid(), model.getPid(), model.getComment_id(), text);
                        }
                    }
                }
            }
        });

        // The emoji popup is anchored to the activity's root view, not to this fragment's layout.
        rootView = (ViewGroup) mActivity.findViewById(R.id.activity_root_view);
        commentSubEdit = (PrismojiEditText) view.findViewById(R.id.comment_sub_edit);
        commentSubEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the emoji panel is open, a touch on the field only closes it and consumes
                // the event, so the field does not handle that touch.
                if (prismojiPopup != null && prismojiPopup.isShowing()) {
                    prismojiPopup.dismiss();
                    return true;
                }
                return false;
            }
        });


        // Must run after rootView and commentSubEdit are assigned above, since the builder takes
        // both; its listeners read commentSubAddEmojiImg only when they fire, after it is assigned
        // below.
        setUpPrismojiPopup();

        commentSubAddEmojiImg = (ImageView) view.findViewById(R.id.add_emoji);
        commentSubAddEmojiImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prismojiPopup.toggle();
            }
        });

    }

    /**
     * Builds the emoji popup for the reply field. Closing the soft keyboard also closes the popup,
     * and the add-emoji button swaps to a keyboard icon while the popup is shown and back to the
     * emoji icon when it is dismissed.
     */
    private void setUpPrismojiPopup() {

        prismojiPopup = PrismojiPopup.Builder.fromRootView(rootView)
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
    protected XMyReplyPresenter createPresenter() {
        return new XMyReplyPresenter(new XMyReplyView() {
            @Override
            public void deleteMyCommentRecord(BaseResult model) {
                // A null result skips both removal and the toast but still ends loading.
                if (model != null) {
                    // The row is removed only on error code 0; the server message is toasted
                    // either way.
                    if (model.getErrcode() == 0) {
                        mXMyCommentAdapter.removeItemData(position);
                    }
                    toastShow(model.getMsg());
                }
                hideLoading();
            }

            @Override
            public void commentHuodongData(XTopicSendCommentModel model) {
                // A non-null reply result closes the keyboard and the panel and shows the server
                // message whatever its error code; a null result leaves the panel open. The game
                // and topic handlers below do the same.
                if (model != null) {
                    SoftKeyboardUitils.hideSoftKeyboard(commentSubEdit, mActivity);
                    commentSubView.setVisibility(View.GONE);
                    toastShow(model.getMsg());
                }
                hideLoading();
            }

            @Override
            public void commentSubGameData(XTopicSendCommentModel model) {
                if (model != null) {
                    SoftKeyboardUitils.hideSoftKeyboard(commentSubEdit, mActivity);
                    commentSubView.setVisibility(View.GONE);
                    toastShow(model.getMsg());
                }
                hideLoading();
            }

            @Override
            public void commentTopicData(XTopicSendCommentModel model) {
                if (model != null) {
                    SoftKeyboardUitils.hideSoftKeyboard(commentSubEdit, mActivity);
                    commentSubView.setVisibility(View.GONE);
                    toastShow(model.getMsg());
                }
                hideLoading();
            }

            @Override
            public void getMyReplyListData(XMyCommentModel dataResult) {
                if (dataResult != null) {
                    if (dataResult.getData() != null && !dataResult.getData().isEmpty()) {
                        // Appends only for pages after the first when an adapter already exists.
                        // Page 1, or a later page arriving before any adapter exists, replaces the
                        // list with a new adapter and new listeners.
                        if (mCurrentPage != 1 && mXMyCommentAdapter != null) {
                            mXMyCommentAdapter.addList(dataResult.getData());
                            mXMyCommentAdapter.notifyDataSetChanged();
                        } else {
                            mXMyCommentAdapter = new XMyReplyAdapter(mActivity, dataResult
                                    .getData());
                            mXMyCommentAdapter.setLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View view) {
                                    // Saved in the field so the delete result handler can remove
                                    // this row; the dialog asks for confirmation before the
                                    // request, which sends the entry id with type 2.
                                    position = (int) view.getTag();
                                    new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
                                        @Override
                                        public void onSureClick() {

                                            showCircleProgressBar();
                                            mvpPresenter.deleteMyCommentRecord(mXMyCommentAdapter.getList().get(position).getId(), 2);
                                        }

                                        @Override
                                        public void cancelClick() {

                                        }
                                    }, "是否清除该记录?").showDialog();
                                    return true;
                                }
                            });

                            mXMyCommentAdapter.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    int position = (int) view.getTag();
                                    XMyCommentModel.DataBean model = mXMyCommentAdapter.getList().get(position);
                                    // Clicks on deleted entries do nothing.
                                    if (!model.isIs_delete()) {
                                        // A value of 1 opens the detail view. Any other value
                                        // opens the reply panel addressed to the entry's author,
                                        // clears old text and shows the keyboard.
                                        if (model.getDing_or_reply() == 1) {
                                            mXMyCommentAdapter.gotoDetailView(model);
                                        } else {
                                            commentSubView.setVisibility(View.VISIBLE);
                                            // The send button reads this tag later to find the
                                            // entry being replied to.
                                            commentSubSendBtn.setTag(position);
                                            commentSubEdit.setHint(" @" + model.getUsername());
                                            commentSubEdit.setText("");
                                            KeyboardUtils.showSoftInput(mActivity, commentSubEdit);
                                        }
                                    }
                                }
                            });
                            ptrrvRecyclerView.setAdapter(mXMyCommentAdapter);
                        }
                        // The first argument is true when rows came back and false in the branches
                        // below, where the page was empty or null.
                        ptrrvRecyclerView.onFinishLoading(true, false);
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        ptrrvRecyclerView.onFinishLoading(false, false);
                        ptrrvRecyclerView.setOnLoadMoreComplete();
                    }
                } else {
                    ptrrvRecyclerView.onFinishLoading(false, false);
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                }
                // Runs after both branches: if no adapter was ever created, e.g. page 1 returned
                // an empty list, the empty-state hint replaces the list.
                if (mXMyCommentAdapter == null) {
                    ptrrvRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setHintTextView("太低调了~\n无数据");
                    comNoResultsView.setPromptIv(R.mipmap.x_hint_comment);
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                hideLoading();
            }

            @Override
            public void getDataFail(String msg) {

                // With no adapter, the empty view switches to its no-network state; a list already
                // shown stays on screen.
                if (mXMyCommentAdapter == null) {
                    comNoResultsView.noNetView();
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                ptrrvRecyclerView.setOnRefreshComplete();
                hideLoading();
                toastShow(msg);
            }

            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void showLoading() {
                showCircleProgressBar();
            }

            @Override
            public void hideLoading() {
                // Ends the pull-to-refresh animation and the progress bar together; the presenter
                // also calls this on completion, so it can run twice for one request.
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgressBar();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
