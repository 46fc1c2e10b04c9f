/*
 * Drives a RecyclerView for a two-part gift page. The first part has one row per section in
 * mainlist, chosen by the section's type: a carousel header, a banner image, or a titled nested
 * list of guess, luxury or hot items. The second part appears once addList has supplied flat
 * entries: a title row, then one row per entry. getItemCount, getItemViewType and getItemPosition
 * share one index layout, where positions below mainlist.size() are sections, that exact size is
 * the title, and later positions map back into list. Every inner list and the carousel report idle
 * or scrolling through the single listener set by setIOnPageScrollStateChanged. Clicks open detail
 * screens directly, through gotoDetail, or claim a gift through GiftController.
 */
package com.renledex.dashou.newframe.modules.main.gift;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselRecycleView;
import com.azoft.carousellayoutmanager.DefaultChildSelectionListener;
import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.GiftControllerListener;
import com.renledex.dashou.base.GiftParams;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.circle.XTopicDetailActivity;
import com.renledex.dashou.newframe.modules.column.XColumnPlayActivity;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.newframe.modules.gift.XGiftGuessActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongDetailActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongWebViewActivity;
import com.renledex.dashou.newframe.modules.mall.XMallDetailActivity;
import com.renledex.dashou.newframe.modules.mall.XMallMainActivity;
import com.renledex.dashou.newframe.modules.models.XGiftMainModel;
import com.renledex.dashou.newframe.modules.theme.XThemeDetailActivity;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.renledex.dashou.ui.busi.GiftController;
import com.renledex.dashou.ui.module.gift.model.GiftModel;
import com.renledex.dashou.ui.widget.decoration.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class XGiftMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context mContext;
    /**
     * Section rows, indexed directly by adapter position. getItemViewType reads it without a null
     * check, so it must be non-null whenever the adapter is laid out.
     */
    List<XGiftMainModel.DataBeanX> mainlist;
    /**
     * Flat entries shown after the title row. While it is null, getItemCount adds neither the
     * title row nor any flat rows.
     */
    List<GiftModel.DataEntity.LuxuryListEntity> list;

    /**
     * View type ids run consecutively from 1000 for a flat row up to 1008 for an unrecognised
     * section. getItemViewType produces them, and onCreateViewHolder and onBindViewHolder compare
     * against them.
     */
    private int TYPE_ITEM_NORMAL = 1000;
    private int TYPE_ITEM_NORMAL_HEADER = TYPE_ITEM_NORMAL + 1;
    private int TYPE_ITEM_HEADER = TYPE_ITEM_NORMAL_HEADER + 1;
    private int TYPE_ITEM_BOTTOM = TYPE_ITEM_HEADER + 1;
    private int TYPE_ITEM_GUESS = TYPE_ITEM_BOTTOM + 1;
    private int TYPE_ITEM_LUXURY = TYPE_ITEM_GUESS + 1;
    private int TYPE_ITEM_HOT = TYPE_ITEM_LUXURY + 1;
    private int TYPE_ITEM_TITLE = TYPE_ITEM_HOT + 1;
    private int TYPE_ITEM_UNKNOWN = TYPE_ITEM_TITLE + 1;

    /**
     * Without a section list, an empty one is used, so only the title and flat rows show.
     */
    public XGiftMainAdapter(Context context) {
        this.mContext = context;
        mainlist = new ArrayList<>();
        GiftController.instance();
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes to that list show
     * up after the next refresh.
     */
    public XGiftMainAdapter(Context context, List<XGiftMainModel.DataBeanX> list) {
        this.mContext = context;
        mainlist = list;
        GiftController.instance();
    }

    /**
     * The first non-null call adopts the given list object, and later calls append into that same
     * object. A null argument on the first call leaves the flat part absent. No notify call is
     * made here, so the caller must refresh the RecyclerView after adding.
     */
    public void addList(List<GiftModel.DataEntity.LuxuryListEntity> list) {
        if (this.list == null) {
            this.list = list;
        } else {
            this.list.addAll(list);
        }
    }

    /**
     * Guess, luxury and hot sections all inflate the same layout into ItemMainViewHolder, and
     * onBindViewHolder tells them apart again by view type. RecyclerView pools holders per view
     * type, so a holder first bound as one kind is only ever rebound as that kind.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM_HEADER) {
            return new HeaderItemView(LayoutInflater.from(mContext).inflate(R.layout.x_gift_main_top_itemview,
                    parent, false));
        } else if (viewType == TYPE_ITEM_GUESS) {
            return new ItemMainViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.x_gift_main_guess_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_NORMAL_HEADER) {
            return new BannerImgItemView(LayoutInflater.from(mContext)
                    .inflate(R.layout.x_gift_main_banner_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_LUXURY) {

            return new ItemMainViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.x_gift_main_guess_itemview, parent, false));

        } else if (viewType == TYPE_ITEM_HOT) {

            return new ItemMainViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.x_gift_main_guess_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_TITLE) {
            return new TitleItemView(LayoutInflater.from(mContext).inflate(R.layout.x_gift_main_title_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_UNKNOWN) {
            // An unrecognised section type gets a bare View with no content, so it occupies a
            // position but shows nothing.
            return new RecyclerView.ViewHolder(new View(mContext)) {
            };
        }
        // Anything not matched above, in practice TYPE_ITEM_NORMAL, becomes a flat gift row.
        // TitleItemView has no bind branch, so the title row shows exactly what its layout holds.
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_gift_main_itemview, parent, false));
    }

    /**
     * Dispatches on the holder's class. Section holders read mainlist at the raw position, and
     * flat holders translate the position through getItemPosition first.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemMainViewHolder) {
            ItemMainViewHolder itemMainViewHolder = (ItemMainViewHolder) holder;
            // Section positions equal mainlist indexes, so no translation is needed here.
            final XGiftMainModel.DataBeanX itemData = mainlist.get(position);
            itemMainViewHolder.titleText.setText(itemData.getTitle());

            if (getItemViewType(position) == TYPE_ITEM_GUESS) {
                // A null layout manager marks a freshly created holder. Setting up the manager,
                // decoration and scroll listener only then keeps recycled holders from stacking
                // extra decorations and listeners on every bind.
                if (itemMainViewHolder.recyclerView.getLayoutManager() == null) {

                    itemMainViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

                    // Disabling nested scrolling stops the inner horizontal list from dispatching
                    // nested scroll events to the outer list.
                    itemMainViewHolder.recyclerView.setNestedScrollingEnabled(false);
                    itemMainViewHolder.recyclerView.addItemDecoration(new SpacesItemDecoration(true, true));

                    itemMainViewHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);

                            // Idle reports true, while dragging or settling reports false. The
                            // field is read when each event fires, so a listener set after binding
                            // still receives events.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {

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
                // A new sub-adapter is built on every bind, so the nested list always reflects the
                // current section data.
                XGiftMainGuessSubAdapter guessSubAdapter = new XGiftMainGuessSubAdapter(mContext, itemData.getData());
                itemMainViewHolder.recyclerView.setAdapter(guessSubAdapter);

            } else if (getItemViewType(position) == TYPE_ITEM_HOT) {
                if (itemMainViewHolder.recyclerView.getLayoutManager() == null) {

                    // Hot items are laid out two per row instead of in a horizontal strip.
                    itemMainViewHolder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));

                    itemMainViewHolder.recyclerView.setNestedScrollingEnabled(false);

                    itemMainViewHolder.recyclerView.addItemDecoration(
                            new SpacesItemDecoration(true, true));

                    itemMainViewHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);

                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {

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

                XGiftMainHotSubAdapter hotGuessSubAdapter = new XGiftMainHotSubAdapter(mContext, itemData.getData());
                itemMainViewHolder.recyclerView.setAdapter(hotGuessSubAdapter);

            } else if (getItemViewType(position) == TYPE_ITEM_LUXURY) {

                if (itemMainViewHolder.recyclerView.getLayoutManager() == null) {

                    itemMainViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

                    itemMainViewHolder.recyclerView.setNestedScrollingEnabled(false);

                    itemMainViewHolder.recyclerView.addItemDecoration(
                            new SpacesItemDecoration(true, true));

                    itemMainViewHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);

                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {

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

                XGiftMainLuxurySubAdapter luxurySubAdapter = new XGiftMainLuxurySubAdapter(mContext, itemData.getData());
                itemMainViewHolder.recyclerView.setAdapter(luxurySubAdapter);
            }

            // Only section type 2, the guess section, gets a "more" button, and it opens the guess
            // screen.
            if (itemData.getType() == 2) {
                itemMainViewHolder.moreBtn.setVisibility(View.VISIBLE);
                itemMainViewHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, XGiftGuessActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                // Holders are reused, so the button must be hidden explicitly for other section
                // types.
                itemMainViewHolder.moreBtn.setVisibility(View.GONE);
            }

        } else if (holder instanceof HeaderItemView) {

            HeaderItemView headerItemView = (HeaderItemView) holder;

            // Height is half the ResourceUtils width plus 100. For example, a width of 1080 gives
            // 1080 / 2 + 100 = 640.
            headerItemView.itemPicker.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.getWidth(mContext) / 2 + 100));

            final XGiftMainHeaderAdapter headerSubAdapter = new XGiftMainHeaderAdapter(mContext, mainlist.get(position).getData());
            headerItemView.itemPicker.setAdapter(headerSubAdapter);


            // A click on the centred carousel child is turned into that child's layout position
            // and handed to the header sub-adapter built in this bind.
            DefaultChildSelectionListener.initCenterItemListener(new DefaultChildSelectionListener.OnCenterItemClickListener() {
                @Override
                public void onCenterItemClicked(@NonNull final RecyclerView recyclerView,
                                                @NonNull final CarouselLayoutManager carouselLayoutManager, @NonNull final View v) {

                    final int clickPosition = recyclerView.getChildLayoutPosition(v);
                    headerSubAdapter.gotoDetailView(clickPosition);
                }
            }, (headerItemView.itemPicker), headerItemView.itemPicker.getCarouselLayoutManager());


            headerItemView.itemPicker.setNestedScrollingEnabled(false);
            // Carousel scrolling reports idle or busy through the same listener as the nested
            // section lists.
            headerItemView.itemPicker.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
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

        } else if (holder instanceof BannerImgItemView) {
            final XGiftMainModel.DataBeanX itemData = mainlist.get(position);
            BannerImgItemView imgItemView = (BannerImgItemView) holder;

            // Only the first element of the section's data is shown. A null or empty list hides
            // the image instead.
            if (itemData.getData() != null && !itemData.getData().isEmpty()) {
                // The banner spans the full ResourceUtils width at a third of that height. For
                // example, a width of 1080 gives 1080 by 360.
                imgItemView.giftAdImg.setLayoutParams(
                        new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext), ResourceUtils.getWidth(mContext) / 3));


                Glide.with(mContext).load(itemData.getData().get(0).getImg()).
                        placeholder(R.drawable.default_pic).
                        into(imgItemView.giftAdImg);
                imgItemView.giftAdImg.setVisibility(View.VISIBLE);
                // The entry rides on the view's tag so the shared click handler reads back the
                // entry of the current bind.
                imgItemView.itemView.setTag(itemData.getData().get(0));
                imgItemView.itemView.setOnClickListener(new OnClickWithStatist() {
                    @Override
                    public void onClick(View v) {

                        XGiftMainModel.DataBeanX.DataBean data = (XGiftMainModel.DataBeanX.DataBean) v.getTag();
                        super.setModule("PACKAGE_HOME_MIDDLE_CAROUSEL", data.getTitle());
                        super.onClick(v);
                        // The entry's url is passed as gotoDetail's key, which is read as a gift
                        // id, game id, web address or other target depending on the type.
                        gotoDetail(data.getId(), Integer.valueOf(data.getType()), data.getUrl(), data.getTitle(),
                                data.getShare_url(), data.getShare_title(), data.getVideo_url(), data.getImg());

                    }
                });
            } else {

                // Hiding the image leaves the row without visible content when the section has no
                // data.
                imgItemView.giftAdImg.setVisibility(View.GONE);
            }

        } else if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Flat rows sit after the sections and the title row, so the index is shifted by
            // getItemPosition.
            final GiftModel.DataEntity.LuxuryListEntity data = list.get(getItemPosition(position));
            itemHolder.nameText.setText(data.getTitle());
            itemHolder.descText.setText(data.getDescription());

            // The logo is sized to a fifth of the ResourceUtils width on each side, and is only
            // loaded when a logo address is present.
            if (data.getGame_logo() != null && !data.getGame_logo().isEmpty()) {
                itemHolder.img.setLayoutParams(

                        new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 5, ResourceUtils.getWidth(mContext) / 5));

                Glide.with(mContext).load(data.getGame_logo())
                        .placeholder(R.drawable.ic_launcher_dark)
                        .error(R.mipmap.x_ic_default)
                        .into(itemHolder.img);
            }


            // The bar takes the remaining value cast to int, while the label prints the value
            // unconverted with a percent sign.
            itemHolder.horizontalProgressBar.setProgress((int) data.getRemain());
            itemHolder.progressbarText.setText(data.getRemain() + "%");

            // A value of 1 shows the fixed "已领取" label in the ended style. A value of 0 takes the
            // label, text colour and background from GiftParams by status. Any other value leaves
            // the button as the previous bind set it.
            if (data.getIs_get_card() == 1) {
                itemHolder.giftBtnText.setText("已领取");
                itemHolder.giftBtnText.setTextColor(mContext.getResources().getColor(R.color.gift_text_end_color));
                itemHolder.giftBtnText.setBackgroundResource(R.drawable.gift_end_btn_unselected);
            } else if (data.getIs_get_card() == 0) {
                itemHolder.giftBtnText.setText(GiftParams.getGiftStatus(data.getStatus()));
                itemHolder.giftBtnText.setTextColor(
                        mContext.getResources().getColorStateList(GiftParams.getGiftStatusTextColorNew(data.getStatus())));
                itemHolder.giftBtnText.setBackgroundResource(GiftParams.getEventStatusBgNew(data.getStatus()));
            }

            itemHolder.itemView.setTag(data);
            itemHolder.giftBtnText.setTag(data);
            // Tapping the row always opens the gift detail screen, keyed by ft_id, after the
            // statistics call.
            itemHolder.itemView.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View v) {

                    GiftModel.DataEntity.LuxuryListEntity data = (GiftModel.DataEntity.LuxuryListEntity) v.getTag();
                    super.setModule("PACKAGE_HOME_PAGE_NEW", data.getTitle());
                    super.onClick(v);

                    Intent intent = new Intent(mContext, XGiftDetailActivity.class);
                    intent.putExtra("f_id", data.getFt_id());
                    mContext.startActivity(intent);

                }
            });
            // This overwrites the entry tag set just above, so the button's handler receives the
            // adapter position instead.
            itemHolder.giftBtnText.setTag(position);
            itemHolder.giftBtnText.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View v) {

                    final int position = (int) v.getTag();

                    // The entry is looked up again at click time from the stored position, through
                    // the same getItemPosition shift.
                    final GiftModel.DataEntity.LuxuryListEntity data =
                            list.get(getItemPosition(position));
                    super.setModule("PACKAGE_HOME_PAGE_NEW", "领取--" + data.getTitle());
                    super.onClick(v);
                    // A claim is started only when GiftParams allows the status and the card is
                    // not yet taken. Every other case falls through to the detail screen.
                    if (GiftParams.canClick(data.getStatus()) && data.getIs_get_card()
                            == 0)
                    {
                        GiftController.instance().startToQiang(mContext,
                                data.getStatus(), data.getFt_id(),
                                new GiftControllerListener() {
                                    @Override
                                    public void onControllerBack(boolean success, String str) {
                                        if (success) {
                                            // Only a successful claim on an entry whose status is
                                            // 3 marks it as taken. notifyDataSetChanged then
                                            // rebinds every row so the button switches to the
                                            // claimed style.
                                            if (data.getStatus() == 3) {
                                                if (data.getStatus() == 3) {
                                                    // The captured entry is marked, whatever entry is
                                                    // at that position when the callback returns.
                                                    data.setIs_get_card(1);
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onShowProgress() {

                                    }
                                },
                                data.getGame_name(), data.getGame_id(),
                                !TextUtils.isEmpty(data.getSoft_url()));
                    } else {
                        Intent intent = new Intent(mContext, XGiftDetailActivity.class);
                        intent.putExtra("f_id", data.getFt_id());
                        mContext.startActivity(intent);
                    }
                }
            });


        }


    }

    /**
     * Maps an adapter position to an index in list. Positions past the title subtract the section
     * count plus one. For example, with 3 sections the title sits at 3 and position 4 gives 4 - 3
     * - 1 = 0. Positions at or below mainlist.size() are returned unchanged.
     */
    public int getItemPosition(int position) {

        if (position > mainlist.size()) {

            return (position - mainlist.size() - 1);
        } else {
            return position;
        }
    }

    /**
     * Counts the sections, plus the title row and the flat entries when list is non-null. For
     * example, 3 sections and 5 entries give 3 + 5 + 1 = 9 rows: sections 0 to 2, the title at 3,
     * and entries at 4 to 8.
     */
    @Override
    public int getItemCount() {
        int size = 0;
        if (mainlist == null) {
            size = 0;

        } else {
            size = mainlist.size();
        }

        if (list != null) {

            size = size + list.size() + 1;
        }

        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Section types map 1 to carousel header, 2 to guess, 3 to luxury, 4 to banner image and 5
        // to hot.
        if (position < mainlist.size()) {

            if (mainlist.get(position).getType() == 1) {
                return TYPE_ITEM_HEADER;
            } else if (mainlist.get(position).getType() == 2) {
                return TYPE_ITEM_GUESS;
            } else if (mainlist.get(position).getType() == 3) {

                return TYPE_ITEM_LUXURY;
            } else if (mainlist.get(position).getType() == 4) {
                return TYPE_ITEM_NORMAL_HEADER;
            } else if (mainlist.get(position).getType() == 5) {
                return TYPE_ITEM_HOT;
            }
            // Any other section type falls back to the empty placeholder holder.
            return TYPE_ITEM_UNKNOWN;
        } else if (position == mainlist.size()) {

            // The first position after the sections is always the title row, but getItemCount only
            // includes it when list is non-null.
            return TYPE_ITEM_TITLE;
        }


        // Reached only for rows after the title, which are bound through getItemPosition as flat
        // rows.
        return TYPE_ITEM_NORMAL;
    }

    /**
     * Opens a screen chosen by defaultType. Each target gets its own extra names, and key carries
     * the target's id or address. Types without a branch, such as 6, 7 or 10, do nothing.
     */
    private void gotoDetail(String id, int defaultType, String key, String title,
                            String share_url, String share_title,
                            String videoUrl, String imgUrl) {

        if (defaultType == 1) {// 礼包id
            Intent intent = new Intent(mContext, XGiftDetailActivity.class);
            intent.putExtra("f_id", key);
            mContext.startActivity(intent);

        } else if (defaultType == 2) { // 游戏详情页面 游戏id
            Intent intent = new Intent(mContext, XGameDetailActivity.class);
            intent.putExtra("game_id", key);
            intent.putExtra("title", title);
            mContext.startActivity(intent);
        } else if (defaultType == 3) { // web
            Intent intent = new Intent(mContext, ToWebViewActivity.class);
            intent.putExtra("url", key);
            intent.putExtra("title", title);
            mContext.startActivity(intent);
        } else if (defaultType == 4) { // 活动详情页面
            Intent intent = new Intent(mContext, XHuodongDetailActivity.class);
            intent.putExtra("sn", key);
            mContext.startActivity(intent);

        } else if (defaultType == 5) { // 主题详情页面
            Intent intent = new Intent(mContext, XThemeDetailActivity.class);
            intent.putExtra("ID_KEY", key);
            intent.putExtra("TITLE_KEY", title);
            mContext.startActivity(intent);

        } else if (defaultType == 8 || defaultType == 9) { // 圈子详情

            // Types 8 and 9 play a video when a video address is present, and otherwise open the
            // topic detail screen.
            if (!TextUtils.isEmpty(videoUrl)) {
                Intent intent = new Intent(mContext, XColumnPlayActivity.class);
                intent.putExtra("KEY_ID", key);
                intent.putExtra("VIDEO_URL", videoUrl);
                intent.putExtra("IMG_URL", imgUrl);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, XTopicDetailActivity.class);
                intent.putExtra("KEY_ID", key);
                intent.putExtra("KEY_TITLE", title);
                mContext.startActivity(intent);
            }
        } else if (defaultType == 11) {// 商城
            // A key of "-1" opens the mall's main screen. Any other key opens that mall item.
            if (key.equals("-1")) {

                Intent intent = new Intent(mContext, XMallMainActivity.class);
                mContext.startActivity(intent);

            } else {
                Intent intent = new Intent(mContext, XMallDetailActivity.class);
                intent.putExtra("ID_KEY", key);
                intent.putExtra("title", title);
                mContext.startActivity(intent);
            }

        } else if (defaultType == 100) {

            // Type 100 is the only branch that forwards id and the share title and address.
            Intent intent = new Intent(mContext, XHuodongWebViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", key);
            intent.putExtra("id", id);
            intent.putExtra("share_title", share_title);
            intent.putExtra("share_url", share_url);
            mContext.startActivity(intent);
        }

    }

    /**
     * One listener shared by every nested list and the carousel. While it is null, scroll state
     * changes are dropped.
     */
    XGiftAdapter.IOnPageScrollStateChanged mIOnPageScrollStateChanged;

    public void setIOnPageScrollStateChanged(XGiftAdapter.IOnPageScrollStateChanged mIOnPageScrollStateChanged) {
        this.mIOnPageScrollStateChanged = mIOnPageScrollStateChanged;
    }

    /**
     * isIdle is true when the scroll state becomes idle and false for any other state.
     */
    public interface IOnPageScrollStateChanged {
        void onPageScrollStateChanged(boolean isIdle);
    }


    /**
     * Inner rather than static, so instances are tied to an adapter instance. It holds the views
     * of one flat gift row.
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView nameText;
        private ProgressBar horizontalProgressBar;
        private TextView progressbarText;
        private TextView descText;
        private TextView giftBtnText;

        public ItemViewHolder(View itemView) {
            super(itemView);

            img = (ImageView) itemView.findViewById(R.id.img);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            horizontalProgressBar = (ProgressBar) itemView.findViewById(R.id.horizontal_progressBar);
            progressbarText = (TextView) itemView.findViewById(R.id.progressbar_text);
            descText = (TextView) itemView.findViewById(R.id.desc_text);
            giftBtnText = (TextView) itemView.findViewById(R.id.gift_btn_text);
        }
    }


    protected static class TitleItemView extends RecyclerView.ViewHolder {

        private TextView titleText;
        private ImageView tagImg;

        public TitleItemView(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.title_text);
            tagImg = (ImageView) itemView.findViewById(R.id.tag_img);

        }
    }

    protected static class BannerImgItemView extends RecyclerView.ViewHolder {

        private ImageView giftAdImg;
        private TextView titleText;
        private ImageView tagImg;

        public BannerImgItemView(View itemView) {
            super(itemView);
            giftAdImg = (ImageView) itemView.findViewById(R.id.gift_ad_img);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            tagImg = (ImageView) itemView.findViewById(R.id.tag_img);
        }
    }

    /**
     * Holds the carousel that onBindViewHolder sizes, fills and wires on each bind.
     */
    private static class HeaderItemView extends RecyclerView.ViewHolder {


        private CarouselRecycleView itemPicker;

        public HeaderItemView(View itemView) {
            super(itemView);
            itemPicker = (CarouselRecycleView) itemView.findViewById(R.id.item_picker);

        }
    }

    /**
     * Shared by the guess, luxury and hot sections. The nested recyclerView is configured on its
     * first bind according to the section kind.
     */
    private static class ItemMainViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private View moreBtn;
        private View contentView;
        private RecyclerView recyclerView;

        public ItemMainViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.title_text);
            moreBtn = itemView.findViewById(R.id.more_btn);
            contentView = itemView.findViewById(R.id.content_view);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);


        }
    }
}
