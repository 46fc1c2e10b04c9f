/*
 * Feeds the home screen's RecyclerView, turning a list of XHomeListModel.DataBean sections into
 * rows whose layout is chosen from each item's show_type, with an optional dismissible notice row,
 * backed by a BannerData, in front of them. Every position-based method shares one offset rule:
 * while mBannerData is non-null, adapter position 0 is the notice and the list index is the
 * position minus one, so getItemCount, getItemViewType, onBindViewHolder and the click handlers
 * all apply the same shift. Binding sets text, sizes images from the screen width, loads them with
 * Glide, and wires click handlers that start activities and send MobclickAgent events. Horizontal
 * child lists report whether they are idle or moving to an optional callback, so the host can
 * react.
 */
package com.renledex.dashou.newframe.modules.main.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blankj.utilcode.utils.SizeUtils;
import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.GiftParams;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.category.XDetailCategoryActivity;
import com.renledex.dashou.newframe.modules.circle.XPlayerCommentActivity;
import com.renledex.dashou.newframe.modules.circle.XTopicDetailActivity;
import com.renledex.dashou.newframe.modules.circle.XTopicOnlyListActivity;
import com.renledex.dashou.newframe.modules.column.XColumnDetailActivity;
import com.renledex.dashou.newframe.modules.column.XColumnPlayActivity;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongDetailActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongListActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongWebViewActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongWinActivity;
import com.renledex.dashou.newframe.modules.mall.XMallDetailActivity;
import com.renledex.dashou.newframe.modules.mall.XMallMainActivity;
import com.renledex.dashou.newframe.modules.models.XHomeListModel;
import com.renledex.dashou.newframe.modules.theme.XThemeDetailActivity;
import com.renledex.dashou.newframe.modules.theme.XThemeListActivity;
import com.renledex.dashou.ui.fragment.game.model.BannerData;
import com.renledex.dashou.ui.module.game.LocalImageHolderView;
import com.renledex.dashou.ui.module.information.ArticleDetailActivity;
import com.renledex.dashou.ui.widget.decoration.SpacesItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class XHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate every row, to load images, to read resources and to start every destination
     * activity opened from this adapter.
     */
    Context mContext;
    /**
     * Section items in display order. A null list makes the adapter report zero rows even when a
     * notice is set. It is always indexed through getTypePosition, never directly by adapter
     * position.
     */
    List<XHomeListModel.DataBean> list;
    /**
     * Pages handed to the carousel. A carousel click looks its page up here by the clicked index
     * and routes it through gotoDetaiView.
     */
    List<BannerData> bannerList;
    /**
     * Factory the carousel uses to build one LocalImageHolderView per page. It is created once in
     * the constructor and reused on every bind.
     */
    CBViewHolderCreator<LocalImageHolderView> bannerPages;
    /**
     * View type ids run consecutively from 1000 (TAG is 1001, HEADER 1002 and so on up to BOOK at
     * 1011). This keeps them apart from 0, the value getItemViewType's fallback returns for
     * unmapped show_type values. NORMAL itself is only the base of the sequence and is never
     * returned.
     */
    private int TYPE_ITEM_NORMAL = 1000;
    private int TYPE_ITEM_TAG = TYPE_ITEM_NORMAL + 1;
    private int TYPE_ITEM_HEADER = TYPE_ITEM_TAG + 1;
    private int TYPE_ITEM_BOTTOM = TYPE_ITEM_HEADER + 1;
    private int TYPE_ITEM_TOP = TYPE_ITEM_BOTTOM + 1;
    private int TYPE_ITEM_TOPIC = TYPE_ITEM_TOP + 1;
    private int TYPE_ITEM_HUODONG = TYPE_ITEM_TOPIC + 1;
    private int TYPE_ITEM_LABEL = TYPE_ITEM_HUODONG + 1;
    private int TYPE_ITEM_PLAYER = TYPE_ITEM_LABEL + 1;
    private int TYPE_ITEM_H5 = TYPE_ITEM_PLAYER + 1;
    private int TYPE_ITEM_THEME = TYPE_ITEM_H5 + 1;
    private int TYPE_ITEM_BOOK = TYPE_ITEM_THEME + 1;
    /**
     * Optional scroll-state callback. Every scroll listener checks it for null and reads the field
     * at event time, not at bind time.
     */
    IOnPageScrollStateChanged mIOnPageScrollStateChanged;
    /**
     * The notice shown as an extra first row. While it is non-null, getItemCount adds one row and
     * getTypePosition subtracts one from every later position.
     */
    BannerData mBannerData = null;

    public BannerData getTopAdData() {
        return mBannerData;
    }

    /**
     * Only clearing the notice triggers a full refresh here, which removes row 0 and moves every
     * section up one position. A new non-null notice appears once something else refreshes the
     * adapter, such as setList, addList or setBannerList.
     */
    public void setTopAdData(BannerData bannerDatas) {
        this.mBannerData = bannerDatas;
        if (mBannerData == null) {
            notifyDataSetChanged();
        }
    }

    public List<XHomeListModel.DataBean> getList() {
        return list;
    }

    public List<BannerData> getBannerList() {
        return bannerList;
    }

    /**
     * Passed as the IS_HIDE_GAME extra to the game detail screen from both click targets of the
     * plain game row.
     */
    boolean isHideGame = false;

    public boolean isHideGame() {
        return isHideGame;
    }

    public void setHideGame(boolean hideGame) {
        isHideGame = hideGame;
    }

    /**
     * Keeps the given list reference and rebinds every row. Passing null makes getItemCount return
     * 0.
     */
    public void setList(List<XHomeListModel.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * position is an index into list, not an adapter position: with a notice showing, the item
     * drawn at adapter position 4 is replaced with position 3. List.set throws
     * IndexOutOfBoundsException when the index is outside the list.
     */
    public void setData(XHomeListModel.DataBean data, int position) {
        list.set(position, data);
        notifyDataSetChanged();
    }

    /**
     * On the first call, or after setList(null), the caller's list object itself becomes the
     * backing list, so later calls append into that same object. Items are appended in order, and
     * the whole view is rebound afterwards.
     */
    public void addList(List<XHomeListModel.DataBean> list) {
        if (this.list == null) {
            this.list = list;
        } else {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setBannerList(List<BannerData> bannerList) {
        this.bannerList = bannerList;
        notifyDataSetChanged();
    }

    public XHomeAdapter(Context mContext) {
        this.mContext = mContext;

        // The carousel asks this creator for a fresh LocalImageHolderView each time it needs a
        // page view.
        bannerPages = new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each known view type inflates its own layout. Anything unmatched, including the 0 that
        // getItemViewType returns for an unknown show_type, gets the plain game row layout and an
        // ItemViewHolder.
        if (viewType == TYPE_ITEM_TOP) {
            return new TopItemView(LayoutInflater.from(mContext).inflate(R.layout.x_home_top_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_LABEL) {
            return new LabelItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_home_label_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_HEADER) {
            return new HeaderItemView(LayoutInflater.from(mContext).inflate(R.layout.x_home_header_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_TAG) {
            return new TagItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_home_tag_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_TOPIC) {
            return new TopicViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_home_topic_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_HUODONG) {
            return new HuodongViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_home_huodong_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_PLAYER) {
            return new PlayerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_home_play_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_H5) {
            return new H5ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_home_h5_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_THEME) {
            return new ThemeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_home_theme_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_BOOK) {
            return new BookViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_home_book_itemview, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_home_itemview, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class that onCreateViewHolder chose from the view type. The
        // final else casts whatever is left to ItemViewHolder.
        if (holder instanceof TopItemView) {
            TopItemView topHolder = (TopItemView) holder;
            // Row 0 is a TopItemView only while mBannerData is non-null (see getItemViewType). The
            // guard keeps a stale bind from reading a notice that has been cleared.
            if (mBannerData != null) {
                topHolder.msgContentText.setText(mBannerData.getTitle());
            }
            topHolder.msgContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at click time, because the close button may have cleared the
                    // notice after this row was bound.
                    if (mBannerData != null)
                        gotoDetaiView(mBannerData);
                }
            });
            topHolder.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the notice and refreshing drops row 0. getItemCount shrinks by one,
                    // and each section moves up a position: list[2] moves from position 3 to
                    // position 2.
                    mBannerData = null;
                    notifyDataSetChanged();
                }
            });
        } else if (holder instanceof HeaderItemView) {
            final HeaderItemView headerHolder = (HeaderItemView) holder;
            if (!headerHolder.convenientBanner.isTurning()) {
                headerHolder.convenientBanner.setScrollDuration(400);
                headerHolder.convenientBanner.setCanLoop(true);
                headerHolder.convenientBanner.startTurning(3000);
                headerHolder.convenientBanner.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext), ResourceUtils.getWidth(mContext) / 2));

                headerHolder.convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        if (state == 0) {
                            if (mIOnPageScrollStateChanged != null) {
                                mIOnPageScrollStateChanged.onPageScrollStateChanged(true);
                            }
                        } else {
                            if (mIOnPageScrollStateChanged != null) {
                                mIOnPageScrollStateChanged.onPageScrollStateChanged(false);
                            }
                        }
                    }
                });
            }

            headerHolder.convenientBanner.setPages(bannerPages, bannerList)
                    .setPointViewVisible(true)
                    .setPageIndicator(new int[]{R.mipmap.x_indicator_cycle, R.mipmap.x_indicator_cycle_on});
            headerHolder.convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    BannerData bann = bannerList.get(i);
                    gotoDetaiView(bann);
                    MobclickAgent.onEvent(DashouApplication.context, "Boutique_game", "轮播图--" + bann.getTitle());
                }
            });

        } else if (holder instanceof LabelItemViewHolder) {
            LabelItemViewHolder labelHolder = (LabelItemViewHolder) holder;
            XHomeListModel.DataBean data = list.get(getTypePosition(position));
            if (labelHolder.recyclerView.getLayoutManager() == null) {
                labelHolder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                labelHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == 0) {
                            if (mIOnPageScrollStateChanged != null) {
                                mIOnPageScrollStateChanged.onPageScrollStateChanged(true);
                            }
                        } else {
                            if (mIOnPageScrollStateChanged != null) {
                                mIOnPageScrollStateChanged.onPageScrollStateChanged(false);
                            }
                        }
                    }
                });
                labelHolder.recyclerView.setNestedScrollingEnabled(false);
            }
            final XHomeSubLabelAdapter subLabelAdapter = new XHomeSubLabelAdapter(mContext, data.getList());
            labelHolder.recyclerView.setAdapter(subLabelAdapter);
        } else if (holder instanceof TagItemViewHolder) {
            TagItemViewHolder tagHolder = (TagItemViewHolder) holder;

            // Every section branch reads its item through getTypePosition. With a notice showing,
            // position 4 reads list[3]; without one, it reads list[4].
            XHomeListModel.DataBean data = list.get(getTypePosition(position));
            tagHolder.titleText.setText(data.getName());

            // The layout manager, spacing decoration and scroll listener are installed only on the
            // first bind of this holder, when no layout manager exists yet. Doing this on every
            // rebind of a recycled holder would stack duplicate decorations and listeners on the
            // same inner RecyclerView.
            if (tagHolder.recyclerView.getLayoutManager() == null) {
                tagHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                tagHolder.recyclerView.addItemDecoration(new SpacesItemDecoration(true, true, 16));
                tagHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // newState 0 is RecyclerView.SCROLL_STATE_IDLE and is reported as true;
                        // dragging and settling are reported as false. The same mapping is
                        // repeated in every inner-list listener below.
                        if (newState == 0) {
                            if (mIOnPageScrollStateChanged != null) {
                                mIOnPageScrollStateChanged.onPageScrollStateChanged(true);
                            }
                        } else {
                            if (mIOnPageScrollStateChanged != null) {
                                mIOnPageScrollStateChanged.onPageScrollStateChanged(false);
                            }
                        }
                    }
                });
                // Disables nested scrolling on the inner list, so its scrolls are not dispatched
                // as nested scrolls to the parent list.
                tagHolder.recyclerView.setNestedScrollingEnabled(false);
            }

            // show_type 1, 3 and 5 all reach this holder (see getItemViewType). Types 1 and 3 use
            // XHomeSubAdapter, and 3 also shows a "more" link to the mall; type 5 uses
            // XHomeSubCommentAdapter. Each bind creates a new sub-adapter that replaces the
            // previous one, and the list index is passed along with the section name.
            if (data.getShow_type() == 1) {
                tagHolder.moreText.setVisibility(View.GONE);

                final XHomeSubAdapter subAdapter = new XHomeSubAdapter(mContext, data.getList(), data.getName(), getTypePosition(position));
                tagHolder.recyclerView.setAdapter(subAdapter);

            } else if (data.getShow_type() == 3) {
                tagHolder.moreText.setVisibility(View.VISIBLE);
                // Stores the adapter position under the R.string.add_tag key, a resource id as
                // View.setTag(int, Object) requires, so the click handler can recover which row
                // was clicked.
                tagHolder.moreText.setTag(R.string.add_tag, position);
                tagHolder.moreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, XMallMainActivity.class);
                        mContext.startActivity(intent);
                        MobclickAgent.onEvent(DashouApplication.context, "Boutique_game", "商城--更多");
                        // Reads the stored adapter position back, converts it to a list index and
                        // adds one to get a 1-based rank for the event label. With a notice
                        // showing, a row at position 3 is list[2] and is reported as rank 3.
                        int num = (int) v.getTag(R.string.add_tag);
                        MobclickAgent.onEvent(DashouApplication.context, "Boutique_game_a", "商城--更多--" + (getTypePosition(num) + 1));
                    }
                });

                final XHomeSubAdapter subAdapter = new XHomeSubAdapter(mContext, data.getList(), data.getName(), getTypePosition(position));
                tagHolder.recyclerView.setAdapter(subAdapter);
            } else if (data.getShow_type() == 5) {
                tagHolder.moreText.setVisibility(View.GONE);

                // Comment sections use the same inner list, but with a comment-style sub-adapter
                // and no "more" link.
                final XHomeSubCommentAdapter subThemeAdapter = new XHomeSubCommentAdapter(mContext, data.getList(), data.getName(), getTypePosition(position));
                tagHolder.recyclerView.setAdapter(subThemeAdapter);
            }
        } else if (holder instanceof ThemeViewHolder) {
            ThemeViewHolder themeHolder = (ThemeViewHolder) holder;

            XHomeListModel.DataBean data = list.get(getTypePosition(position));

            themeHolder.columnTitleText.setText(data.getName());
            // Same position tag as the other "more" links; the click converts it to a 1-based rank
            // for the analytics label.
            themeHolder.moreText.setTag(R.string.add_tag, position);
            themeHolder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, XThemeListActivity.class);
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(DashouApplication.context, "Boutique_game", "专题--更多");
                    int num = (int) v.getTag(R.string.add_tag);
                    MobclickAgent.onEvent(DashouApplication.context, "Boutique_game_a", "专题--更多--" + (getTypePosition(num) + 1));
                }
            });

            // The banner image spans the screen width minus 30dp, with a 3:1 ratio. On a
            // 1080px-wide screen where 30dp is 90px, that is 990 × 330 pixels.
            themeHolder.topImg.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30), (ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30)) / 3));
            // TextUtils.isEmpty treats null as empty, so a missing URL skips Glide and shows the
            // default picture directly.
            if (!TextUtils.isEmpty(data.getImg_url())) {
                Glide.with(mContext).load(data.getImg_url()).placeholder(R.drawable.default_pic).into(themeHolder.topImg);
            } else {
                themeHolder.topImg.setImageResource(R.drawable.default_pic);
            }

            if (themeHolder.recyclerView.getLayoutManager() == null) {
                // A horizontal grid with a span count of 2, so theme entries are laid out in two
                // rows that scroll sideways together.
                themeHolder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, LinearLayoutManager.HORIZONTAL, false));
                themeHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    int dx = 0;

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == 0) {
                            if (mIOnPageScrollStateChanged != null) {
                                mIOnPageScrollStateChanged.onPageScrollStateChanged(true);
                            }
                        } else {
                            if (mIOnPageScrollStateChanged != null) {
                                mIOnPageScrollStateChanged.onPageScrollStateChanged(false);
                            }
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        this.dx = dx;
                    }
                });
                themeHolder.recyclerView.setNestedScrollingEnabled(false);
            }

            // A fresh XHomeSubThemeAdapter is created on each bind and receives the section name
            // and list index.
            final XHomeSubThemeAdapter subThemeAdapter = new XHomeSubThemeAdapter(mContext, data.getList(), data.getName(), getTypePosition(position));
            themeHolder.recyclerView.setAdapter(subThemeAdapter);
        } else if (holder instanceof BookViewHolder) {
            BookViewHolder bookHolder = (BookViewHolder) holder;

            XHomeListModel.DataBean data = list.get(getTypePosition(position));

            bookHolder.columnTitleText.setText(data.getName());
            // moreText carries two tags: the item under the default tag, which the click reads
            // back as a DataBean, and the adapter position under R.string.add_tag. The keyed tag
            // is stored separately and does not overwrite the default one.
            bookHolder.moreText.setTag(data);

            bookHolder.moreText.setTag(R.string.add_tag, position);
            bookHolder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XHomeListModel.DataBean data = (XHomeListModel.DataBean) v.getTag();
                    Intent intent = new Intent(mContext, XDetailCategoryActivity.class);
                    // The category screen is opened with the section's name and group_id, not with
                    // any single child item.
                    intent.putExtra("KEY_TITLE", data.getName());
                    intent.putExtra("KEY_ID", data.getGroup_id());
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(DashouApplication.context, "Boutique_game", "预约--更多");
                    int num = (int) v.getTag(R.string.add_tag);
                    MobclickAgent.onEvent(DashouApplication.context, "Boutique_game_a", "预约--更多--" + (getTypePosition(num) + 1));
                }
            });

            // Width is 990px on the same 1080px screen. Height is computed as (990 / 7) * 5 with
            // integer division first, which gives 141 × 5 = 705 rather than 707.
            bookHolder.bgImg.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30), (ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30)) / 7 * 5));
            if (!TextUtils.isEmpty(data.getImg_url())) {
                Glide.with(mContext).load(data.getImg_url()).placeholder(R.drawable.default_pic).into(bookHolder.bgImg);
            } else {
                bookHolder.bgImg.setImageResource(R.drawable.default_pic);
            }

            if (bookHolder.recyclerView.getLayoutManager() == null) {
                bookHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                // Spacing decoration added once, together with the layout manager, for the same
                // reason as in the tag rows.
                bookHolder.recyclerView.addItemDecoration(new SpacesItemDecoration(true, true, 16));
                bookHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == 0) {
                            if (mIOnPageScrollStateChanged != null) {
                                mIOnPageScrollStateChanged.onPageScrollStateChanged(true);
                            }
                        } else {
                            if (mIOnPageScrollStateChanged != null) {
                                mIOnPageScrollStateChanged.onPageScrollStateChanged(false);
                            }
                        }
                    }
                });
                bookHolder.recyclerView.setNestedScrollingEnabled(false);
            }

            // A new XHomeSubBookAdapter is created on each bind, with the section's child list,
            // name and list index.
            final XHomeSubBookAdapter subBookAdapter = new XHomeSubBookAdapter(mContext, data.getList(), data.getName(), getTypePosition(position));
            bookHolder.recyclerView.setAdapter(subBookAdapter);
        } else if (holder instanceof HuodongViewHolder) {
            HuodongViewHolder huodongHolder = (HuodongViewHolder) holder;

            XHomeListModel.DataBean data = list.get(getTypePosition(position));

            huodongHolder.tagText.setText(data.getName());
            huodongHolder.titleText.setText(data.getTitle());
            // The participant count is concatenated directly with the suffix text.
            huodongHolder.commentText.setText(data.getComment_count() + "人参与");

            // 4:3 frame with integer division first: (990 / 4) * 3 = 247 × 3 = 741 pixels high for
            // a 990-pixel width.
            huodongHolder.img.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30), (ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30)) / 4 * 3));
            if (!TextUtils.isEmpty(data.getImg_url())) {
                Glide.with(mContext).load(data.getImg_url()).placeholder(R.drawable.default_pic).into(huodongHolder.img);
            } else {
                huodongHolder.img.setImageResource(R.drawable.default_pic);
            }
            // Shows the start and end times as a range, joined by a fixed separator.
            huodongHolder.descText.setText(data.getStart_time() + " 至 " + data.getEnd_time());
            huodongHolder.moreText.setTag(R.string.add_tag, position);
            huodongHolder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, XHuodongListActivity.class);
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(DashouApplication.context, "Boutique_game", "活动--更多");
                    int num = (int) v.getTag(R.string.add_tag);
                    MobclickAgent.onEvent(DashouApplication.context, "Boutique_game_a", "活动--更多--" + (getTypePosition(num) + 1));
                }
            });
            // The button keeps the bound item as its tag; the click works from that tag rather
            // than from the list.
            huodongHolder.btnText.setTag(data);
            huodongHolder.btnText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XHomeListModel.DataBean tag = (XHomeListModel.DataBean) v.getTag();
                    MobclickAgent.onEvent(DashouApplication.context, "Boutique_game", "活动--按钮--" + tag.getTitle());
                    // When is_show is true, the winners screen opens whatever is_end is. Otherwise
                    // an empty url opens the native detail screen by sn. A non-empty url opens the
                    // web page only when is_end is 0 or higher; at -1 only a toast is shown.
                    if (tag.isIs_show()) {
                        Intent intent = new Intent(mContext, XHuodongWinActivity.class);
                        intent.putExtra("ID_KEY", tag.getSn());
                        intent.putExtra("TITLE_KEY", tag.getTitle());
                        mContext.startActivity(intent);
                    } else {
                        //判断活动是否开始
                        if (TextUtils.isEmpty(tag.getUrl())) {
                            Intent intent = new Intent(mContext, XHuodongDetailActivity.class);
                            intent.putExtra("sn", tag.getSn());
                            mContext.startActivity(intent);
                        } else {
                            if (tag.getIs_end() >= 0) {
                                final Intent intent = new Intent(mContext, XHuodongWebViewActivity.class);
                                intent.putExtra("id", tag.getId());
                                intent.putExtra("share_url", tag.getUrl());
                                intent.putExtra("share_title", tag.getTitle());
                                intent.putExtra("title", tag.getTitle());
                                intent.putExtra("sn", tag.getSn());
                                intent.putExtra("url", tag.getUrl());
                                mContext.startActivity(intent);
                            } else
                                CommonUtils.showToast(mContext, "活动暂未开始");
                        }

                    }
                }
            });

            // The image area carries the item and the adapter position, the same pair the other
            // click targets use.
            huodongHolder.contentView.setTag(data);
            huodongHolder.contentView.setTag(R.string.add_tag, position);
            huodongHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final XHomeListModel.DataBean tag = (XHomeListModel.DataBean) v.getTag();
                    // The first event label is built from the section name and title; the second
                    // adds the 1-based rank.
                    MobclickAgent.onEvent(DashouApplication.context, "Boutique_game", tag.getName() + "--图片--" + tag.getTitle());

                    //判断活动是否开始
                    if (TextUtils.isEmpty(tag.getUrl())) {
                        Intent intent = new Intent(mContext, XHuodongDetailActivity.class);
                        intent.putExtra("sn", tag.getSn());
                        mContext.startActivity(intent);
                    } else {
                        if (tag.getIs_end() >= 0) {
                            final Intent intent = new Intent(mContext, XHuodongWebViewActivity.class);
                            intent.putExtra("id", tag.getId());
                            intent.putExtra("share_url", tag.getUrl());
                            intent.putExtra("share_title", tag.getTitle());
                            intent.putExtra("title", tag.getTitle());
                            intent.putExtra("sn", tag.getSn());
                            intent.putExtra("url", tag.getUrl());
                            mContext.startActivity(intent);
                        } else
                            CommonUtils.showToast(mContext, "活动暂未开始");
                    }

                    int num = (int) v.getTag(R.string.add_tag);
                    MobclickAgent.onEvent(DashouApplication.context, "Boutique_game_a", tag.getName() + "--" + (getTypePosition(num) + 1) + "--" + tag.getTitle());
                }
            });

            // is_end selects the button label and styling: -1 shows "coming soon" and 0 shows "+
            // join". For 1, is_show chooses between a winners-list label, with a fixed background
            // and the colour for status 3, and an "ended" label. Colours and backgrounds for -1, 0
            // and the ended label come from GiftParams keyed by is_end.
            switch (data.getIs_end()) {
                case -1:
                    huodongHolder.btnText.setText("即将开始");
                    huodongHolder.btnText.setTextColor(mContext.getResources().getColorStateList(GiftParams.getHuodongStatusColor(data.getIs_end())));
                    huodongHolder.btnText.setBackgroundResource(GiftParams.getHuodongStatusBg(data.getIs_end()));
                    break;
                case 0:
                    huodongHolder.btnText.setText("+ 参加");
                    huodongHolder.btnText.setTextColor(mContext.getResources().getColorStateList(GiftParams.getHuodongStatusColor(data.getIs_end())));
                    huodongHolder.btnText.setBackgroundResource(GiftParams.getHuodongStatusBg(data.getIs_end()));
                    break;
                case 1:
                    if (data.isIs_show()) {
                        huodongHolder.btnText.setBackgroundResource(R.drawable.gift_tao_btn);
                        huodongHolder.btnText.setTextColor(mContext.getResources().getColorStateList(GiftParams.getHuodongStatusColor(3)));
                        huodongHolder.btnText.setText("中奖名单");
                    } else {
                        huodongHolder.btnText.setText("已结束");
                        huodongHolder.btnText.setTextColor(mContext.getResources().getColorStateList(GiftParams.getHuodongStatusColor(data.getIs_end())));
                        huodongHolder.btnText.setBackgroundResource(GiftParams.getHuodongStatusBg(data.getIs_end()));
                    }
                    break;
            }

        } else if (holder instanceof TopicViewHolder) {
            TopicViewHolder topicHolder = (TopicViewHolder) holder;

            XHomeListModel.DataBean data = list.get(getTypePosition(position));

            topicHolder.columnTitleText.setText(data.getName());
            topicHolder.titleText.setText(data.getTitle());
            topicHolder.peopleText.setText(data.getVisit_num() + "人参与");

            topicHolder.img.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30), (ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30)) / 4 * 3));
            if (!TextUtils.isEmpty(data.getImg_url())) {
                Glide.with(mContext).load(data.getImg_url()).placeholder(R.drawable.default_pic).into(topicHolder.img);
            } else {
                topicHolder.img.setImageResource(R.drawable.default_pic);
            }
            topicHolder.contentView.setTag(data);
            topicHolder.contentView.setTag(R.string.add_tag, position);
            // OnClickWithStatist gets its module name and label through setModule before
            // super.onClick(v) runs. The topic detail screen is started after that, followed by
            // the ranked event.
            topicHolder.contentView.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View v) {
                    XHomeListModel.DataBean tag = (XHomeListModel.DataBean) v.getTag();
                    super.setModule("Boutique_game", "话题--" + tag.getTitle());
                    super.onClick(v);
                    Intent intent = new Intent(mContext, XTopicDetailActivity.class);
                    intent.putExtra("KEY_ID", tag.getId());
                    intent.putExtra("KEY_TYPE", 1);
                    mContext.startActivity(intent);

                    int num = (int) v.getTag(R.string.add_tag);
                    MobclickAgent.onEvent(DashouApplication.context, "Boutique_game_a", tag.getName() + "--" + (getTypePosition(num) + 1));
                }
            });
            // The "more" link is always made visible for topic rows and opens the full topic list.
            topicHolder.moreText.setVisibility(View.VISIBLE);
            topicHolder.moreText.setTag(R.string.add_tag, position);
            topicHolder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, XTopicOnlyListActivity.class);
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(DashouApplication.context, "Boutique_game", "话题--更多");
                    int num = (int) v.getTag(R.string.add_tag);
                    MobclickAgent.onEvent(DashouApplication.context, "Boutique_game_a", "话题--更多--" + (getTypePosition(num) + 1));
                }
            });
        } else if (holder instanceof H5ViewHolder) {
            H5ViewHolder h5Holder = (H5ViewHolder) holder;

            XHomeListModel.DataBean data = list.get(getTypePosition(position));

            h5Holder.columnTitleText.setText(data.getName());

            // Same 4:3 frame as the activity rows: 990 × 741 on a 1080px screen.
            h5Holder.img.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30), (ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30)) / 4 * 3));
            if (!TextUtils.isEmpty(data.getImg_url())) {
                Glide.with(mContext).load(data.getImg_url()).placeholder(R.drawable.default_pic).into(h5Holder.img);
            } else {
                h5Holder.img.setImageResource(R.drawable.default_pic);
            }

            h5Holder.itemView.setTag(data);
            h5Holder.itemView.setTag(R.string.add_tag, position);
            // The whole H5 row is clickable and is routed by the item's type through
            // gotoDetailView, not to a fixed screen.
            h5Holder.itemView.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View v) {
                    XHomeListModel.DataBean tag = (XHomeListModel.DataBean) v.getTag();
                    super.setModule("Boutique_game", tag.getName() + "--" + tag.getTitle());
                    super.onClick(v);
                    gotoDetailView(tag);

                    int num = (int) v.getTag(R.string.add_tag);
                    MobclickAgent.onEvent(DashouApplication.context, "Boutique_game_a", tag.getName() + "--" + (getTypePosition(num) + 1) + "--" + tag.getTitle());
                }
            });
        } else if (holder instanceof PlayerViewHolder) {
            PlayerViewHolder playerHolder = (PlayerViewHolder) holder;

            XHomeListModel.DataBean data = list.get(getTypePosition(position));


            // The view count is concatenated directly with the suffix text.
            playerHolder.descText.setText(data.getVisit_num() + "次观看");
            playerHolder.columnTitleText.setText(data.getName());
            playerHolder.titleText.setText(data.getTitle());

            // Here the height is (990 * 3) / 4 = 742, one pixel more than the 741 of the / 4 * 3
            // form used elsewhere, because the multiplication happens before the division.
            playerHolder.imgContentView.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30), (ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30)) * 3 / 4));
            if (!TextUtils.isEmpty(data.getImg_url())) {
                Glide.with(mContext).load(data.getImg_url()).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(playerHolder.img);
            } else {
                playerHolder.img.setImageResource(R.drawable.default_pic);
            }

            // The duration badge is hidden when the video time string is null or empty, so the row
            // does not show an empty label.
            if (!TextUtils.isEmpty(data.getVideo_time())) {
                playerHolder.durationText.setVisibility(View.VISIBLE);
                playerHolder.durationText.setText(data.getVideo_time());
            } else {
                playerHolder.durationText.setVisibility(View.GONE);
            }

            playerHolder.moreText.setVisibility(View.VISIBLE);
            playerHolder.moreText.setTag(data);
            playerHolder.moreText.setTag(R.string.add_tag, position);
            playerHolder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XHomeListModel.DataBean tag = (XHomeListModel.DataBean) v.getTag();
                    final Intent intent = new Intent(mContext, XColumnDetailActivity.class);
                    // The column screen receives the section's group_id as "id" and the section
                    // name.
                    intent.putExtra("id", tag.getGroup_id());
                    intent.putExtra("NAME_KEY", tag.getName());
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(DashouApplication.context, "Boutique_game", tag.getName() + "--更多");
                    int num = (int) v.getTag(R.string.add_tag);
                    MobclickAgent.onEvent(DashouApplication.context, "Boutique_game_a", tag.getName() + "--更多--" + (getTypePosition(num) + 1));
                }
            });
            // The content view stores only the adapter position. The click looks the item up in
            // list through getTypePosition at click time instead of using the item bound here.
            playerHolder.contentView.setTag(position);
            playerHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = (int) v.getTag();
                    final XHomeListModel.DataBean data = list.get(getTypePosition(position));
                    MobclickAgent.onEvent(DashouApplication.context, "Boutique_game", data.getName() + "--播放--" + data.getTitle());
                    final Intent intent = new Intent(mContext, XColumnPlayActivity.class);
                    // The player is given the item's url field as KEY_ID, along with the video URL
                    // and the cover image.
                    intent.putExtra("KEY_ID", data.getUrl());
                    intent.putExtra("VIDEO_URL", data.getVideo_url());
                    intent.putExtra("IMG_URL", data.getImg_url());
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(DashouApplication.context, "Boutique_game_a", data.getName() + "--播放--" + (getTypePosition(position) + 1) + "--" + data.getTitle());
                }
            });
        } else {
            // Every remaining holder is the plain game row, which onCreateViewHolder builds for
            // any unmapped view type.
            ItemViewHolder itemHolder = (ItemViewHolder) holder;

            XHomeListModel.DataBean data = list.get(getTypePosition(position));

            // The tag label is hidden completely, with no space kept, when the item has no tag
            // text.
            if (!TextUtils.isEmpty(data.getTag())) {
                itemHolder.tagText.setText(data.getTag());
                itemHolder.tagText.setVisibility(View.VISIBLE);
            } else {
                itemHolder.tagText.setVisibility(View.GONE);
            }
            itemHolder.commentText.setText(data.getComment_count());

            if (data.isIs_ad()) {
                itemHolder.adTagText.setVisibility(View.VISIBLE);
            } else {
                itemHolder.adTagText.setVisibility(View.GONE);
            }
            // The title is set the same way in both branches; only the book icon differs.
            // INVISIBLE keeps its space, so the title does not shift between rows.
            if (data.isIs_book()) {
                itemHolder.bookImg.setVisibility(View.VISIBLE);
                itemHolder.titleText.setText(data.getTitle());
            } else {
                itemHolder.titleText.setText(data.getTitle());
                itemHolder.bookImg.setVisibility(View.INVISIBLE);
            }

            // Type 2 shows a play badge. The same type also decides whether the image click below
            // passes VIDEO_URL.
            if (data.getType() == 2) {
                itemHolder.playTagImg.setVisibility(View.VISIBLE);
            } else {
                itemHolder.playTagImg.setVisibility(View.GONE);
            }

            // A score of 0 or below hides the score text. The placeholder text is still set, so a
            // recycled holder does not keep an old score.
            if (data.getScore() > 0) {
                itemHolder.scoreText.setVisibility(View.VISIBLE);
                itemHolder.scoreText.setText(data.getScore() + " 分");
            } else {
                itemHolder.scoreText.setText("暂无");
                itemHolder.scoreText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.getIntroduce())) {
                // introduce is treated as HTML and rendered through Html.fromHtml. An empty or
                // null value clears the text so a recycled row shows nothing.
                itemHolder.descText.setText(Html.fromHtml(data.getIntroduce()));
            } else {
                itemHolder.descText.setText("");
            }

            // A large image URL takes priority and uses a 4:3 frame (990 × 741 on a 1080px
            // screen). Otherwise the height is half the screen width minus 22 pixels (540 − 22 =
            // 518), and img_url is loaded if it is present.
            if (!TextUtils.isEmpty(data.getLarger_url())) {
                itemHolder.img.setImageResource(R.drawable.default_pic);
                itemHolder.img.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30), (ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30)) / 4 * 3));
                Glide.with(mContext).load(data.getLarger_url()).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(itemHolder.img);
            } else {
                itemHolder.img.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30), ResourceUtils.getWidth(mContext) / 2 - 22));
                if (!TextUtils.isEmpty(data.getImg_url())) {
                    itemHolder.img.setImageResource(R.drawable.default_pic);
                    Glide.with(mContext).load(data.getImg_url()).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(itemHolder.img);
                } else {
                    itemHolder.img.setImageResource(R.drawable.default_pic);
                }
            }

            // The logo is square, one sixth of the screen width: 180 × 180 on a 1080px screen. An
            // empty logo URL shows the launcher icon drawable.
            itemHolder.logoImg.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 6, ResourceUtils.getWidth(mContext) / 6));
            if (!TextUtils.isEmpty(data.getGame_logo())) {
                itemHolder.logoImg.setImageResource(R.drawable.ic_launcher_dark);
                Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_launcher_dark).error(R.drawable.ic_launcher_dark).into(itemHolder.logoImg);
            } else {
                itemHolder.logoImg.setImageResource(R.drawable.ic_launcher_dark);
            }

            itemHolder.itemView.setTag(data);
            // The whole row and the image area both open game detail. The row always passes
            // VIDEO_URL, while the image area passes it only for type 2. Both pass game_id,
            // IMG_URL and IS_HIDE_GAME.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XHomeListModel.DataBean tag = (XHomeListModel.DataBean) v.getTag();
                    Intent intent = new Intent(DashouApplication.context, XGameDetailActivity.class);
                    intent.putExtra("IMG_URL", tag.getImg_url());
                    intent.putExtra("VIDEO_URL", tag.getVideo_url());
                    intent.putExtra("game_id", tag.getGame_id());
                    intent.putExtra("IS_HIDE_GAME", isHideGame);
                    mContext.startActivity(intent);

                    MobclickAgent.onEvent(DashouApplication.context, "Boutique_game", "游戏--" + tag.getTitle());
                }
            });

            itemHolder.imgContentView.setTag(data);
            itemHolder.imgContentView.setTag(R.string.add_tag, position);
            itemHolder.imgContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XHomeListModel.DataBean tag = (XHomeListModel.DataBean) v.getTag();
                    Intent intent = new Intent(DashouApplication.context, XGameDetailActivity.class);
                    intent.putExtra("IMG_URL", tag.getImg_url());
                    intent.putExtra("game_id", tag.getGame_id());
                    if (tag.getType() == 2) {
                        intent.putExtra("VIDEO_URL", tag.getVideo_url());
                    }
                    intent.putExtra("IS_HIDE_GAME", isHideGame);
                    mContext.startActivity(intent);

                    MobclickAgent.onEvent(DashouApplication.context, "Boutique_game", "游戏--" + tag.getTitle());
                }
            });
        }
    }


    /**
     * Converts an adapter position to a list index by removing the notice row: with a notice
     * showing, position 1 becomes 0. Row 0 is the TopItemView in that case, and its branch never
     * calls this.
     */
    public int getTypePosition(int position) {
        if (mBannerData != null) {
            return position - 1;
        } else {
            return position;
        }
    }

    @Override
    public int getItemCount() {
        // Five items with a notice showing give 6 rows; without one, 5. A null list gives 0 even
        // when a notice is set.
        int count = 0;
        if (mBannerData != null) {
            count = 1;
        }
        return list == null ? 0 : (list.size() + count);
    }

    @Override
    public int getItemViewType(int position) {
        // typePosition is the offset of the notice row. Position 0 with a notice returns TOP
        // before list is read.
        int typePosition = 0;
        if (mBannerData != null) {
            if (position == 0) {
                return TYPE_ITEM_TOP;
            } else {
                typePosition = 1;
            }
        }

        // show_type mapping: 1, 3 and 5 go to the tag layout, 2 to theme, 4 to player, 6 to book,
        // 7 to activity, 8 to topic and 9 to H5. Any other value falls through to super, which
        // returns 0 and produces the plain game row. For example, show_type 7 at position 2 with a
        // notice reads list[1] and yields TYPE_ITEM_HUODONG.
        if (list.get(position - typePosition).getShow_type() == 1)
            return TYPE_ITEM_TAG;
        else if (list.get(position - typePosition).getShow_type() == 2)
            return TYPE_ITEM_THEME;
        else if (list.get(position - typePosition).getShow_type() == 3)
            return TYPE_ITEM_TAG;//商城
        else if (list.get(position - typePosition).getShow_type() == 4)
            return TYPE_ITEM_PLAYER;
        else if (list.get(position - typePosition).getShow_type() == 5)
            return TYPE_ITEM_TAG;//评论

        else if (list.get(position - typePosition).getShow_type() == 6)
            return TYPE_ITEM_BOOK;
        else if (list.get(position - typePosition).getShow_type() == 7)
            return TYPE_ITEM_HUODONG;
        else if (list.get(position - typePosition).getShow_type() == 8)
            return TYPE_ITEM_TOPIC;
        else if (list.get(position - typePosition).getShow_type() == 9)
            return TYPE_ITEM_H5;
        else
            return super.getItemViewType(position);
    }

    private static class HeaderItemView extends RecyclerView.ViewHolder {
        ConvenientBanner convenientBanner;

        public HeaderItemView(View itemView) {
            super(itemView);
            convenientBanner = (ConvenientBanner) itemView.findViewById(R.id.convenientBanner);
        }
    }

    private static class LabelItemViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        public LabelItemViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }

    /**
     * Views for the plain game row: tag, title, score, description, ad label, comment count,
     * cover, logo, play badge, image area and book icon.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tagText, titleText, scoreText, descText, adTagText, commentText;
        private ImageView img, logoImg;
        private View playTagImg, imgContentView, bookImg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tagText = (TextView) itemView.findViewById(R.id.tag_text);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            scoreText = (TextView) itemView.findViewById(R.id.score_text);
            descText = (TextView) itemView.findViewById(R.id.desc_text);
            img = (ImageView) itemView.findViewById(R.id.img);
            logoImg = (ImageView) itemView.findViewById(R.id.logo_img);
            adTagText = (TextView) itemView.findViewById(R.id.ad_tag_text);
            playTagImg = itemView.findViewById(R.id.play_tag_img);
            imgContentView = itemView.findViewById(R.id.img_content_view);
            bookImg = itemView.findViewById(R.id.book_img);
            commentText = (TextView) itemView.findViewById(R.id.comment_text);
        }
    }

    /**
     * Header text, "more" link and horizontal inner list shared by show_type 1, 3 and 5 sections.
     */
    private static class TagItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private View moreText, contentView;
        private RecyclerView recyclerView;

        public TagItemViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            moreText = itemView.findViewById(R.id.more_text);
            contentView = itemView.findViewById(R.id.content_view);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }

    /**
     * Notice row: the title text, a clickable area that routes through gotoDetaiView, and a close
     * button that clears the notice.
     */
    private static class TopItemView extends RecyclerView.ViewHolder {
        TextView msgContentText;
        View msgContentView, closeView;

        public TopItemView(View view) {
            super(view);
            msgContentText = (TextView) view.findViewById(R.id.msg_content_text);
            msgContentView = view.findViewById(R.id.msg_content_view);
            closeView = view.findViewById(R.id.msg_content_close);
        }
    }

    /**
     * Topic row: cover image, topic title, participant count, "more" link, a clickable content
     * area and the section title.
     */
    protected class TopicViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView titleText, peopleText, moreText;
        private View contentView;
        private TextView columnTitleText;

        public TopicViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            peopleText = (TextView) itemView.findViewById(R.id.people_text);
            moreText = (TextView) itemView.findViewById(R.id.more_text);
            contentView = itemView.findViewById(R.id.content_view);
            columnTitleText = (TextView) itemView.findViewById(R.id.column_title_text);
        }
    }

    /**
     * Activity row: cover, title, date range, "more" link, section tag, state button, participant
     * count and a clickable content area.
     */
    protected class HuodongViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView titleText, descText, moreText, tagText, btnText;
        private TextView commentText;
        private View contentView;

        public HuodongViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            btnText = (TextView) itemView.findViewById(R.id.btn_text);
            descText = (TextView) itemView.findViewById(R.id.desc_text);
            moreText = (TextView) itemView.findViewById(R.id.more_text);
            tagText = (TextView) itemView.findViewById(R.id.tag_text);
            contentView = itemView.findViewById(R.id.content_view);
            commentText = (TextView) itemView.findViewById(R.id.comment_text);
        }
    }

    /**
     * Theme section: title, "more" link, a 3:1 top image and a two-row horizontal grid.
     */
    protected class ThemeViewHolder extends RecyclerView.ViewHolder {
        private TextView columnTitleText, moreText;
        private ImageView topImg;
        private RecyclerView recyclerView;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            columnTitleText = (TextView) itemView.findViewById(R.id.column_title_text);
            moreText = (TextView) itemView.findViewById(R.id.more_text);
            topImg = (ImageView) itemView.findViewById(R.id.top_img);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }

    /**
     * Video row: the frame holding the cover is sized to 4:3. The duration badge, view count and
     * "more" link sit alongside it.
     */
    protected class PlayerViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText, descText, columnTitleText, moreText, durationText;
        private ImageView img;
        private FrameLayout imgContentView;
        private View contentView;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            imgContentView = (FrameLayout) itemView.findViewById(R.id.img_content_view);
            img = (ImageView) itemView.findViewById(R.id.img);
            descText = (TextView) itemView.findViewById(R.id.desc_text);
            columnTitleText = (TextView) itemView.findViewById(R.id.column_title_text);
            moreText = (TextView) itemView.findViewById(R.id.more_text);
            contentView = itemView.findViewById(R.id.content_view);
            durationText = (TextView) itemView.findViewById(R.id.duration_text);
        }
    }

    /**
     * Booking section: a background image sized to 7:5, the section title, a "more" link and a
     * horizontal inner list.
     */
    protected class BookViewHolder extends RecyclerView.ViewHolder {
        private ImageView bgImg;
        private LinearLayout contentView;
        private TextView columnTitleText, moreText;
        private RecyclerView recyclerView;

        public BookViewHolder(View itemView) {
            super(itemView);
            bgImg = (ImageView) itemView.findViewById(R.id.bg_img);
            contentView = (LinearLayout) itemView.findViewById(R.id.content_view);
            columnTitleText = (TextView) itemView.findViewById(R.id.column_title_text);
            moreText = (TextView) itemView.findViewById(R.id.more_text);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }

    /**
     * H5 row: the section title and a 4:3 image. Clicks are attached to the whole item view.
     */
    protected class H5ViewHolder extends RecyclerView.ViewHolder {
        private TextView columnTitleText, moreText;
        private ImageView img;
        private View contentView;

        public H5ViewHolder(View itemView) {
            super(itemView);
            columnTitleText = (TextView) itemView.findViewById(R.id.column_title_text);
            moreText = (TextView) itemView.findViewById(R.id.more_text);
            contentView = itemView.findViewById(R.id.content_view);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }

    /**
     * Receives true when an inner list or the carousel comes to rest (state 0), and false while
     * one is being dragged or is settling.
     */
    public interface IOnPageScrollStateChanged {
        void onPageScrollStateChanged(boolean state);
    }

    /**
     * May be set or replaced at any time. The listeners read the field on each scroll event, so a
     * new callback also applies to lists that are already bound.
     */
    public void setIOnPageScrollStateChanged(IOnPageScrollStateChanged onPageScrollStateChanged) {
        this.mIOnPageScrollStateChanged = onPageScrollStateChanged;
    }

    /**
     * Routes a section item by type. Type 1 uses game_id; the other handled types take their
     * target id from url. Types 5, 6, 8 and 9 all open topic detail, 11 opens the mall, 12 the
     * video player and 13 the comment screen. Any type not listed here does nothing.
     */
    private void gotoDetailView(XHomeListModel.DataBean data) {
        if (data.getType() == 1) {
            Intent intent = new Intent(mContext, XGameDetailActivity.class);
            intent.putExtra("game_id", data.getGame_id());
            intent.putExtra("title", data.getGame_name());
            mContext.startActivity(intent);
        } else if (data.getType() == 2) {
            Intent intent = new Intent(mContext, XGameDetailActivity.class);
            intent.putExtra("game_id", data.getUrl());
            intent.putExtra("title", data.getTitle());
            mContext.startActivity(intent);
        } else if (data.getType() == 4) {
            Intent intent = new Intent(mContext, XHuodongDetailActivity.class);
            intent.putExtra("sn", data.getUrl());
            mContext.startActivity(intent);
        } else if (data.getType() == 100) {
            Intent intent = new Intent(mContext, XHuodongWebViewActivity.class);
            intent.putExtra("id", data.getId());
            intent.putExtra("title", data.getTitle());
            intent.putExtra("url", data.getUrl());
            intent.putExtra("share_title", data.getTitle());
            intent.putExtra("share_url", data.getUrl());
            mContext.startActivity(intent);
        } else if (data.getType() == 6) {
            Intent intent = new Intent(mContext, XTopicDetailActivity.class);
            intent.putExtra("KEY_ID", data.getUrl());
            intent.putExtra("KEY_TITLE", data.getTitle());
            mContext.startActivity(intent);
        } else if (data.getType() == 5) {
            Intent intent = new Intent(mContext, XTopicDetailActivity.class);
            intent.putExtra("KEY_ID", data.getUrl());
            intent.putExtra("KEY_TITLE", data.getTitle());
            mContext.startActivity(intent);
        } else if (data.getType() == 7) {
            Intent intent = new Intent(mContext, XThemeDetailActivity.class);
            intent.putExtra("ID_KEY", data.getUrl());
            intent.putExtra("TITLE_KEY", data.getTitle());
            mContext.startActivity(intent);
        } else if (data.getType() == 8 || data.getType() == 9) {
            Intent intent = new Intent(mContext, XTopicDetailActivity.class);
            intent.putExtra("KEY_ID", data.getUrl());
            intent.putExtra("KEY_TITLE", data.getTitle());
            mContext.startActivity(intent);
        } else if (data.getType() == 11) {
            // A url of "-1" opens the mall's main page instead of a single mall item.
            if (data.getUrl().equals("-1")) {
                mContext.startActivity(new Intent(mContext, XMallMainActivity.class));
            } else {
                Intent intent = new Intent(mContext, XMallDetailActivity.class);
                intent.putExtra("ID_KEY", data.getUrl());
                intent.putExtra("title", data.getTitle());
                mContext.startActivity(intent);
            }
        } else if (data.getType() == 12) {
            Intent intent = new Intent(mContext, XColumnPlayActivity.class);
            intent.putExtra("KEY_ID", data.getUrl());
            intent.putExtra("VIDEO_URL", data.getVideo_url());
            intent.putExtra("IMG_URL", data.getImg_url());
            mContext.startActivity(intent);
        } else if (data.getType() == 13) {
            Intent intent = new Intent(mContext, XPlayerCommentActivity.class);
            intent.putExtra("KEY_ID", data.getUrl());
            intent.putExtra("KEY_TYPE", 10);
            mContext.startActivity(intent);
        }
    }


    /**
     * Routes a notice or carousel entry by type. Most types read their target id from game_id,
     * while type 100 opens the web page with its own url and share fields. Types 8 and 9 open the
     * video player when video_url is non-empty, and topic detail otherwise. Any type not listed
     * here does nothing.
     */
    public void gotoDetaiView(BannerData sbb) {
        if (sbb.getType() == 1) {
            Intent intent = new Intent(mContext, XGameDetailActivity.class);
            intent.putExtra("game_id", sbb.getGame_id());
            intent.putExtra("title", sbb.getTitle());
            mContext.startActivity(intent);
        } else if (sbb.getType() == 10) {
            Intent intent = new Intent(mContext, XHuodongDetailActivity.class);
            intent.putExtra("sn", sbb.getGame_id());
            mContext.startActivity(intent);
        } else if (sbb.getType() == 100) {
            Intent intent = new Intent(mContext, XHuodongWebViewActivity.class);
            intent.putExtra("title", sbb.getTitle());
            intent.putExtra("url", sbb.getUrl());
            intent.putExtra("id", sbb.getId());
            intent.putExtra("share_title", sbb.getShare_title());
            intent.putExtra("share_url", sbb.getShare_url());
            mContext.startActivity(intent);
        } else if (sbb.getType() == 6) {
            Intent intent = new Intent(mContext, ArticleDetailActivity.class);
            intent.putExtra("ARTICLE_ID_KEY", sbb.getGame_id());
            mContext.startActivity(intent);
        } else if (sbb.getType() == 5) {
            Intent intent = new Intent(mContext, XGiftDetailActivity.class);
            intent.putExtra("f_id", sbb.getGame_id());
            mContext.startActivity(intent);
        } else if (sbb.getType() == 7) {
            Intent intent = new Intent(mContext, XThemeDetailActivity.class);
            intent.putExtra("ID_KEY", sbb.getGame_id());
            intent.putExtra("TITLE_KEY", sbb.getTitle());
            mContext.startActivity(intent);
        } else if (sbb.getType() == 8 || sbb.getType() == 9) {
            // A non-empty video URL sends the entry to the player with its image. An empty one
            // opens it as a topic, both keyed by game_id.
            if (!TextUtils.isEmpty(sbb.getVideo_url())) {
                Intent intent = new Intent(mContext, XColumnPlayActivity.class);
                intent.putExtra("KEY_ID", sbb.getGame_id());
                intent.putExtra("VIDEO_URL", sbb.getVideo_url());
                intent.putExtra("IMG_URL", sbb.getImg());
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, XTopicDetailActivity.class);
                intent.putExtra("KEY_ID", sbb.getGame_id());
                intent.putExtra("KEY_TITLE", sbb.getTitle());
                mContext.startActivity(intent);
            }

        } else if (sbb.getType() == 11) {
            // A game_id of "-1" opens the mall's main page. Any other value is treated as a mall
            // item id.
            if (sbb.getGame_id().equals("-1")) {
                mContext.startActivity(new Intent(mContext, XMallMainActivity.class));
            } else {
                Intent intent = new Intent(mContext, XMallDetailActivity.class);
                intent.putExtra("ID_KEY", sbb.getGame_id());
                intent.putExtra("title", sbb.getTitle());
                mContext.startActivity(intent);
            }
        }
    }
}
