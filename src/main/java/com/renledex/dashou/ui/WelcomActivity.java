/*
 * Shows the launch screen and then opens MainListActivity. On the first run, while the stored
 * welcome_load_first flag is false, it shows a ViewPager of guide pages with a row of dots, and
 * the page button sets that flag before moving on. Later runs show one cached start picture,
 * picked by a launch counter kept in preferences, with an optional click-through to an activity
 * page or a game, a skip button, and a timed ACTION message to MyHandler. Missing or unusable data
 * falls back to the welcome_2 drawable for 1500 ms. onCreate also fires four data requests through
 * a presenter whose view callbacks are all empty.
 */
package com.renledex.dashou.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.GeTuiManager;
import com.renledex.dashou.base.util.Log;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.ui.adapter.WelcomePagerAdapter;
import com.renledex.dashou.ui.entity.ScreenPicInfo;
import com.renledex.dashou.ui.fragment.game.GameNewPresenter;
import com.renledex.dashou.ui.fragment.game.GameNewView;
import com.renledex.dashou.ui.fragment.game.model.BannerData;
import com.renledex.dashou.ui.fragment.game.model.HotData;
import com.renledex.dashou.ui.module.detail.GameDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class WelcomActivity extends MvpActivity<GameNewPresenter> implements
		android.view.View.OnClickListener {
	private MyHandler mHandler;

	/**
	 * Created in onCreate, so it uses the main thread's looper. An ACTION message opens the main
	 * list and finishes this screen, and any other code does nothing.
	 */
	private class MyHandler extends Handler {
		WelcomActivity welcomActivity;

		public MyHandler(WelcomActivity welcomActivity) {
			this.welcomActivity = welcomActivity;
		}

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case ACTION:
				Intent intent = new Intent(welcomActivity, MainListActivity.class);
				welcomActivity.startActivity(intent);
				welcomActivity.finish();
				break;

			default:
				break;
			}

		}
	}

	/**
	 * Message codes sent to MyHandler from onCreate.
	 */
	private static final int REQUEST = 0;
	private static final int ACTION = 1;

	private ViewPager mViewPager;
	private LinearLayout mLinearLayout;
	private ImageView mPicImg;
	private TextView jump_btn;
	/**
	 * Start-picture settings parsed from the stored JSON. The click listeners read its items
	 * later, so it must stay set while they can fire.
	 */
	private ScreenPicInfo lastInfo;
	/**
	 * Position of the shown picture in the items array, and also the numeric suffix of its cached
	 * file name.
	 */
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		Log.e("tubie:", GeTuiManager.getInstance().getClientId());
		mHandler = new MyHandler(this);
		mPicImg = (ImageView) findViewById(R.id.welcome_imageview);
		mLinearLayout = (LinearLayout) findViewById(R.id.welcome_point);
		jump_btn = (TextView) findViewById(R.id.jump_btn);
		// pageCount is set by its field initialiser at construction, so it is already 3 here even
		// though it is declared further down. This draws three dots with the first one lit.
		intiPages(0);

		if (!SPUtils.getBooleanPreference(this, "dashou_default",
				"welcome_load_first", false)) {
			mViewPager = (ViewPager) findViewById(R.id.viewpager);
			final List<View> views = new ArrayList<View>();
			// Inflates one welcom_item view per guide page, using the same pageCount as the dots
			// so pages and dots line up.
			for (int i = 0; i < pageCount; i++) {
				views.add(getLayoutInflater().inflate(R.layout.welcom_item,
						null));
			}
			WelcomePagerAdapter adapter = new WelcomePagerAdapter(views, this,
					this);
			mViewPager.setAdapter(adapter);
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int arg0) {
					// 页数变化的回调
					intiPages(arg0);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
			mLinearLayout.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessage(REQUEST);
		} else {
			mLinearLayout.setVisibility(View.GONE);
			mPicImg.setVisibility(View.VISIBLE);
			Gson gson = new Gson();
			// Null when nothing has been cached yet, which leads to the fallback at the end.
			final String startInfo = SPUtils.getStringPreference(this,
					"dashou_default", "start_screen_pic", null);
			// Counts earlier launches that reached the picture path and defaults to 0.
			int start = SPUtils.getIntPreference(this, "dashou_default",
					"start_times", 0);

			if (startInfo != null) {
				lastInfo = gson.fromJson(startInfo, ScreenPicInfo.class);
				if (lastInfo == null) {
					mPicImg.setBackgroundResource(R.drawable.welcome_2);
					mHandler.sendEmptyMessageDelayed(ACTION, 1500);
				} else {
					if (lastInfo.getData() == null) {
						mPicImg.setBackgroundResource(R.drawable.welcome_2);
						mHandler.sendEmptyMessageDelayed(ACTION, 1500);
						// Returning here also skips the presenter requests at the end of onCreate,
						// unlike the other fallback branches.
						return;
					}
					// Only an expired value of 0 shows a picture. Any other value, or an empty
					// items array, uses the fallback.
					if (lastInfo.getData().getExpired() == 0
							&& lastInfo.getData().getItems().length > 0) {
						// The stored counter starts at 0 when the key is absent, and a negative
						// value is reset to 0, so the modulo below cannot produce a negative
						// index. An empty items array takes the welcome_2 fallback instead.
						if (start < 0) {
							start = 0;
						}
						// For example, start 5 with 3 items gives index 2, so successive launches
						// cycle through the pictures in order.
						index = start % lastInfo.getData().getItems().length;

						// The path is the save dir plus "startPic.png" plus the index, such as
						// "startPic.png2" for index 2. decodeFile returns null when the file is
						// missing or can't be decoded.
						Bitmap bitmap = BitmapFactory
								.decodeFile(DashouApplication.getStartPicSaveDir()
										+ "startPic.png"
										+ index);
						if (bitmap == null) {
							mPicImg.setBackgroundResource(R.drawable.welcome_2);
							mHandler.sendEmptyMessageDelayed(ACTION, 1500);
						} else {
							// Type 0 or 2 links to a page in SpreadActivity, and type 3 treats the
							// link as a game id for GameDetailActivity. Any other type shows the
							// picture with no link or skip button and moves on after the same
							// delay.
							if (lastInfo.getData().getItems()[index].getType() == 2
									|| lastInfo.getData().getItems()[index]
											.getType() == 0) {
								// With no link, the picture is not clickable, but the skip button
								// and the timer still apply.
								if (lastInfo.getData().getItems()[index]
										.getLink() == null
										|| lastInfo.getData().getItems()[index]
												.getLink().equals("")) {
								} else {
									mPicImg.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// Clearing pending messages stops the timed ACTION
											// from opening the main list a second time.
											mHandler.removeCallbacksAndMessages(null);
											mHandler = null;
											Intent intent = new Intent(
													WelcomActivity.this,
													MainListActivity.class);
											WelcomActivity.this
													.startActivity(intent);
											// The main list is started first, so the promo page
											// sits above it and back returns to the list.
											Intent intent2 = new Intent(
													WelcomActivity.this,
													SpreadActivity.class);
											intent2.putExtra("title", "活动列表");
											intent2.putExtra("url",
													lastInfo.getData()
															.getItems()[index]
															.getLink());
											WelcomActivity.this
													.startActivity(intent2);
											WelcomActivity.this.finish();
										}
									});
								}
								jump_btn.setVisibility(View.VISIBLE);
								jump_btn.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										mHandler.removeCallbacksAndMessages(null);
										mHandler = null;
										Intent intent = new Intent(
												WelcomActivity.this,
												MainListActivity.class);
										WelcomActivity.this
												.startActivity(intent);
										WelcomActivity.this.finish();
									}
								});
								// second is in seconds, so a value of 3 schedules ACTION after
								// 3000 ms.
								mHandler.sendEmptyMessageDelayed(ACTION,
										lastInfo.getData().getSecond() * 1000);
							} else if (lastInfo.getData().getItems()[index]
									.getType() == 3) {
								if (lastInfo.getData().getItems()[index]
										.getLink() == null
										|| lastInfo.getData().getItems()[index]
												.getLink().equals("")) {
								} else {
									mPicImg.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											mHandler.removeCallbacksAndMessages(null);
											mHandler = null;
											Intent intent = new Intent(
													WelcomActivity.this,
													MainListActivity.class);
											WelcomActivity.this
													.startActivity(intent);
											// The link string is passed as the game id.
											Intent intent2 = new Intent(
													DashouApplication.context,
													GameDetailActivity.class);
											intent2.putExtra(
													"game_id",
													lastInfo.getData()
															.getItems()[index]
															.getLink());
											WelcomActivity.this
													.startActivity(intent2);
											WelcomActivity.this.finish();
										}
									});
								}
								jump_btn.setVisibility(View.VISIBLE);
								jump_btn.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										mHandler.removeCallbacksAndMessages(null);
										mHandler = null;
										Intent intent = new Intent(
												WelcomActivity.this,
												MainListActivity.class);
										WelcomActivity.this
												.startActivity(intent);
										WelcomActivity.this.finish();
									}
								});
								mHandler.sendEmptyMessageDelayed(ACTION,
										lastInfo.getData().getSecond() * 1000);
							} else {
								mHandler.sendEmptyMessageDelayed(ACTION,
										lastInfo.getData().getSecond() * 1000);
							}
							mPicImg.setImageBitmap(bitmap);
						}
						// The counter advances even when the bitmap failed to load, so the next
						// launch tries the next picture.
						int start2 = start + 1;
						SPUtils.setIntPreference(this, "dashou_default",
								"start_times", start2);
					} else {
						mPicImg.setBackgroundResource(R.drawable.welcome_2);
						mHandler.sendEmptyMessageDelayed(ACTION, 1500);
					}
				}
			} else {
				mPicImg.setBackgroundResource(R.drawable.welcome_2);
				mHandler.sendEmptyMessageDelayed(ACTION, 1500);
			}
		}

		mvpPresenter.getBannerData(false);
		mvpPresenter.getTodayData(false);
		mvpPresenter.getHotData(false);
		mvpPresenter.getSelectionData(false);
	}

	@Override
	protected GameNewPresenter createPresenter() {
		// Every view callback is empty, so responses to the requests made in onCreate change
		// nothing on this screen.
		return new GameNewPresenter(new GameNewView() {
			@Override
			public void getDataFail(String str) {
			}

			@Override
			public void getDataFail(int rpcId) {
			}

			@Override
			public void showLoading() {
			}

			@Override
			public void hideLoading() {
			}

			@Override
			public void getBannerList(List<BannerData> bannerDatas) {
			}

			@Override
			public void getTodayList(List<HotData> hotDatas) {
			}

			@Override
			public void getHotList(List<HotData> hotDatas) {
			}

			@Override
			public void getSelectionList(List<HotData> hotDatas) {

			}

			@Override
			public void getGameGiftList(List<HotData> hotDatas) {

			}

			@Override
			public void addShortCut(Bitmap bitmap, String url, String name) {

			}

		});
	}

	/**
	 * Number of guide pages and dots, read by onCreate and intiPages.
	 */
	private int pageCount = 3;

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.welcom_item_layout_btn:
			// The start picture is visible only on the returning-user path, so a page-button click
			// there is ignored and the flag is not written.
			if (mPicImg.getVisibility() == View.VISIBLE) {
				return;
			}
			// Writing true sends later launches down the start-picture path.
			SPUtils.setBooleanPreference(this, "dashou_default",
					"welcome_load_first", true);
			Intent intent = new Intent(this, MainListActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	/**
	 * Rebuilds the dot row from scratch on each call and lights only the dot at arg0. An arg0
	 * outside 0 to pageCount-1 leaves every dot unlit.
	 */
	private void intiPages(int arg0) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Margins and padding are in pixels.
		params.setMargins(15, 0, 15, 0);
		mLinearLayout.removeAllViews();
		for (int i = 0; i < pageCount; i++) {
			ImageView im = new ImageView(this);
			im.setPadding(5, 5, 5, 5);
			if (i == arg0) {
				im.setBackgroundResource(R.drawable.d_on);
			} else {
				im.setBackgroundResource(R.drawable.d);
			}
			mLinearLayout.addView(im, params);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false for back without calling super bypasses the activity's default back
		// handling in onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
