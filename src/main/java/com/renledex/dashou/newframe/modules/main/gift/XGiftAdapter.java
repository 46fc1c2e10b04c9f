/*
 * Builds the gift home list. Row 0 is a carousel header. An optional "guess" strip follows. Then
 * three title rows come, two of them followed by optional luxury and hot horizontal strips. Normal
 * gift rows from list come last. getItemCount, getItemViewType and getItemPosition each walk the
 * same layout, adding one slot per row. Any row added or reordered must be changed in all three,
 * or normal rows will read the wrong list index. mGiftModel feeds the header, strips, banners and
 * titles. Clicks open detail activities, or claim a gift through GiftController and refresh the
 * list.
 */
package com.renledex.dashou.newframe.modules.main.gift;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.GiftControllerListener;
import com.renledex.dashou.base.GiftParams;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.newframe.modules.gift.XGiftGuessActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongDetailActivity;
import com.renledex.dashou.newframe.modules.theme.XThemeDetailActivity;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.renledex.dashou.ui.busi.GiftController;
import com.renledex.dashou.ui.module.gift.model.GiftModel;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;

import java.util.List;

/**
 * 礼包适配器
 */

@Deprecated
public class XGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Source of the header carousel, guess, luxury, hot and banner lists; the counting and binding
     * code read it directly on every call.
     */
    GiftModel mGiftModel;
    Context mContext;
    /**
     * Normal gift rows shown after the last title row; a null list contributes no rows to
     * getItemCount.
     */
    List<GiftModel.DataEntity.LuxuryListEntity> list;

    /**
     * View type ids are consecutive ints starting at 1000. onCreateViewHolder sends any id it does
     * not match, including TYPE_ITEM_NORMAL, to the normal gift item layout.
     */
    private int TYPE_ITEM_NORMAL = 1000;// 默认


    private int TYPE_ITEM_NORMAL_HEADER = TYPE_ITEM_NORMAL + 1;// 默认header
    private int TYPE_ITEM_HEADER = TYPE_ITEM_NORMAL_HEADER + 1;// 滚动图片
    private int TYPE_ITEM_BOTTOM = TYPE_ITEM_HEADER + 1;
    private int TYPE_ITEM_GUESS = TYPE_ITEM_BOTTOM + 1;//猜你喜欢
    private int TYPE_ITEM_LUXURY = TYPE_ITEM_GUESS + 1;//豪华礼包
    private int TYPE_ITEM_HOT = TYPE_ITEM_LUXURY + 1;//热门推荐
    private int TYPE_ITEM_SOLE = TYPE_ITEM_HOT + 1;

    /**
     * Both constructors call GiftController.instance() and discard the result; the two-argument
     * form also supplies the model that every layout method reads.
     */
    public XGiftAdapter(Context c) {
        this.mContext = c;
        GiftController.instance();
    }

    public XGiftAdapter(Context c, GiftModel m) {
        this.mContext = c;
        this.mGiftModel = m;
        GiftController.instance();
    }


    /**
     * The first call keeps the caller's list object itself, so later calls append into that same
     * object. Nothing here notifies the RecyclerView, so callers must trigger a refresh.
     */
    public void addList(List<GiftModel.DataEntity.LuxuryListEntity> list) {
        if (this.list == null) {
            this.list = list;
        } else {
            this.list.addAll(list);
        }
    }


    /**
     * Holds the top carousel, the "guess" container whose visibility follows the guess list, and
     * the "more" button.
     */
    private static class HeaderItemView extends RecyclerView.ViewHolder {
        private View giftGuessView;
        private DiscreteScrollView itemPicker;
        private View btn;

        public HeaderItemView(View itemView) {
            super(itemView);
            itemPicker = (DiscreteScrollView) itemView.findViewById(R.id.item_picker);
            giftGuessView = itemView.findViewById(R.id.gift_guess_view);
            btn = itemView.findViewById(R.id.more_btn);
        }
    }

    /**
     * Shared by the guess, luxury and hot rows, which all inflate the same layout holding one
     * nested RecyclerView.
     */
    protected class LuxuryViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;

        public LuxuryViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }

    /**
     * Normal gift row: logo, title, description, remaining-percentage bar with its label, and the
     * claim button.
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

    /**
     * Title row placed before a section; it can also show a banner image.
     */
    protected static class MiddleImgItemView extends RecyclerView.ViewHolder {

        private ImageView giftAdImg;
        private TextView titleText;
        private ImageView tagImg;

        public MiddleImgItemView(View itemView) {
            super(itemView);
            giftAdImg = (ImageView) itemView.findViewById(R.id.gift_ad_img);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            tagImg = (ImageView) itemView.findViewById(R.id.tag_img);
        }
    }

    /**
     * Row holder with button, title, category, popularity and image views; onCreateViewHolder here
     * never creates it.
     */
    private static class GuessItemView extends RecyclerView.ViewHolder {
        public View btn;
        public TextView titleText;
        public TextView categoryText;
        public TextView popularityText;
        public ImageView img;

        public GuessItemView(View view) {
            super(view);
            btn = view.findViewById(R.id.gift_guess_btn);
            titleText = (TextView) view.findViewById(R.id.gift_guess_title_text);
            categoryText = (TextView) view.findViewById(R.id.gift_guess_category_text);
            popularityText = (TextView) view.findViewById(R.id.gift_guess_popularity_text);
            img = (ImageView) view.findViewById(R.id.gift_guess_img);
        }
    }

    /**
     * GUESS, LUXURY and HOT all get LuxuryViewHolder, so onBindViewHolder tells them apart by
     * calling getItemViewType again, not by holder class.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM_HEADER) {//顶部滚动图
            return new HeaderItemView(LayoutInflater.from(mContext).inflate(R.layout.x_gift_top_img_item, parent, false));
        } else if (viewType == TYPE_ITEM_GUESS) {
            return new LuxuryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_gift_luxury_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_NORMAL_HEADER) {
            return new MiddleImgItemView(LayoutInflater.from(mContext).inflate(R.layout.x_gift_middle_img_item, parent, false));
        } else if (viewType == TYPE_ITEM_LUXURY) {
            return new LuxuryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_gift_luxury_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_HOT) {
            return new LuxuryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_gift_luxury_itemview, parent, false));
        } else {//普通礼包
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_detail_gift_itemview, parent, false));
        }
    }

    /**
     * Dispatches on holder class. Title rows look at the following position to pick their section.
     * Normal rows map the adapter position to a list index through getItemPosition.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderItemView) {//顶部滚动图
            final HeaderItemView headerView = (HeaderItemView) holder;
            // Each bind builds a new header adapter, wrapped by InfiniteScrollAdapter so the
            // DiscreteScrollView carousel loops past its last item.
            XGiftHeaderAdapter xGiftHeaderAdapter = new XGiftHeaderAdapter(mContext, mGiftModel.getData().getHeader_list());
            headerView.itemPicker.setAdapter(InfiniteScrollAdapter.wrap(xGiftHeaderAdapter));
            headerView.btn.setOnClickListener(new View.OnClickListener() {//更多礼包
                @Override
                public void onClick(View v) {
                    //跳转到礼包猜你喜欢界面
                    Intent intent = new Intent(mContext, XGiftGuessActivity.class);
                    mContext.startActivity(intent);
                }
            });
            // An empty guess list hides the guess view here, although getItemCount still reserves
            // a guess row whenever the list is non-null.
            if (mGiftModel.getData().getGuess_list() != null && !mGiftModel.getData().getGuess_list().isEmpty()) {
                headerView.giftGuessView.setVisibility(View.VISIBLE);
            } else {
                headerView.giftGuessView.setVisibility(View.GONE);
            }
        } else if (holder instanceof MiddleImgItemView) {
            MiddleImgItemView imgItemView = (MiddleImgItemView) holder;
            // index picks the banner entry for this title: 0 above the hot strip, 1 for the last
            // title.
            int index = 0;
            // The section is decided by the next row's type. With every list present, position 2
            // precedes luxury (no banner), position 4 precedes hot (banner 0) and position 6
            // precedes normal rows (banner 1).
            if (getItemViewType(position + 1) == TYPE_ITEM_LUXURY) {//豪华礼包
                imgItemView.giftAdImg.setVisibility(View.GONE);
                imgItemView.titleText.setText("豪华独家礼包");
                imgItemView.tagImg.setImageResource(R.drawable.ic_mark_privilege);
            } else {//热门推荐或最新礼包
                if (getItemViewType(position + 1) == TYPE_ITEM_HOT) {
                    imgItemView.tagImg.setImageResource(R.drawable.ic_mark_excellent);
                    imgItemView.titleText.setText("热门推荐");
                    index = 0;
                } else {//最新礼包
                    index = 1;
                    imgItemView.titleText.setText("最新礼包");
                    imgItemView.tagImg.setImageResource(R.drawable.ic_mark_new);
                }
                // The banner index is stored on the view under the app_name key, so the single
                // click listener can read which banner was bound.
                imgItemView.giftAdImg.setTag(R.string.app_name,index);
                // The banner shows only if the banner list has an entry at index. For example, a
                // one-entry list shows an image over the hot strip but hides the one over the
                // newest gifts.
                if (mGiftModel.getData().getBanner_list() != null && mGiftModel.getData().getBanner_list().size() > index) {
                    // Width comes from ResourceUtils.getWidth and height is half of it, a 2:1
                    // frame.
                    imgItemView.giftAdImg.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext), ResourceUtils.getWidth(mContext) / 2));
                    Glide.with(mContext).load(mGiftModel.getData().getBanner_list().get(index).getImg()).placeholder(R.drawable.default_pic).into(imgItemView.giftAdImg);
                    imgItemView.giftAdImg.setVisibility(View.VISIBLE);
                } else {
                    imgItemView.giftAdImg.setVisibility(View.GONE);
                }
                // The click records a statistics event with module and banner title via the
                // superclass, then routes on the banner's type code through gotoDetail.
                imgItemView.giftAdImg.setOnClickListener(new OnClickWithStatist() {
                    @Override
                    public void onClick(View v) {
                        int i = (int) v.getTag(R.string.app_name);
                        GiftModel.DataEntity.BannerListEntity giftAdItem = mGiftModel.getData().getBanner_list().get(i);
                        super.setModule("PACKAGE_HOME_MIDDLE_CAROUSEL",  giftAdItem.getTitle());
                        super.onClick(v);
                        gotoDetail(giftAdItem.getType(), giftAdItem.getUrl(), giftAdItem.getTitle());
                    }
                });
            }
        } else if (holder instanceof LuxuryViewHolder) {
            final LuxuryViewHolder luxuryHolder = (LuxuryViewHolder) holder;
            // The type is looked up again because three view types share this holder class.
            if (getItemViewType(position) == TYPE_ITEM_GUESS) {
                //猜你喜欢
                XGiftGuessSubAdapter xGiftLuxurySubAdapter = new XGiftGuessSubAdapter(mContext, mGiftModel.getData().getGuess_list());
                // Each strip scrolls horizontally with its own adapter. Nested scrolling is turned
                // off so the inner list does not join the outer list's nested-scroll handling.
                luxuryHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                luxuryHolder.recyclerView.setAdapter(xGiftLuxurySubAdapter);
                // 禁用嵌套滑动
                luxuryHolder.recyclerView.setNestedScrollingEnabled(false);
            } else if (getItemViewType(position) == TYPE_ITEM_HOT) {
                //热门推荐数据
                XGiftLuxurySubAdapter xGiftLuxurySubAdapter = new XGiftLuxurySubAdapter(mContext, mGiftModel.getData().getHot_list());
                luxuryHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                luxuryHolder.recyclerView.setAdapter(xGiftLuxurySubAdapter);
                // 禁用嵌套滑动
                luxuryHolder.recyclerView.setNestedScrollingEnabled(false);
            } else {
                //豪华独家礼包数据
                XGiftLuxurySubAdapter xGiftLuxurySubAdapter = new XGiftLuxurySubAdapter(mContext, mGiftModel.getData().getLuxury_list());
                luxuryHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                luxuryHolder.recyclerView.setAdapter(xGiftLuxurySubAdapter);
                // 禁用嵌套滑动
                luxuryHolder.recyclerView.setNestedScrollingEnabled(false);
            }
        } else {//普通礼包条目
            ItemViewHolder vh = (ItemViewHolder) holder;
            // getItemPosition subtracts the header, strip and title slots. With every list
            // present, position 7 maps to list index 0.
            final GiftModel.DataEntity.LuxuryListEntity item = list.get(getItemPosition(position));
            vh.nameText.setText(item.getTitle());
            vh.descText.setText(item.getDescription());
            // An absent or empty logo skips the load, so a recycled view can keep the previous
            // row's image.
            if (item.getGame_logo() != null && !item.getGame_logo().isEmpty()) {
                Glide.with(mContext).load(item.getGame_logo()).placeholder(R.drawable.ic_launcher_dark).into(vh.img);
            }
            // remain is cast to int for the bar, while the label prints the raw value followed by
            // a percent sign.
            vh.horizontalProgressBar.setProgress((int) item.getRemain());
            vh.progressbarText.setText(item.getRemain() + "%");
            // is_get_card 1 shows the claimed style. Only 0 sets text, colour and background from
            // the gift's status via GiftParams. Any other value leaves the button as the last
            // binding left it.
            if (item.getIs_get_card() == 1) {
                vh.giftBtnText.setText("已领取");
                vh.giftBtnText.setTextColor(mContext.getResources().getColor(R.color.gift_text_end_color));
                vh.giftBtnText.setBackgroundResource(R.drawable.gift_end_btn_unselected);
            } else if (item.getIs_get_card() == 0) {
                vh.giftBtnText.setText(GiftParams.getGiftStatus(item.getStatus()));
                vh.giftBtnText.setTextColor(mContext.getResources().getColorStateList(GiftParams.getGiftStatusTextColorNew(item.getStatus())));
                vh.giftBtnText.setBackgroundResource(GiftParams.getEventStatusBgNew(item.getStatus()));
            }
            // The row click reads the gift back from the row view's tag, logs a statistics event
            // and opens the gift detail screen with its ft_id.
            vh.itemView.setTag(item);
            vh.giftBtnText.setTag(item);
            vh.itemView.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View v) {
                    GiftModel.DataEntity.LuxuryListEntity giftItem = (GiftModel.DataEntity.LuxuryListEntity) v.getTag();
                    super.setModule("PACKAGE_HOME_PAGE_NEW", giftItem.getTitle());
                    super.onClick(v);
                    Intent intent = new Intent(mContext, XGiftDetailActivity.class);
                    intent.putExtra("f_id", giftItem.getFt_id());
                    mContext.startActivity(intent);
                }
            });
            // The adapter position replaces the button's earlier item tag, so the button click
            // re-resolves the gift from list at click time.
            vh.giftBtnText.setTag(position);
            vh.giftBtnText.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View v) {
                    final int position = (int) v.getTag();
                    final GiftModel.DataEntity.LuxuryListEntity item = list.get(getItemPosition(position));
                    super.setModule("PACKAGE_HOME_PAGE_NEW", "领取--" + item.getTitle());
                    super.onClick(v);
                    // A claim is attempted only when GiftParams.canClick allows the status and the
                    // gift is not yet claimed; any other case opens the detail screen instead.
                    if (GiftParams.canClick(item.getStatus()) && item.getIs_get_card() == 0) {
                        // The callback's onShowProgress does nothing. On success the gift is
                        // marked claimed in memory, and notifyDataSetChanged rebinds every row so
                        // the button switches to the claimed style.
                        GiftController.instance().startToQiang(
                                mContext, item.getStatus(), item.getFt_id(),
                                new GiftControllerListener() {
                                    @Override
                                    public void onShowProgress() {
                                    }

                                    @Override
                                    public void onControllerBack(boolean isSuc, String ft_id) {
                                        if (isSuc) {
                                            item.setIs_get_card(1);
                                            notifyDataSetChanged();
                                        }
                                    }
                                },
                                item.getGame_name(), item.getGame_id(), !TextUtils.isEmpty(item.getSoft_url()));
                    } else {
                        Intent intent = new Intent(mContext, XGiftDetailActivity.class);
                        intent.putExtra("f_id", item.getFt_id());
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Counts the header, one slot if guess is non-null, a title, one if luxury is non-null, a
     * title, one if hot is non-null, a title, then every list item. With all three lists present
     * and five gifts, that is 7 + 5 = 12.
     */
    @Override
    public int getItemCount() {
        int i = 0;
        i++;
        // Only null removes a strip row; an empty but non-null list still takes a position.
        if (mGiftModel.getData().getGuess_list() != null) {
            ++i;
        }
        i++;
        if (mGiftModel.getData().getLuxury_list() != null) {
            ++i;
        }
        i++;
        if (mGiftModel.getData().getHot_list() != null) {
            ++i;
        }
        i++;
        if (list != null) {
            return list.size() + i;
        } else {
            return i;
        }
    }

    /**
     * Walks the same order as getItemCount. i is the next unassigned position, and it moves past
     * each optional strip only when that strip's list is non-null.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ITEM_HEADER;
        }
        int i = 0;
        i++;
        if (mGiftModel.getData().getGuess_list() != null) {
            if (position == i) {
                return TYPE_ITEM_GUESS;
            }
            i++;
        }
        // This title row follows the guess slot and comes before the luxury slot; with guess null
        // it sits at position 1.
        if (position == i) {
            return TYPE_ITEM_NORMAL_HEADER;
        }
        i++;
        if (mGiftModel.getData().getLuxury_list() != null) {
            if (position == i) {
                return TYPE_ITEM_LUXURY;
            }
            i++;
        }
        if (position == i) {
            return TYPE_ITEM_NORMAL_HEADER;
        }
        // The title row above takes one position before the hot row, as counted in getItemCount.
        i++;
        if (mGiftModel.getData().getHot_list() != null) {
            if (position == i) {
                return TYPE_ITEM_HOT;
            }
            i++;
        }
        if (position == i) {
            return TYPE_ITEM_NORMAL_HEADER;
        }
        // The last title row adds one more to the offset. Normal rows then begin one position
        // later, as counted by getItemCount.
        i++;
        // Every position from the final i onward is a normal gift row. With all lists present that
        // is position 7 and later.
        return TYPE_ITEM_NORMAL;
    }

    /**
     * Converts an adapter position to an index in list. It is called only for normal rows, and for
     * those the earlier comparisons never match. Each one checks a position before the last title
     * row, so control reaches the final subtraction.
     */
    public int getItemPosition(int position) {
        if (position == 0) {
            return 0;
        }
        int i = 0;
        i++;
        if (mGiftModel.getData().getGuess_list() != null) {
            if (position == i + 1) {
                return position - i;
            }
            i++;
        }
        if (position == i) {
            return -1;
        }
        i++;
        if (mGiftModel.getData().getLuxury_list() != null) {
            if (position == i + 1) {
                return position - i;
            }
            i++;
        }
        if (position == i) {
            return 0;
        }
        i++;
        if (mGiftModel.getData().getHot_list() != null) {
            if (position == i + 1) {
                return position - i;
            }
            i++;
        }
        if (position == i) {
            return 1;
        }
        i++;
        // i now equals the count of fixed rows before the normal items. For example, with all
        // lists null i is 4, and position 4 maps to index 0.
        return position - i;
    }

    /**
     * Maps a banner type code to a target screen. The url argument carries the id extra for types
     * 1, 2, 4 and 5, and the web address for type 3. Any other code starts nothing.
     */
    private void gotoDetail(int type, String url, String title) {
        // 1-礼包详情；2-游戏专区；3-URL链接；4-运营活动；5-专题详情
        if (type == 1) { // 1-礼包详情
            Intent intent = new Intent(mContext, XGiftDetailActivity.class);
            intent.putExtra("f_id", url);
            mContext.startActivity(intent);
        } else if (type == 2) {//2-游戏专区
            Intent intent = new Intent(mContext, XGameDetailActivity.class);
            intent.putExtra("game_id", url);
            intent.putExtra("title", title);
            mContext.startActivity(intent);
        } else if (type == 3) {// 3-URL链接
            Intent intent = new Intent(mContext, ToWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            mContext.startActivity(intent);
        } else if (type == 4) {// 4-运营活动
            Intent intent = new Intent(mContext, XHuodongDetailActivity.class);
            intent.putExtra("sn", url);
            mContext.startActivity(intent);
        } else if (type == 5) {// 5-专题详情
            Intent intent = new Intent(mContext, XThemeDetailActivity.class);
            intent.putExtra("ID_KEY", url);
            intent.putExtra("TITLE_KEY", title);
            mContext.startActivity(intent);
        }
    }

    /**
     * Listener stored by the setter below; it receives a boolean telling whether paging scroll is
     * idle.
     */
    IOnPageScrollStateChanged mIOnPageScrollStateChanged;

    public void setIOnPageScrollStateChanged(IOnPageScrollStateChanged mIOnPageScrollStateChanged) {
        this.mIOnPageScrollStateChanged = mIOnPageScrollStateChanged;
    }

    /**
     * Callback contract for paging scroll state; idle is passed as a single boolean, not a state
     * constant.
     */
    public interface IOnPageScrollStateChanged {
        void onPageScrollStateChanged(boolean idle);
    }
}
