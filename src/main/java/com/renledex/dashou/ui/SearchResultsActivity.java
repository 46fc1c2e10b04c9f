/*
 * Shows game and gift search results for a keyword typed into the toolbar search box, each in its
 * own card with a button that loads the next page. The integer extra "type" picks the mode. With
 * 0, both sections are searched and a game tap opens GiftRelateActivity; with any other value,
 * only games are searched and a tap opens XGameDetailActivity. serachRestults turns positional
 * arguments into request parameters and starts the game or gift request. Each callback merges its
 * page into its list and, for first pages, switches between the results scroll view and the empty
 * layout using both section flags. The wish button opens WishActivity with the last keyword.
 */
package com.renledex.dashou.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DeviceUtils;
import com.renledex.dashou.base.util.statist.OnItemClickWithStatist;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.DasCardView;
import com.renledex.dashou.base.view.GridViewInList;
import com.renledex.dashou.base.view.ListViewInList;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.ui.adapter.SearchGiftAdapter;
import com.renledex.dashou.ui.busi.GameController;
import com.renledex.dashou.ui.entity.SearchGameBean;
import com.renledex.dashou.ui.entity.SearchGiftBean;
import com.renledex.dashou.ui.widget.AdvancedAutoCompleteTextView;
import com.renledex.dashou.ui.widget.AutoCompleteAdapter;
import com.renledex.dashou.ui.widget.AutoCompleteSearchCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.utils.StringUtils;

public class SearchResultsActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Tags matched against the first argument of serachRestults to choose the game or the gift
	 * request.
	 */
	public static final String SERACH_GAME = "search_game";
	public static final String SERACH_GIFT = "search_gift";

	private ListViewInList giftCyclerView;
	private DasCardView searchBygameCardview;
	private DasCardView searchBygiftCardview;
	private GridViewInList gamereCyclerView;
	private List<SearchGiftBean.Body> giftResults;
	private List<SearchGameBean.Body> gameResults;

	/**
	 * Set to true whenever that section's response returns items, and reset to false before each
	 * new search. After a first page, the empty layout shows only when both flags are false.
	 */
	public boolean isShowGameSection = false;
	public boolean isShowGiftSection = false;
	/**
	 * Last submitted keyword, reused by both more buttons and the wish button; it stays empty
	 * until a search is submitted.
	 */
	private String queryTemp = "";
	private SearchGiftAdapter searchGiftAdapter;
	private com.renledex.dashou.ui.adapter.SearchGameAdapter searchGameAdapter;
	private TextView searchGiftMore; //查看礼包
	private TextView gameLine, gameText; //这个游戏显示状态关联的View
	private TextView searchGameMore;
	private Button wish;
	private LinearLayout mLinearLayout;
	private ScrollView mScrollView;
	private AdvancedAutoCompleteTextView tv;
	private ArrayList<String> mOriginalValues = new ArrayList<>();
    private SearchView searchView = null;
    //当前页
    private int gamePage = 1;
    /**
     * Page counters for the two sections. The more buttons raise them before requesting, and a new
     * search sets both back to 1.
     */
    private int giftPage = 1;
    private int mType = 0; //0游戏礼包每日首发 1 试玩界面

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (searchGiftAdapter != null)
			searchGiftAdapter.delGiftController();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_results);
        Toolbar mToolBar = initBackToolbar();
		Intent intent = getIntent();
		mType = intent.getIntExtra("type", 0);
		mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
		mScrollView = (ScrollView) findViewById(R.id.serach_scrollview);
		mLinearLayout = (LinearLayout) findViewById(R.id.serach_no_result_ll);
		searchBygameCardview = (DasCardView) findViewById(R.id.search_bygame_cardview);
		searchBygiftCardview = (DasCardView) findViewById(R.id.search_bygift_cardview);
		searchGameMore = (TextView) findViewById(R.id.search_game_more);
		searchGiftMore = (TextView) findViewById(R.id.serach_gift_more);
		searchGameMore.setOnClickListener(this);
		searchGiftMore.setOnClickListener(this);
		wish = (Button) findViewById(R.id.wish_btn);
		wish.setOnClickListener(this);
		gameLine = (TextView) findViewById(R.id.game_line);
		gameText = (TextView) findViewById(R.id.search_game_list);
        mToolBar.setNavigationIcon(R.drawable.back_write);

		gamereCyclerView = (GridViewInList) findViewById(R.id.search_game_recyclerview);
		searchGameAdapter = new com.renledex.dashou.ui.adapter.SearchGameAdapter(this);
		gamereCyclerView.setAdapter(searchGameAdapter);
		gamereCyclerView
				.setOnItemClickListener(new OnItemClickWithStatist() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						super.setModule("SEARCH_GAME_ITEM_CLICK",searchGameAdapter.getItem(position).getGame_name());
						super.onItemClick(parent, view, position, id);
						// Mode 0 opens the game's related gifts by id. Any other mode builds the
						// detail intent on the application context, passing the game id and its
						// name as the title.
						if (mType == 0) {
							Intent mIntent = new Intent(SearchResultsActivity.this, GiftRelateActivity.class);
							mIntent.putExtra("id", searchGameAdapter.getItem(position).getGame_id());
							startActivity(mIntent);
						} else { //试玩
							//跳转到游戏详情页
							Intent intent = new Intent(DashouApplication.context, XGameDetailActivity.class);
							intent.putExtra("game_id", searchGameAdapter.getItem(position).getGame_id());
							intent.putExtra("title", searchGameAdapter.getItem(position).getGame_name());
							startActivity(intent);
						}
					}
				});
		giftCyclerView = (ListViewInList) findViewById(R.id.search_gift_recyclerview);
		searchGiftAdapter = new SearchGiftAdapter(this);
		giftCyclerView.setAdapter(searchGiftAdapter);
		giftCyclerView
				.setOnItemClickListener(new OnItemClickWithStatist() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						super.setModule("GIFTRELATE_ITEM_CLICK",searchGiftAdapter.getItem(position).getTitle());
						super.onItemClick(parent, view, position, id);
						Intent mIntent = new Intent(SearchResultsActivity.this, XGiftDetailActivity.class);
						mIntent.putExtra("f_id", searchGiftAdapter.getItem(position).getId());
						mIntent.putExtra("title", searchGiftAdapter.getItem(position).getTitle());
						startActivity(mIntent);
					}
				});
		// Dragging the results hides the keyboard. Returning false leaves the touch to the scroll
		// view, so scrolling still works.
		mScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					DeviceUtils.hideSoftKeyboard(SearchResultsActivity.this);
				}
				return false;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Each time the screen comes back to the front, search focus is cleared and the keyboard
        // hidden.
        if (searchView != null) {
            searchView.clearFocus();
        }
		DeviceUtils.hideSoftKeyboard(this);
	}

	/**
	 * Arguments are positional: index 0 is a section tag, 1 the keyword and 2 the page. The loop
	 * runs from the last index down, so keyword and page are already in para when index 0 starts
	 * the request. Example: (search_game, "abc", "2") adds page 2, then the encoded keyword, then
	 * calls serachGameRestult. A two-argument first-page call sends no page parameter.
	 */
	private void serachRestults(String... params) {
        showCircleProgress();
		HttpParams para = new HttpParams();
		try {
			for (int i = params.length; i > 0; i--) {
				if (params[i - 1] != null && (i - 1) == 1 && !StringUtils.isEmpty(params[i - 1])) { //示例：家园
					para.put("keyword", URLEncoder.encode(params[i - 1], "UTF-8"));
				}
				if (params[i - 1] != null && (i - 1) == 2 && !StringUtils.isEmpty(params[i - 1])) { //示例：1
					para.put("page", URLEncoder.encode(params[i - 1], "UTF-8"));
				}
				if (params[i - 1] != null && (i - 1) == 0 && SERACH_GAME.equals(params[i - 1])) { //示例：search_game
					serachGameRestult(para);
				} else if (SERACH_GIFT.equals(params[i - 1])) {
					serachGiftRestult(para);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 搜索游戏
	 * @param para
	 */
	private void serachGameRestult(HttpParams para) {
		DasHttp.get(AppConf.URL_SEARCH_GAME, para, new DasHttpCallBack<SearchGameBean>(SearchGameBean.class) {

			@Override
			public void doFinish(boolean isSuccess, boolean isCache, SearchGameBean gameBean) {
                dismissCircleProgress();
				//取消软键盘
				DeviceUtils.hideSoftKeyboard(SearchResultsActivity.this);
				if (isSuccess) {
					// When the mode is not 0, gameText and gameLine are hidden on every successful
					// response.
					if (mType != 0) { //试玩中心隐藏游戏礼包
						gameText.setVisibility(View.GONE);
						gameLine.setVisibility(View.GONE);
					}
					if (gameBean != null && gameBean.getList().size() > 0) {
						if (gameResults == null) {
							gameResults = new ArrayList<SearchGameBean.Body>();
						}
						// A later page is appended to the kept list. Page 1 replaces the list with
						// the response's own list object, which later pages then extend.
						if (gamePage > 1)
							gameResults.addAll(gameBean.getList());
						else
							gameResults = gameBean.getList();
						searchGameAdapter.setData(gameResults);
						isShowGameSection = gameBean.getList().size() > 0;
						searchBygameCardview.setVisibility(View.VISIBLE);
					} else if (gamePage == 1) {
						searchBygameCardview.setVisibility(View.GONE);
					} else if (gameBean != null && gameBean.getList().size() == 0) {
						CommonUtils.showToast(SearchResultsActivity.this, "没有更多数据了!");
					}
				} else {
					CommonUtils.showToast(SearchResultsActivity.this, getResources().getString(R.string.network_error));
				}
				// Only first-page responses choose between results and the empty layout. Each one
				// recomputes from both flags, so arrival order does not matter. If gifts return
				// empty first, the empty layout shows; a later game response with items then
				// switches back to the scroll view.
				if (gamePage > 1) return;
				changeResultView(!isShowGameSection && !isShowGiftSection);
			}
		});
	}

	/**
	 * 搜索礼包
	 * @param para
	 */
	private void serachGiftRestult(HttpParams para) {
		DasHttp.get(AppConf.URL_SEARCH_GIFT, para, new DasHttpCallBack<SearchGiftBean>(SearchGiftBean.class) {

			@Override
			public void doFinish(boolean isSuccess, boolean isCache, SearchGiftBean giftBean) {
                dismissCircleProgress();
                //取消软键盘
                DeviceUtils.hideSoftKeyboard(SearchResultsActivity.this);
				if (isSuccess) {
					// Same merge rules as the game callback, applied to giftResults and giftPage.
					if (giftBean != null && giftBean.getList().size() > 0) {
						if (giftResults == null) {
							giftResults = new ArrayList<SearchGiftBean.Body>();
						}
						if (giftPage > 1)
							giftResults.addAll(giftBean.getList());
						else
							giftResults = giftBean.getList();
						searchGiftAdapter.setData(giftResults);
						isShowGiftSection = giftBean.getList().size() > 0;
						searchBygiftCardview.setVisibility(View.VISIBLE);
					} else if (giftPage == 1) {
						searchBygiftCardview.setVisibility(View.GONE);
					} else if (giftBean != null && giftBean.getList().size() == 0) {
						CommonUtils.showToast(SearchResultsActivity.this, "没有更多数据了!");
					}
				} else {
					CommonUtils.showToast(SearchResultsActivity.this, getResources().getString(R.string.network_error));
				}
				if (giftPage > 1) return;
				changeResultView(!isShowGameSection && !isShowGiftSection);
			}
		});
	}

	/**
	 * 切换空view 还是 不是空view
	 * @param isNull
	 */
	private void changeResultView(boolean isNull) {
		if (isNull) {
			mLinearLayout.setVisibility(View.VISIBLE);
			mScrollView.setVisibility(View.GONE);
		} else {
			mLinearLayout.setVisibility(View.GONE);
			mScrollView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 加这句需要api level 11 @TargetApi(11)
	 */
	@TargetApi(11)
	@Override
	public boolean onCreateOptionsMenu(final Menu currMenu) {
		getMenuInflater().inflate(R.menu.dashboard, currMenu);

        final MenuItem searchItem = currMenu.findItem(R.id.action_search_result);
        // Suggestions come from the game names GameController returns, replacing the initial empty
        // list.
        mOriginalValues = GameController.getStringsAllGames(this);
        tv = new AdvancedAutoCompleteTextView(false, this, new AutoCompleteSearchCallback() {
            @Override
            public void searchOnClick(final String input) {
                // Blank or whitespace-only input only shows a toast, so no request is sent and the
                // current results stay.
                if (input == null || input.trim().isEmpty() ) {
                    CommonUtils.showToast(SearchResultsActivity.this, "请输入游戏关键字");
                } else {
                    //可以开始搜索
                    //搜索逻辑
                    isShowGiftSection = false;
                    isShowGameSection = false;
                    gamePage = 1;
                    giftPage = 1;
                    queryTemp = input; //记录在全局变量中
					// Gifts are requested only in mode 0. Otherwise isShowGiftSection stays false
					// and the games alone decide the empty view.
					if (mType == 0) //非试玩中心才会显示礼包
                    	serachRestults(SERACH_GIFT, input);
					serachRestults(SERACH_GAME, input);
                }
            }
        });
        tv.setThreshold(0);
        adapter = new AutoCompleteAdapter(this, mOriginalValues, 1000);
        tv.setAdapter(adapter);
        searchItem.setActionView(tv);
        tv.requestFocus();
		return super.onCreateOptionsMenu(currMenu);
	}

    /**
     * Suggestion adapter attached to the search box in onCreateOptionsMenu.
     */
    private AutoCompleteAdapter adapter;

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.search_game_more:
				// ++gamePage raises the counter first and the concatenation turns it into text.
				// For example, gamePage 1 becomes 2, and "2" is sent as the page along with the
				// saved keyword.
				serachRestults(SERACH_GAME, queryTemp, +(++gamePage) + "");
				break;
			case R.id.serach_gift_more:
				serachRestults(SERACH_GIFT, queryTemp, +(++giftPage) + "");
				break;
			case R.id.wish_btn:
				Intent intent = new Intent(this, WishActivity.class);
				// Passes the last keyword, empty if none has been submitted, to WishActivity under
				// the key "search".
				intent.putExtra("search", queryTemp);
				startActivity(intent);
				break;
		}
	}

}
