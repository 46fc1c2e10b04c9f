/*
 * Shows a paged list of huodong entries from the server, under a header with the signed-in user's
 * avatar, name and score, message and collect shortcuts, and an optional ad image. initView builds
 * the header, footer, list, pull-to-refresh layout and scroll listener, then requests the first
 * page. fetchData is the one request path for the first load, pull refresh, a tap on the empty
 * view and scrolling to the bottom. Those paths share the page counter and the isLoading flag:
 * refreshData resets page to 1, a response that reaches the adapter advances it, and isLoading
 * drops new requests until the current one finishes. onResume reloads the header from the current
 * user each time the fragment returns.
 */
package com.renledex.dashou.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.download.LogUtils;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.ui.HuodongCollectActivity;
import com.renledex.dashou.ui.LoginActivity;
import com.renledex.dashou.ui.MainListActivity;
import com.renledex.dashou.ui.MsgActivity;
import com.renledex.dashou.ui.SearchAllActivity;
import com.renledex.dashou.ui.adapter.UserHuodongAdapter;
import com.renledex.dashou.ui.busi.IController;
import com.renledex.dashou.ui.busi.MessageController;
import com.renledex.dashou.ui.busi.UserController;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserHuodongBean;
import com.renledex.dashou.ui.entity.UserInfo;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.detail.GameDetailActivity;
import com.renledex.dashou.ui.widget.AdvancedAutoCompleteTextView;
import com.renledex.dashou.ui.widget.AutoCompleteAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.kymjs.kjframe.http.HttpParams;

public class HuodongListFragment extends BaseFragment {
    private static final String TAG = LogUtils.makeTag(HuodongListFragment.class);
    private ComNoRestultView comNoResultsView;
    /**
     * Set while a list request is in flight. fetchData and the scroll listener both check it, so
     * fetchData starts at most one page request at a time.
     */
    private boolean isLoading;
    /**
     * Search keyword, sent URL-encoded as the keyword parameter only when it is non-empty.
     */
    private String queryTemp;
    /**
     * One-based page index sent as page_index. refreshData sets it back to 1, and it goes up by
     * one after each response that is handed to the adapter, so it names the next page to request.
     */
    private int page = 1;
    private UserHuodongAdapter adapter;
    private Activity mActivity;
    private boolean is_Self = false;
    private ListView listView;
    /**
     * Last visible position when the user starts a drag. The idle branch compares against it, so
     * only a drag that ends at or below where it started can load more.
     */
    private int lvIndext = 0;

    private TextView user_name;

    /**
     * Tells fetchData whether to show the circular progress. The pull-refresh listener clears it
     * so that a pull does not also show that progress, and fetchData sets it back to true right
     * after reading it.
     */
    private boolean refreshViewAble = true;

    private IUser curUser;
    private RoundedImageView user_icon_imageview;
    private AutoCompleteAdapter autoAdapter;
    private ArrayList<String> mOriginalValues = new ArrayList<String>();

    public static final int IS_TO_HUODONG_DETAIL = 0x39b;

    private ImageView messageImageView;
    private LinearLayout msg_lay, collect_lay;
    private AdvancedAutoCompleteTextView tv;

    private RelativeLayout info_lay;
    private TextView score_view;
    private View headerView;

    private ImageView adImg;
    private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;

    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            item.getItemId();
            return true;
        }
    };



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter, intents and toasts built later all use this reference.
        mActivity = getActivity();

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.fragment_huodong_list, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.dashou_huodong);
        view.findViewById(R.id.ll_title_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SearchAllActivity.class);
                intent.putExtra("tab", 2);
                startActivity(intent);
            }
        });

        adapter =  new UserHuodongAdapter(mActivity);
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        listView = (ListView) view.findViewById(R.id.listView);

        // Header and footer are added before setAdapter is called, because older Android releases
        // reject addHeaderView once an adapter is set.
        initUserInfo(inflater);

        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // load the next page once the list settles on its last item after a scroll down
                        if (view.getLastVisiblePosition() < lvIndext) {
                            // Example: a drag that starts with position 15 last visible and
                            // settles at 10 went upward, so nothing loads.
                            return;
                        }
                        // getCount includes the header and footer, so this passes only when the
                        // footer row itself is visible.
                        if (view.getLastVisiblePosition() != view.getCount() - 1) {
                            return;
                        }
                        if (isLoading) {
                            return;
                        }
                        // Shown at once here. fetchData shows it again if refreshViewAble is true,
                        // or returns early if a request is already running.
                        showCircleProgress();

                        fetchData();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // Records where the drag began, so the idle case can tell a downward
                        // scroll from an upward one.
                        lvIndext = view.getLastVisiblePosition();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });

        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty-result view retries from page 1.
                refreshData();
            }
        });


        mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.super_swipe_container);
        mSuperSwipeRefreshLayout.addDefaultHeaderView();
        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns off the circular progress for this one request only, because fetchData
                // resets the flag after reading it.
                refreshViewAble = false;
                refreshData();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        // Starts the first request as soon as the views exist; rows appear when the response
        // arrives.
        fetchData();
        return view;
    }

    /**
     * Inflates the footer and the user header, wires the clicks for the ad, message, collect and
     * profile areas, and attaches both views to listView. It must run before listView.setAdapter.
     */
    private void initUserInfo(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_foot, null);
        listView.addFooterView(view);

        headerView = inflater.inflate(R.layout.huodong_list_header, null);
        user_icon_imageview = (RoundedImageView) headerView.findViewById(R.id.user_icon_imageview);
        user_name = (TextView) headerView.findViewById(R.id.user_name);
        msg_lay = (LinearLayout) headerView.findViewById(R.id.msg_lay);
        adImg = (ImageView) headerView.findViewById(R.id.ad_img);

        // setAdImgView stores the AdInfo as this view's tag only after the picture has loaded.
        // Until then the tag is null and a tap does nothing.
        adImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHuodongBean.AdInfo adInfo = (UserHuodongBean.AdInfo)v.getTag();
                if (adInfo != null) {
                    // Records an analytics event labelled with the ad title, then opens the game
                    // detail for the ad's ft_id.
                    com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "TAB_ACTIVITY_TOP_AD", adInfo.title);
                    Intent intent = new Intent(DashouApplication.context,GameDetailActivity.class);
                    intent.putExtra("game_id", adInfo.ft_id);
                    intent.putExtra("title", adInfo.title);
                    startActivity(intent);
                }
            }
        });

        messageImageView = (ImageView) headerView.findViewById(R.id.circle_imageview);
        // The unread dot stays hidden until fetchMessageCount in onResume reports messages.
        messageImageView.setVisibility(View.INVISIBLE);
        collect_lay = (LinearLayout) headerView.findViewById(R.id.collect_lay);
        msg_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the message and collect taps send a signed-out user to LoginActivity
                // instead.
                if (UserMaker.isLogin()) {
                    Intent intent = new Intent(mActivity, MsgActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        collect_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserMaker.isLogin()) {
                    Intent intent = new Intent(mActivity, HuodongCollectActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rest of the header either asks for login or switches the host to its
                // user_center tab. The cast requires the host to be a MainListActivity.
                if (!UserMaker.isLogin()) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ((MainListActivity) getActivity()).showTab("user_center");
                }
            }
        });
        score_view = (TextView) headerView.findViewById(R.id.score_view);
        listView.addHeaderView(headerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // curUser is replaced only while someone is logged in; otherwise it keeps the value it
        // last held.
        if (UserMaker.isLogin()) {
            curUser = UserMaker.getCurrentUser();
        }
        if (curUser != null) {
            DasBitmap.getInstance().display(user_icon_imageview, curUser.getProfileImageUrl());
            // A nickname saved in preferences takes precedence. An empty saved value falls back to
            // the account's screen name.
            String nickName = SPUtils.getStringPreference(getActivity(), "KEY_NICK_NAME", "KEY_NICK_NAME", "");

            if (!TextUtils.isEmpty(nickName)) {
                user_name.setText(nickName);
            } else {
                user_name.setText(curUser.getScreenName());
            }

            UserController.getUserInfo(mActivity, new IController() {
                @Override
                public void onControllerCallback(Object object) {
                    UserInfo userInfo = (UserInfo) object;
                    // A null result or a nonzero error code shows a score of 0, so an old score is
                    // not left on screen.
                    if (userInfo == null || userInfo.getError() != 0) {
                        score_view.setText("0");
                    } else {
                        score_view.setText("" + userInfo.getData().getU_score());
                    }
                }
            });

        }

        MessageController.fetchMessageCount(new IController() {
            @Override
            public void onControllerCallback(Object object) {
                // The callback passes a Boolean. This code only ever turns the dot on; it never
                // hides it again.
                Boolean haveMessage = (Boolean) object;
                if (haveMessage) {
                    messageImageView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Restarts paging at page 1. page == 1 then makes doFinish stop the swipe indicator and pass
     * true to the adapter.
     */
    public void refreshData() {
        page = 1;
        fetchData();
    }

    /**
     * Requests the current page, 10 items at a time, and handles the result in the callback.
     * doFinish clears isLoading before any other step, whatever the outcome.
     */
    public synchronized void fetchData() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (refreshViewAble) {
            showCircleProgress();
        }
        // Reset after use, so only the single request started by a pull refresh skips the
        // progress.
        refreshViewAble = true;

        HttpParams params = new HttpParams();
        params.put("page_size", 10);
        params.put("page_index", page);
        if (!TextUtils.isEmpty(queryTemp)) {
            try {
                // Encoded before it is put into the params. UTF-8 is always supported in Java, so
                // the catch only prints the stack trace.
                params.put("keyword", URLEncoder.encode(queryTemp, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        DasHttp.get(AppConf.URL_USER_HUODONG_LIST, params, false, new DasHttpCallBack<UserHuodongBean>(UserHuodongBean.class) {
            @Override
            public void doFinish(boolean success, boolean enterCodeWrong, UserHuodongBean list) {
                // Clearing the progress and the flag before any branch lets a failed or empty
                // response still be followed by another scroll or refresh.
                dismissCircleProgress();
                isLoading = false;
                // The swipe indicator is stopped only for page-1 requests, which is where a pull
                // refresh always starts.
                if (page == 1) {
                    mSuperSwipeRefreshLayout.setRefreshing(false);
                }
                if (success) {
                    if(list != null) {
                        // Example: page 1 with null data shows the empty message and leaves page
                        // at 1, so a retry asks for page 1 again. Page 4 with null data shows a
                        // toast, passes null to setData and moves page on to 5.
                        if ((page == 1) && (list.getData() == null)) {
                            dealNoDataView();
                            return;
                        }
                        if((page > 1) && (list.getData() == null)) {
                            CommonUtils.showToast(mActivity, "没有更多数据了！");
                        }
                        setAdImgView(list.getAd_info());
                        comNoResultsView.setVisibility(View.GONE);
                        mSuperSwipeRefreshLayout.setVisibility(View.VISIBLE);
                        // The flag is true only for page 1; this is how the adapter tells a fresh
                        // first page from a following page.
                        adapter.setData(page == 1 ? true : false, list.getData());
                        // Only this path advances the counter, so after a failed or bodiless
                        // response the next scroll asks for the same page again.
                        page++;
                    } else {
                        // A successful call with no body clears the list only on the first page;
                        // later pages stay as they are.
                        if (page == 1) {
                            dealNoDataView();
                        }
                    }
                } else {
                    if (page == 1) {
                        dealNoDataView();
                    }

                    // The failure toast shows for every page, while the empty message is shown
                    // only for page 1.
                    CommonUtils.showToast(mActivity, "获取活动列表失败");
                }
            }
        });
    }

    /**
     * Downloads the picture from adInfo.img. It decodes the raw bytes in onSuccess and ignores
     * doFinish. The image, its tag and its visibility are set only once non-empty bytes arrive, so
     * a failed download leaves the view as it was. A null adInfo hides the image instead.
     */
    private void setAdImgView(final UserHuodongBean.AdInfo adInfo) {
        if(adInfo != null) {
            DasHttp.get(adInfo.img, null, false, new DasHttpCallBack<BaseResult>(BaseResult.class) {
                @Override
                public void doFinish(boolean success, boolean enterCodeWrong, BaseResult result) {

                }

                @Override
                public void onSuccess(byte[] arg0) {
                    super.onSuccess(arg0);
                    if (arg0 != null && arg0.length != 0) {
                        Bitmap btm = BitmapFactory.decodeByteArray(arg0, 0, arg0.length);
                        adImg.setImageBitmap(btm);
                        adImg.setTag(adInfo);
                        adImg.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            adImg.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the whole swipe layout, list included, and sets the empty message. A later page-1
     * response with data makes the layout visible again.
     */
    private void dealNoDataView() {
        comNoResultsView.setTextValue("抱歉,暂时没有数据！");
        mSuperSwipeRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    protected String tag() {
        return TAG;
    }
}
