/*
 * Runs a keyword search against two endpoints, one for games and one for gift packs, and shows
 * each result set in its own card. The callback registered with SearchAllActivity stores the
 * keyword, resets both page counters and section flags, and sends both requests through
 * serachRestults; the "more" links send the next page for one section only. Each response fills or
 * hides its card. Only page-1 responses then call changeResultView, which uses both section flags
 * to choose between the result scroll view and the no-result layout. The wish button opens a wish
 * screen carrying the last keyword.
 */
package com.renledex.dashou.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DeviceUtils;
import com.renledex.dashou.base.util.statist.OnItemClickWithStatist;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.DasCardView;
import com.renledex.dashou.base.view.GridViewInList;
import com.renledex.dashou.base.view.ListViewInList;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.ui.GiftRelateActivity;
import com.renledex.dashou.ui.SearchAllActivity;
import com.renledex.dashou.ui.WishActivity;
import com.renledex.dashou.ui.adapter.SearchGameAdapter;
import com.renledex.dashou.ui.adapter.SearchGiftAdapter;
import com.renledex.dashou.ui.entity.SearchGameBean;
import com.renledex.dashou.ui.entity.SearchGiftBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.StringUtils;

public class ViewPagerTabSearchAllGiftFragment extends BaseFragment implements View.OnClickListener {

    private ScrollView mScrollView;
    private LinearLayout mLinearLayout;
    private DasCardView searchBygameCardview, searchBygiftCardview;
    private TextView gameLine, gameText;
    private GridViewInList gamereCyclerView;
    private ListViewInList giftCyclerView;
    private TextView searchGameMore, searchGiftMore;
    private Button wish;
    /**
     * Type tags passed as the first argument to serachRestults to choose which endpoint is called.
     */
    public static final String SERACH_GAME = "search_game";
    public static final String SERACH_GIFT = "search_gift";
    /**
     * These flags are set to true only by non-empty responses and cleared when a new search
     * starts. changeResultView reads both to decide whether to show the no-result layout.
     */
    public boolean isShowGameSection = false;
    public boolean isShowGiftSection = false;
    private SearchGameAdapter searchGameAdapter;
    private SearchGiftAdapter searchGiftAdapter;
    private String queryTemp = "";
    private SearchView searchView = null;
    /**
     * Accumulated rows per section. Page 1 takes the response's own list, and later pages append
     * into that same list.
     */
    private List<SearchGameBean.Body> gameResults;
    private List<SearchGiftBean.Body> giftResults;
    /**
     * Separate page counters for the two sections. At 1 a response replaces the list and may
     * switch the result layout; onClick raises them before sending.
     */
    private int gamePage = 1;
    private int giftPage = 1;

    public void refreshData(String str) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the gift adapter's controller together with the view; the null check skips this
        // if the adapter was never created.
        if (searchGiftAdapter != null) {
            searchGiftAdapter.delGiftController();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_all_gift, container, false);
        //搜索进度条
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);

        mScrollView = (ScrollView) view.findViewById(R.id.serach_scrollview);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.serach_no_result_ll);

        searchBygameCardview = (DasCardView) view.findViewById(R.id.search_bygame_cardview);
        searchBygiftCardview = (DasCardView) view.findViewById(R.id.search_bygift_cardview);
        searchGameMore = (TextView) view.findViewById(R.id.search_game_more);
        searchGiftMore = (TextView) view.findViewById(R.id.serach_gift_more);
        searchGameMore.setOnClickListener(this);
        searchGiftMore.setOnClickListener(this);
        wish = (Button) view.findViewById(R.id.wish_btn);
        wish.setOnClickListener(this);
        gameLine = (TextView) view.findViewById(R.id.game_line);
        gameText = (TextView) view.findViewById(R.id.search_game_list);
        gamereCyclerView = (GridViewInList) view.findViewById(R.id.search_game_recyclerview);
        searchGameAdapter = new SearchGameAdapter(getActivity());
        gamereCyclerView.setAdapter(searchGameAdapter);
        gamereCyclerView.setOnItemClickListener(new OnItemClickWithStatist() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sets the tapped game name as the statistics module label, then opens the gift
                // list related to that game, with the game id in the "id" extra.
                super.setModule("SEARCH_GAME_ITEM_CLICK", searchGameAdapter.getItem(position).getGame_name());
                super.onItemClick(parent, view, position, id);

                Intent intent = new Intent(getActivity(), GiftRelateActivity.class);
                intent.putExtra("id", searchGameAdapter.getItem(position).getGame_id());
                startActivity(intent);
            }
        });

        giftCyclerView = (ListViewInList) view.findViewById(R.id.search_gift_recyclerview);
        searchGiftAdapter = new SearchGiftAdapter(getActivity());
        giftCyclerView.setAdapter(searchGiftAdapter);
        giftCyclerView.setOnItemClickListener(new OnItemClickWithStatist() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sets the gift title as the statistics label, then opens the gift detail with the
                // gift id as "f_id" and its title as "title".
                super.setModule("GIFTRELATE_ITEM_CLICK", searchGiftAdapter.getItem(position).getTitle());
                super.onItemClick(parent, view, position, id);
                Intent intent = new Intent(getActivity(), XGiftDetailActivity.class);
                intent.putExtra("f_id", searchGiftAdapter.getItem(position).getId());
                intent.putExtra("title", searchGiftAdapter.getItem(position).getTitle());
                startActivity(intent);

            }
        });
        // Hides the soft keyboard once the user drags the results. Returning false leaves the
        // event to the scroll view, so it still scrolls normally.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    DeviceUtils.hideSoftKeyboard(getActivity());
                }
                return false;
            }
        });

        SearchAllActivity.setFragmentSearchCallBack(new SearchAllActivity.FragmentGiftSearchCallBack() {
            @Override
            public void searchByParams(String str) {
                // Empty keywords are ignored, so the previous results, counters and flags stay as
                // they are.
                if (!TextUtils.isEmpty(str)) {
                    // 记住关键词供“更多”和许愿使用，新的搜索从第一页开始
                    queryTemp = str;
                    gamePage = 1;
                    giftPage = 1;
                    isShowGameSection = false;
                    isShowGiftSection = false;
                    // Both requests go out together and their responses may arrive in either
                    // order. The flags reset above make each page-1 response judge the layout from
                    // this search only. Neither call passes a page, so the first page is requested
                    // without a page parameter.
                    serachRestults(SERACH_GAME, str);
                    serachRestults(SERACH_GIFT, str);
                }
            }
        });
        return view;
    }


    /**
     * Reads its arguments by position: index 0 is the type tag, 1 the keyword and 2 the page as a
     * string. The loop walks from the last index down, so the keyword and page are put into
     * requestParams before index 0 sends the request. For example, (SERACH_GIFT, "abc", "3") puts
     * page 3, then keyword abc, then sends the gift request. Null or empty keyword and page
     * entries are not added.
     */
    private void serachRestults(String... strings) {
        // Each call shows the progress once, and each response dismisses it.
        showCircleProgress();
        HttpParams requestParams = new HttpParams();
        try {
            int i;
            for (i = strings.length; i > 0; i--) {
                if (strings[i - 1] != null && i - 1 == 1 && !StringUtils.isEmpty(strings[i - 1])) {
                    requestParams.put("keyword", URLEncoder.encode(strings[i - 1], "UTF-8"));
                }
                if (strings[i - 1] != null && i - 1 == 2 && !StringUtils.isEmpty(strings[i - 1])) {
                    requestParams.put("page", URLEncoder.encode(strings[i - 1], "UTF-8"));
                }
                if (strings[i - 1] != null && i - 1 == 0 && SERACH_GAME.equals(strings[i - 1])) {
                    serachGameRestult(requestParams);
                } else if (SERACH_GIFT.equals(strings[i - 1])) {
                    serachGiftRestult(requestParams);

                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void serachGameRestult(HttpParams params) {
        DasHttp.get(AppConf.URL_SEARCH_GAME, params, new DasHttpCallBack<SearchGameBean>(SearchGameBean.class) {
            @Override
            public void doFinish(boolean isSucess, boolean isFromLocal, SearchGameBean bean) {
                // A response that arrives after the fragment has left its activity is dropped once
                // the progress is hidden, since the keyboard and toast calls below need
                // getActivity().
                dismissCircleProgress();
                if (getActivity() == null) {
                    return;
                }
                DeviceUtils.hideSoftKeyboard(getActivity());
                if (isSucess) {
                    gameText.setVisibility(View.GONE);
                    gameLine.setVisibility(View.GONE);
                    // A null bean or an empty list takes the else branch. On page 1 the game card
                    // is hidden; on a later page an empty list gives the no-more-data toast and
                    // isShowGameSection keeps its value.
                    if (bean != null && bean.getList().size() > 0) {
                        if (gameResults == null) {
                            gameResults = new ArrayList<>();
                        }
                        if (gamePage > 1) {
                            gameResults.addAll(bean.getList());
                        } else {
                            gameResults = bean.getList();
                        }

                        searchGameAdapter.setData(gameResults);
                        // Always true here because the list is non-empty. It stays set until the
                        // next search clears it.
                        isShowGameSection = bean.getList().size() > 0 ? true : false;
                        searchBygameCardview.setVisibility(View.VISIBLE);
                    } else {
                        if (gamePage == 1) {
                            searchBygameCardview.setVisibility(View.GONE);
                        } else {
                            if (bean != null && bean.getList().size() == 0) {
                                CommonUtils.showToast(getActivity(), "没有更多数据了!");
                            }
                        }
                    }
                } else {
                    CommonUtils.showToast(getActivity(), getActivity().getResources().getString(R.string
                            .network_error));
                }
                // Loads from the "more" link stop here, so paging never swaps the whole result
                // area.
                if (gamePage > 1) {
                    return;
                }
                // Shows the no-result layout only when neither section has rows. Example: the game
                // response arrives empty while the gift response is still pending, so both flags
                // are false and the no-result layout appears. When the gift response then brings
                // rows, it sets isShowGiftSection and switches back to the scroll view.
                changeResultView(!isShowGameSection && !isShowGiftSection ? true : false);
            }
        });
    }

    /**
     * Mirrors serachGameRestult, using the gift card, giftPage, giftResults and isShowGiftSection,
     * except that it leaves the game header views alone.
     */
    private void serachGiftRestult(HttpParams params) {
        DasHttp.get(AppConf.URL_SEARCH_GIFT, params, new DasHttpCallBack<SearchGiftBean>(SearchGiftBean.class) {
            @Override
            public void doFinish(boolean isSucess, boolean isFromLocal, SearchGiftBean bean) {
                dismissCircleProgress();
                if (getActivity() == null) {
                    return;
                }
                DeviceUtils.hideSoftKeyboard(getActivity());
                if (isSucess) {
                    if (bean != null && bean.getList().size() > 0) {
                        if (giftResults == null) {
                            giftResults = new ArrayList<>();
                        }
                        if (giftPage > 1) {
                            giftResults.addAll(bean.getList());
                        } else {
                            giftResults = bean.getList();
                        }

                        searchGiftAdapter.setData(giftResults);
                        isShowGiftSection = bean.getList().size() > 0 ? true : false;
                        searchBygiftCardview.setVisibility(View.VISIBLE);
                    } else {
                        if (giftPage == 1) {
                            searchBygiftCardview.setVisibility(View.GONE);
                        } else {
                            if (bean != null && bean.getList().size() == 0) {
                                CommonUtils.showToast(getActivity(), "没有更多数据了!");
                            }
                        }
                    }
                } else {
                    CommonUtils.showToast(getActivity(), getActivity().getResources().getString(R.string
                            .network_error));
                }
                if (giftPage > 1) {
                    return;
                }

                // Same check as in the game callback, so whichever page-1 response arrives last
                // decides the final layout.
                changeResultView(!isShowGameSection && !isShowGiftSection ? true : false);
            }
        });
    }

    /**
     * true shows the no-result layout and hides the results scroll view; false does the reverse.
     */
    private void changeResultView(boolean bol) {
        if (bol) {
            mLinearLayout.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        } else {
            mLinearLayout.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_game_more:       //更多游戏
                // The pre-increment sends the next page, 2 on the first tap after a search,
                // together with the stored keyword.
                serachRestults(SERACH_GAME, queryTemp, String.valueOf(++gamePage));
                break;
            case R.id.serach_gift_more:      //更多礼包
                serachRestults(SERACH_GIFT, queryTemp, String.valueOf(++giftPage));
                break;
            case R.id.wish_btn:
                // Passes the last searched keyword as the "search" extra, or an empty string if no
                // search has run.
                Intent intent = new Intent(getActivity(), WishActivity.class);
                intent.putExtra("search", queryTemp);
                startActivity(intent);
                break;
        }
    }
}
