/*
 * Shows one paginated rank list inside a host XRankTagActivity and acts on taps on its rows. On
 * creation it shows a spinner and asks the presenter for page 1 and for the user profile.
 * XRankListPresenter answers through the anonymous XRankListView built in createPresenter.
 * Pull-to-refresh and the retry view reset mCurrentPage to 1 while load-more increments it, and
 * each response either rebuilds the adapter (page 1) or appends to it. A row tap drives a
 * download, launches or updates an installed app, runs the booking flow, or opens the game detail
 * screen, and the booking result is applied back to the tapped row through positon.
 */
package com.renledex.dashou.newframe.modules.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.DividerItemDecoration;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.IntentUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.models.XRankListModel;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.newframe.modules.register.XRegisterActivity;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.NickNameBean;
import com.renledex.dashou.ui.entity.UserMaker;
import com.umeng.analytics.MobclickAgent;

public class XRankListFragment extends MvpFragment<XRankListPresenter>{
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private ComNoRestultView comNoResultsView;
    /**
     * Page last requested. It starts at 1 and is shared by refresh, load-more and retry, and the
     * response handler reads it to decide between replacing and appending rows.
     */
    private int mCurrentPage = 1;
    String id;
    String title;
    public XRankListAdapter mXRankListAdapter;

    /**
     * Set by casting the host activity in initView, so this fragment can only be hosted by an
     * XRankTagActivity; any other host throws ClassCastException.
     */
    XRankTagActivity mXRankTagActivity;
    /**
     * Profile from the last getNicknameAvatarData response with errcode 1. It stays null until
     * such a response arrives, and the booking flow checks its mobile number.
     */
    NickNameBean.UserInfoEntity mUserInfoEntity;

    /**
     * Row index of the last tapped item, read again when the booking response arrives to flip that
     * row's booked flag, so it must still point at the booked row at that time.
     */
    int positon;

    public static final String ID_KEY = "ID_KEY";
    public static final String TITLE_KEY = "TITLE_KEY";

    /**
     * The arguments carry the list id sent to the server and the title given to the adapter and
     * used in analytics. initView dereferences getArguments, so the fragment must be built here
     * rather than with the bare constructor.
     */
    public static XRankListFragment newInstance(String id,String title) {
        XRankListFragment fragment = new XRankListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID_KEY,id);
        bundle.putString(TITLE_KEY,title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.x_collect_game_fragment,container,false);
        // A missing key falls back to an empty string rather than null.
        id = getArguments().getString(ID_KEY,"");
        title = getArguments().getString(TITLE_KEY,"");
        mXRankTagActivity = (XRankTagActivity) getActivity();
        prepareView(view);
        // Loading is shown before the first request; the response handler and the presenter's
        // onCompleted both call hideLoading later.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getRankListData(id,mCurrentPage);
        // The profile is fetched up front so a later booking tap can check for a mobile number
        // without waiting; for a signed-out user the presenter sends nothing.
        mvpPresenter.getNicknameAvatarData();
        return view;
    }


    private void prepareView(View view){
        mCircleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_view);

        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(mActivity,ContextCompat.getDrawable(mActivity,R.drawable.line_divider),1));
        // Pull-to-refresh restarts at page 1, which makes the response handler build a fresh
        // adapter instead of appending.
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                mvpPresenter.getRankListData(id,mCurrentPage);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        // Load-more advances the page before requesting it; e.g. after page 2 it asks for page 3,
        // and the response is appended through addData.
        ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mCurrentPage++;
                mvpPresenter.getRankListData(id,mCurrentPage);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        // Starts with the first flag true, the same call made after every non-empty page; empty
        // pages, server errors and null models pass false instead.
        ptrrvRecyclerView.onFinishLoading(true,false);

        // Tapping the empty or no-network view retries from page 1 with the spinner shown.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mCurrentPage = 1;
                mvpPresenter.getRankListData(id,mCurrentPage);
            }
        });
    }

    @Override
    protected XRankListPresenter createPresenter() {
        // The anonymous view is the presenter's only link back to the fragment: it receives every
        // response and reads and writes the fragment's fields directly.
        return new XRankListPresenter(new XRankListView() {
            @Override
            public void getRankListData(XRankListModel mXRankListModel) {
                // There are three outcomes. A non-empty page updates the list, an empty page or a
                // non-zero error only ends loading, and a null model shows the no-network view if
                // nothing is listed yet.
                if (mXRankListModel!=null){
                    if (mXRankListModel.getError() == 0){
                        if (mXRankListModel.getData() != null && !mXRankListModel.getData().isEmpty()){
                            // Page 1, or any page arriving before an adapter exists, replaces the
                            // whole list with a new adapter and click listener; later pages are
                            // appended by addData.
                            if (mCurrentPage == 1 || mXRankListAdapter == null){
                                mXRankListAdapter = new XRankListAdapter(mActivity, mXRankListModel.getData());
                                mXRankListAdapter.setTagTitle(title);
                                mXRankListAdapter.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The adapter tags each clickable view with its row
                                        // position; the cast fails if the tag is not an Integer.
                                        positon = (int) view.getTag();
                                        XRankListModel.DataBean mDataBean = mXRankListAdapter.getBeans().get(positon);
                                        if (mDataBean.getDownload_data()!=null){
                                            // With a negative download status, an app that is
                                            // installed and at least as new as the server's
                                            // version is launched. Otherwise a download starts
                                            // only if isCanDownLoadScore passes for the item's
                                            // integral.
                                            if (mDataBean.getDownload_data().getDownloadStatus() < 0) {
                                                // Example: server version_code 12 with installed
                                                // version 12 launches the app, while installed
                                                // version 10 falls through to the download branch.
                                                if (mDataBean.getDownload_data().isInstallApp() && mDataBean.getDownload_data().getVersion_code() <= mDataBean.getDownload_data().getCurrentVersionCode()) {
                                                    //启动app
                                                    IntentUtils.startAPP(mActivity, mDataBean.getDownload_data().getPackage_name());
                                                } else if (mDataBean.getDownload_data()!=null&&mXRankListAdapter.mDownloadManagerHelper.isCanDownLoadScore(mDataBean.getDownload_data().getIntegral())) {
                                                    mXRankListAdapter.mDownloadManagerHelper.setDownLoadInfo(mDataBean.getDownload_data().getSize(), ".apk", mDataBean.getDownload_data().getReal_down_url(), mDataBean.getGame_logo(), mDataBean.getGame_name(), mDataBean.getDownload_data().getDown_url(), mDataBean.getDownload_data().getFlag(), mDataBean.getDownload_data().getVersion_code(), mDataBean.getGame_id());
                                                }
                                            } else {
                                                // With a non-negative status, an installed app is
                                                // updated when the server version is newer (e.g. 12
                                                // > 10) and launched otherwise. An app that is not
                                                // installed has its download handled by
                                                // downloadingAction using the current status.
                                                if (mDataBean.getDownload_data().isInstallApp()) {
                                                    //启动更新
                                                    if (mDataBean.getDownload_data().getVersion_code() > mDataBean.getDownload_data().getCurrentVersionCode()) {
                                                        // The update download is gated by the same
                                                        // isCanDownLoadScore check as a first download.
                                                        if (mDataBean.getDownload_data()!=null&&mXRankListAdapter.mDownloadManagerHelper.isCanDownLoadScore(mDataBean.getDownload_data().getIntegral())) {
                                                            mXRankListAdapter.mDownloadManagerHelper.setDownLoadInfo(mDataBean.getDownload_data().getSize(), ".apk", mDataBean.getDownload_data().getReal_down_url(), mDataBean.getGame_logo(), mDataBean.getGame_name(), mDataBean.getDownload_data().getDown_url(), mDataBean.getDownload_data().getFlag(), mDataBean.getDownload_data().getVersion_code(), mDataBean.getGame_id());
                                                        }
                                                    } else {
                                                        //启动app
                                                        IntentUtils.startAPP(mActivity, mDataBean.getDownload_data().getPackage_name());
                                                    }
                                                } else {
                                                    //暂停-》继续下载-》下载中
                                                    mXRankListAdapter.mDownloadManagerHelper.downloadingAction(mDataBean.getDownload_data().getDownloadId(), mDataBean.getDownload_data().getDownloadStatus(), mDataBean.getDownload_data().getDownloadPath());
                                                }
                                            }
                                        }else {
                                            // Rows without download data are either bookable
                                            // (is_book 1) or open the game detail screen.
                                            if (mDataBean.getIs_book() == 1) {
                                                // Booking needs a signed-in user, a loaded profile
                                                // and a mobile number; each missing step redirects
                                                // or refetches instead of booking.
                                                if (UserMaker.getCurrentUser() == null) {
                                                    startActivity(new Intent(mActivity, XLoginActivity.class));
                                                } else {
                                                    // With no profile yet, the tap only re-requests it,
                                                    // and the user has to tap again after it arrives.
                                                    if (mUserInfoEntity == null) {
                                                        mvpPresenter.getNicknameAvatarData();
                                                    } else {
                                                        // An empty or null mobile number opens the register
                                                        // screen with TYPE_KEY 7 instead of booking.
                                                        if (TextUtils.isEmpty(mUserInfoEntity.getMobile())) {
                                                            Intent mIntent = new Intent(mActivity, XRegisterActivity.class);
                                                            mIntent.putExtra("TYPE_KEY", 7);
                                                            startActivity(mIntent);
                                                        } else if (mDataBean.isBook_status()) {
                                                            // The operation flag toggles the current state: 0 is
                                                            // sent when the row is already booked and 1 when it
                                                            // is not, and positon stays set so the response can
                                                            // flip the row.
                                                            mvpPresenter.mvpView.showLoading();
                                                            mvpPresenter.addGameBookingData(mDataBean.getGame_id(), 0);
                                                        } else {
                                                            mvpPresenter.mvpView.showLoading();
                                                            mvpPresenter.addGameBookingData(mDataBean.getGame_id(), 1);
                                                        }
                                                    }
                                                }
                                            } else {
                                                // Non-bookable rows without download data open the
                                                // game detail screen with the game id and name.
                                                Intent mIntent = new Intent(mActivity, XGameDetailActivity.class);
                                                mIntent.putExtra("game_id", mDataBean.getGame_id());
                                                mIntent.putExtra("title", mDataBean.getGame_name());
                                                mActivity.startActivity(mIntent);
                                            }
                                        }
                                        // Every tap, whichever branch ran, logs an analytics event
                                        // built from the list title and the game name.
                                        MobclickAgent.onEvent(DashouApplication.context,"ranking_list_game",title+"--按钮--"+mDataBean.getGame_name());
                                    }
                                });
                                // Setting a new adapter discards the previously loaded rows, which
                                // is how a refresh replaces the list.
                                ptrrvRecyclerView.setAdapter(mXRankListAdapter);
                            }else {
                                mXRankListAdapter.addData(mXRankListModel.getData());
                            }
                            comNoResultsView.setVisibility(View.GONE);
                            // Calls back into the host activity only after a non-empty page has
                            // been shown.
                            mXRankTagActivity.resumeFragmentView();
                            ptrrvRecyclerView.onFinishLoading(true,false);
                        }else {
                            // The empty-state view with its shortcut button appears only when
                            // nothing has been listed yet. An empty later page, or an empty
                            // refresh, leaves the current rows on screen.
                            if (mXRankListAdapter==null){
                                comNoResultsView.setHintTextView("哎呀！无数据~");
                                comNoResultsView.setPromptIv(R.mipmap.x_hint_comment);
                                comNoResultsView.setHintTextbtn("去逛逛");
                                comNoResultsView.getHintbtn().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(mActivity,XDetailCategoryActivity.class);
                                        intent.putExtra("KEY_TITLE", "最新游戏");
                                        intent.putExtra("KEY_ID", "49");
                                        mActivity.startActivity(intent);
                                    }
                                });
                                comNoResultsView.setVisibility(View.VISIBLE);
                            }
                            // Closes the load-more state and passes false to onFinishLoading, the
                            // same pair used for server errors and null models.
                            ptrrvRecyclerView.setOnLoadMoreComplete();
                            ptrrvRecyclerView.onFinishLoading(false,false);
                        }
                    }else {
                        // A non-zero error code shows the server message and keeps the current
                        // rows.
                        toastShow(mXRankListModel.getMsg());
                        ptrrvRecyclerView.setOnLoadMoreComplete();
                        ptrrvRecyclerView.onFinishLoading(false,false);
                    }
                }else {
                    if (mXRankListAdapter==null){
                        comNoResultsView.noNetView();
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                    ptrrvRecyclerView.onFinishLoading(false,false);
                }
                // Runs on every outcome above, which also completes a pull-to-refresh; the
                // presenter's onCompleted calls hideLoading again.
                hideLoading();
            }

            @Override
            public void getDataFail(String errorMsg) {
                // Also receives booking failures from the presenter. A failure shows the message
                // and, if nothing is listed yet, the no-network view.
                toastShow(errorMsg);
                if (mXRankListAdapter==null){
                    comNoResultsView.noNetView();
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                hideLoading();
            }

            // Left empty; the presenter shown here only calls the String variant.
            @Override
            public void getDataFail(int error) {

            }

            @Override
            public void showLoading() {
                showCircleProgressBar();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgressBar();
                // Hiding loading also ends the pull-to-refresh indicator.
                ptrrvRecyclerView.setOnRefreshComplete();
            }

            @Override
            public void getNicknameAvatarData(NickNameBean mNickNameBean) {
                // Only errcode 1 stores the profile, unlike the booking response where 0 means
                // success; any other response leaves mUserInfoEntity as it was.
                if (mNickNameBean!=null && mNickNameBean.getErrcode()==1){
                    mUserInfoEntity = mNickNameBean.getUser_info();
                }
            }

            @Override
            public void addGameBookingData(BaseResult mBaseResult) {
                if (mBaseResult!=null){
                    if(mBaseResult.getErrcode() == 0){
                        // An errcode of 0 flips the booked flag of the row at positon and redraws
                        // the list; the server message is toasted for any non-null result.
                        mXRankListAdapter.getBeans().get(positon).setBook_status(!mXRankListAdapter.getBeans().get(positon).isBook_status());
                        mXRankListAdapter.notifyDataSetChanged();
                    }
                    toastShow(mBaseResult.getMsg());
                }
            }
        });
    }
}
