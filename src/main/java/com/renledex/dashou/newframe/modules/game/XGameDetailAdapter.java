/*
 * Builds the game detail screen as one RecyclerView list: an optional game header row, the gift
 * rows, then, when a gift list is set, a comment-header row carrying the more-gifts button.
 * setGameDetailBean and setGiftList fill the two data sources and refresh the whole list.
 * getItemCount, getItemViewType and getItemPosition repeat the same row arithmetic, so any change
 * to the row order has to be made in all three. Gift rows stay collapsed to two until the more
 * button sets isGiftMore. Claiming a gift goes through a GiftController created on first use,
 * which delGiftController detaches.
 */
package com.renledex.dashou.newframe.modules.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.GiftControllerListener;
import com.renledex.dashou.base.GiftParams;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.view.ExpandableTextView;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.ui.busi.GiftController;
import com.renledex.dashou.ui.module.detail.model.GameDetailBean;
import com.renledex.dashou.ui.module.gift.model.GiftModel;
import com.renledex.dashou.ui.widget.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:游戏详情Adapter
 */
public class XGameDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;

    private int TYPE_ITEM_NORMAL = 1000;//正常的类型
    private int TYPE_ITEM_NORMAL_HEADER = TYPE_ITEM_NORMAL + 1;//评论的头部
    private int TYPE_ITEM_HEADER = TYPE_ITEM_NORMAL_HEADER + 1;//游戏详情的头部
    private int TYPE_ITEM_BOTTOM = TYPE_ITEM_HEADER + 1;

    /**
     * The view types run from 1000 to 1004, so none of them clashes with 0, the value the base
     * getItemViewType returns.
     */
    private int TYPE_ITEM_GIFT = TYPE_ITEM_BOTTOM + 1;//礼包

    /**
     * While this is false and there are more than two gifts, only the first two gift rows exist
     * and the more button shows; nothing in this class sets it back to false.
     */
    boolean isGiftMore = false;
    GiftController giftController;

    GameDetailBean mGameDetailBean;
    /**
     * Gift rows follow this list's order and read it by the index that getItemPosition computes.
     */
    List<GiftModel.DataEntity.LuxuryListEntity> giftList;
    /**
     * One LayoutParams object shared by every album thumbnail, built from the size of the first
     * picture that finishes loading.
     */
    LinearLayout.LayoutParams margin;
    public XGameDetailAdapter(Context context) {
        mContext = context;
    }

    /**
     * A non-null bean adds the header row at position 0 and moves every other row down by one.
     */
    public void setGameDetailBean(GameDetailBean gameDetailBean) {
        mGameDetailBean = gameDetailBean;
        notifyDataSetChanged();
    }

    /**
     * A non-null list, even an empty one, adds the comment-header row after the gifts; a null list
     * removes both the gift rows and that row.
     */
    public void setGiftList(List<GiftModel.DataEntity.LuxuryListEntity> giftList) {
        this.giftList = giftList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps each view type to its layout; any other type, including the 0 that the base
        // getItemViewType returns, gets the header layout as well.
        if (viewType == TYPE_ITEM_HEADER) {
            return new HeaderItemView(LayoutInflater.from(mContext).inflate(R.layout.x_game_detail_header_view, parent, false));
        } else if (viewType == TYPE_ITEM_NORMAL_HEADER) {
            return new CommentHeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_game_detail_comment_header_view, parent, false));
        } else if (viewType == TYPE_ITEM_GIFT) {
            return new GiftItemView(LayoutInflater.from(mContext).inflate(R.layout.search_gift_list_itemview, parent, false));
        } else {
            return new HeaderItemView(LayoutInflater.from(mContext).inflate(R.layout.x_game_detail_header_view, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderItemView) {
            HeaderItemView headerItemView = (HeaderItemView) holder;
            headerItemView.gameTypeText.setText("类型: " + mGameDetailBean.getGame().getGame_type() + "   " + "状态: " + mGameDetailBean.getGame().getState_name());
            headerItemView.gamePopularText.setText("人气: " + mGameDetailBean.getGame().getGame_visits());

            headerItemView.gameNameText.setText(mGameDetailBean.getGame().getGame_name());
            headerItemView.gamePointsText.setText(" 10琵琶币");
            headerItemView.gameInfoExpandTextView.setText(mGameDetailBean.getGame().getShort_introduce());
            // The logo is a square one fifth of ResourceUtils.getWidth on each side, so a width of
            // 1080 gives 216 by 216; Glide is asked for the same size.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 5, ResourceUtils.getWidth(mContext) / 5);
            headerItemView.gameImg.setLayoutParams(layoutParams);
            // An empty logo string skips the load and leaves the view's current image in place.
            if (!mGameDetailBean.getGame().getGame_logo().isEmpty())
                Glide.with(mContext).load(mGameDetailBean.getGame().getGame_logo()).override(ResourceUtils.getWidth(mContext) / 5, ResourceUtils.getWidth(mContext) / 5).placeholder(R.drawable.ic_launcher_dark).into(headerItemView.gameImg);
            // Size, version, download count and vendor are written only when download data exists;
            // otherwise those texts are left untouched.
            if (mGameDetailBean.getDownload_data() != null) {
                headerItemView.gameSizeText.setText("大小: " + mGameDetailBean.getDownload_data().getSize() + "    版本号： " + mGameDetailBean.getDownload_data().getVersion_id());
                headerItemView.gameDownloadText.setText("下载数：" + mGameDetailBean.getDownload_data().getCount() + "   厂商：" + mGameDetailBean.getDownload_data().getFlag());
            }
            // Rebuilds the horizontal strip of album pictures from the game's album URLs.
            addPic(headerItemView.picView, mGameDetailBean.getGame().getGame_album());
        } else if (holder instanceof GiftItemView) {
            GiftItemView giftItemView = (GiftItemView) holder;
            // getItemPosition turns the adapter position into a gift index; with a header row
            // present, position 1 reads giftList index 0.
            GiftModel.DataEntity.LuxuryListEntity model = giftList.get(getItemPosition(position));
            // The model goes into the tags so both click listeners read the gift bound to the
            // clicked view, not a value captured by this bind call.
            giftItemView.itemView.setTag(model);
            giftItemView.getView.setTag(model);
            // The gift index is kept under a second tag key so the claim callback can later
            // refresh the right row.
            giftItemView.getView.setTag(R.string.app_name, getItemPosition(position));
            giftItemView.titleText.setText(model.getTitle());
            giftItemView.contentText.setText(model.getDescription());
            if (model.getGame_logo() != null && !model.getGame_logo().isEmpty())
                Glide.with(mContext).load(model.getGame_logo()).into(giftItemView.img);
            // Row tap: records the click under GIFTRELATE_ITEM_CLICK with the gift title through
            // OnClickWithStatist, then opens XGiftDetailActivity with the gift's ft_id as f_id.
            giftItemView.itemView.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View v) {
                    GiftModel.DataEntity.LuxuryListEntity data = (GiftModel.DataEntity.LuxuryListEntity) v.getTag();
                    super.setModule("GIFTRELATE_ITEM_CLICK", data.getTitle());
                    super.onClick(v);
                    Intent intent = new Intent(mContext, XGiftDetailActivity.class);
                    intent.putExtra("f_id", data.getFt_id());
                    mContext.startActivity(intent);
                }
            });
            giftItemView.getView.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View v) {
                    final GiftModel.DataEntity.LuxuryListEntity data = (GiftModel.DataEntity.LuxuryListEntity) v.getTag();
                    // This is the gift index stored at bind time, not the adapter position; it
                    // shadows the bind parameter of the same name.
                    final int position = (Integer) v.getTag(R.string.app_name);
                    super.setModule("GIFTRELATE_ITEM_CLICK", "领取--" + data.getTitle());
                    super.onClick(v);
                    // When GiftParams.canClick accepts the status, the controller starts the claim
                    // with the gift's game name, game id and whether a soft_url exists; otherwise
                    // the button opens the detail screen just as a row tap does.
                    if (GiftParams.canClick(data.getStatus())) {
                        getGiftController().startToQiang(mContext, data.getStatus(), data.getFt_id(), new GiftControllerListener() {

                            @Override
                            public void onShowProgress() {

                            }

                            @Override
                            public void onControllerBack(boolean isSuccess, String msg) {
                                if (isSuccess) {
                                    // Marks the gift that was clicked; the row is rebound by the
                                    // index captured at click time.
                                    data.setIs_get_card(1);
                                 // The +1 skips the header row, so gift index 1 becomes position
                                 // 2; that rebind then takes the is_get_card == 1 branch below.
                                 notifyItemChanged(mGameDetailBean != null ? position + 1 : position);
                                }
                            }
                        }, data.getGame_name(), data.getGame_id(), !TextUtils.isEmpty(data.getSoft_url()));
                    } else {
                        Intent intent = new Intent(mContext, XGiftDetailActivity.class);
                        intent.putExtra("f_id", data.getFt_id());
                        mContext.startActivity(intent);
                    }
                }
            });
            // Summary line: the remaining percentage in red, non-breaking spaces, then the number
            // of people grabbing in green.
            giftItemView.subContentText.setText(Html.fromHtml("剩余<font color='red'>" + model.getRemain() + "%</font>&#160;&#160;" + "  <font color='#21ad05'>" + model.getNumber() + "</font>人在疯抢"));
            // A claimed gift always shows the claimed label and an empty grey ring, whatever its
            // status.
            if (model.getIs_get_card() == 1) {
                giftItemView.statusText.setText("已领");
                giftItemView.statusText.setTextColor(mContext.getResources().getColor(R.color.gift_status_end));
                giftItemView.roundProgressBar.setProgressColor(mContext.getResources().getColor(R.color.gift_status_end));
                giftItemView.roundProgressBar.setCurrentProgress(0);
            } else if (model.getIs_get_card() == 0) {
                // For unclaimed gifts the status picks label, colour and ring. Statuses 0 and 2
                // end with an empty ring, 1 and 3 fill the ring to the rounded remain, and 4 shows
                // a full ring.
                switch (model.getStatus()) {
                    case 0:
                        giftItemView.statusText.setText("结束");
                        giftItemView.statusText.setTextColor(mContext.getResources().getColor(R.color.gift_status_end));
                        giftItemView.roundProgressBar.setProgressColor(mContext.getResources().getColor(R.color.gift_status_end));
                        giftItemView.roundProgressBar.setCurrentProgress(0);
                        break;
                    case 1:
                        giftItemView.statusText.setText("预约");
                        giftItemView.statusText.setTextColor(mContext.getResources().getColor(R.color.gift_status_older));
                        giftItemView.roundProgressBar.setProgressColor(mContext.getResources().getColor(R.color.gift_status_older));
                        // The ring shows remain rounded to a whole percent, so 37.6 gives 38.
                        giftItemView.roundProgressBar.setCurrentProgress((int) Math.round(model.getRemain()));
                        break;
                    case 2:
                        giftItemView.statusText.setText("结束");
                        giftItemView.statusText.setTextColor(mContext.getResources().getColor(R.color.gift_status_end));
                        giftItemView.roundProgressBar.setProgressColor(mContext.getResources().getColor(R.color.gift_status_end));
                        giftItemView.roundProgressBar.setCurrentProgress(0);
                        break;
                    case 3:
                        giftItemView.statusText.setText("领取");
                        giftItemView.statusText.setTextColor(mContext.getResources().getColor(R.color.gift_status_get));
                        giftItemView.roundProgressBar.setProgressColor(mContext.getResources().getColor(R.color.gift_status_get));
                        giftItemView.roundProgressBar.setCurrentProgress((int) Math.round(model.getRemain()));
                        break;
                    case 4:
                        giftItemView.statusText.setText("淘号");
                        giftItemView.statusText.setTextColor(mContext.getResources().getColor(R.color.gift_status_tao));
                        giftItemView.roundProgressBar.setProgressColor(mContext.getResources().getColor(R.color.gift_status_tao));
                        giftItemView.roundProgressBar.setCurrentProgress(100);
                        break;
                    // Unknown status values are shown the same way as status 1.
                    default:
                        giftItemView.statusText.setText("预约");
                        giftItemView.statusText.setTextColor(mContext.getResources().getColor(R.color.gift_status_older));
                        giftItemView.roundProgressBar.setProgressColor(mContext.getResources().getColor(R.color.gift_status_older));
                        giftItemView.roundProgressBar.setCurrentProgress((int) Math.round(model.getRemain()));
                        break;
                }
            }
        } else if (holder instanceof CommentHeaderViewHolder) {
            CommentHeaderViewHolder commentHeaderViewHolder = (CommentHeaderViewHolder) holder;
            // Expanding rebuilds the whole list, because getItemCount and getItemViewType then
            // count every gift instead of two.
            commentHeaderViewHolder.giftMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isGiftMore = true;
                    notifyDataSetChanged();
                }
            });
            // The button shows only while the gifts are collapsed: with 3 gifts it is visible, and
            // after the tap, or with 2 or fewer gifts, it is gone.
            if (giftList.size() > 2 && !isGiftMore) {
                commentHeaderViewHolder.giftMoreView.setVisibility(View.VISIBLE);
            } else {
                commentHeaderViewHolder.giftMoreView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps an adapter position to a gift index by removing the header offset. With a header,
     * position 0 maps to 0 and position 3 maps to 2. Without a header, or for positions beyond the
     * gifts, the position comes back unchanged.
     */
    public int getItemPosition(int position) {
        int basePosition = 0;
        if (mGameDetailBean != null) {
            basePosition += 1;
            if (position == 0) {
                return 0;
            }
        }
        if (giftList != null) {
            if (position < giftList.size() + basePosition) {
                return position - basePosition;
            }
        }
        return position;
    }

    /**
     * Walks the rows in order: the header at 0 if the bean is set, then the gift rows (two when
     * collapsed, all otherwise), then the comment header. With a header and 5 collapsed gifts, 0
     * is the header, 1 and 2 are gifts and 3 is the comment header. Expanded, 1 to 5 are gifts and
     * 6 is the comment header.
     */
    @Override
    public int getItemViewType(int position) {
        int basePosition = 0;
        if (mGameDetailBean != null) {
            basePosition += 1;
            if (position == 0) {
                return TYPE_ITEM_HEADER;
            }
        }
        if (giftList != null) {
            if (giftList.size() > 2 && !isGiftMore) {
                basePosition += 2;
                if (position < basePosition) {
                    return TYPE_ITEM_GIFT;
                }
            } else {
                if (position < giftList.size() + basePosition) {
                    return TYPE_ITEM_GIFT;
                } else {
                    basePosition += giftList.size();
                }
            }
        }
        if (position == basePosition) {
            return TYPE_ITEM_NORMAL_HEADER;
        }
        // Any other position gets the base type 0, which onCreateViewHolder inflates as a header.
        return super.getItemViewType(position);
    }

    /**
     * Counts the header, the visible gifts and the comment header: a header plus 5 collapsed gifts
     * gives 1 + 2 + 1 = 4, and expanded gives 1 + 5 + 1 = 7. With neither source set the list is
     * empty.
     */
    @Override
    public int getItemCount() {
        int basecount = 0;
        if (mGameDetailBean != null)
            basecount += 1;
        if (giftList != null) {
            if (giftList.size() > 2 && !isGiftMore) {
                basecount += 2;
                basecount += 1;
            } else {
                basecount += giftList.size();
                basecount += 1;
            }
        }
        return basecount;
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private View moreBtn;
        private RecyclerView recyclerView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            moreBtn = itemView.findViewById(R.id.more_btn);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }

    /**
     * Holds the views of one gift row; getView is the claim button whose tags carry the gift and
     * its index.
     */
    protected static class GiftItemView extends RecyclerView.ViewHolder {
        ImageView img;
        public TextView titleText, contentText, statusText, subContentText;
        public View getView;
        public RoundProgressBar roundProgressBar;

        public GiftItemView(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.gift_luxury_imageview);
            titleText = (TextView) itemView.findViewById(R.id.gift_luxury_title_text);
            contentText = (TextView) itemView.findViewById(R.id.gift_luxury_content_text);
            subContentText = (TextView) itemView.findViewById(R.id.gift_luxury_sub_content_text);
            getView = itemView.findViewById(R.id.gift_luxury_get_view);
            roundProgressBar = (RoundProgressBar) itemView.findViewById(R.id.roundProgressBar);
            statusText = (TextView) itemView.findViewById(R.id.gift_luxury_status_text);
        }
    }

    private static class HeaderItemView extends RecyclerView.ViewHolder {
        private ImageView gameImg;
        private TextView gameNameText;
        private TextView gameTypeText;
        private TextView gamePopularText;
        private TextView gamePointsText;
        private TextView gameScoreText;
        private ExpandableTextView gameInfoExpandTextView;
        private TextView gameDownloadText;
        private TextView gameSizeText;
        private HorizontalScrollView picScrol;
        private LinearLayout picView;
        private View giftTitleView;

        public HeaderItemView(View itemView) {
            super(itemView);
            gameImg = (ImageView) itemView.findViewById(R.id.game_img);
            gameNameText = (TextView) itemView.findViewById(R.id.game_name_text);
            gameTypeText = (TextView) itemView.findViewById(R.id.game_type_text);
            gamePopularText = (TextView) itemView.findViewById(R.id.game_popular_text);
            gamePointsText = (TextView) itemView.findViewById(R.id.game_points_text);
            gameScoreText = (TextView) itemView.findViewById(R.id.game_score_text);
            gameInfoExpandTextView = (ExpandableTextView) itemView.findViewById(R.id.game_info_expand_text_view);
            gameDownloadText = (TextView) itemView.findViewById(R.id.game_download_text);
            gameSizeText = (TextView) itemView.findViewById(R.id.game_size_text);
            picScrol = (HorizontalScrollView) itemView.findViewById(R.id.pic_scrol);
            picView = (LinearLayout) itemView.findViewById(R.id.pic_view);
            giftTitleView = itemView.findViewById(R.id.gift_title_view);
        }
    }

    /**
     * The row after the gifts; of its views only giftMoreView is bound.
     */
    protected class CommentHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView giftMoreView;
        private View commentTitleView;

        public CommentHeaderViewHolder(View itemView) {
            super(itemView);
            giftMoreView = (TextView) itemView.findViewById(R.id.gift_more_view);
            commentTitleView = itemView.findViewById(R.id.comment_title_view);
        }
    }

    /**
     * A single flag for every picture: each finished load overwrites it, and every thumbnail click
     * passes its current value as scape.
     */
    boolean isLandscape;//图片是否为横向


    /**
     * Fills picView with one ImageView per non-empty URL, each added only once Glide has loaded
     * the bitmap and its size is known; an empty URL gets a view that is never added. Tapping a
     * picture opens XPicBrowserActivity with the full URL list, that picture's index and the
     * landscape flag.
     */
    private void addPic(LinearLayout picView, List<String> list) {
        if (list == null || list.isEmpty()) return;
        picView.removeAllViews();
        // Copied into an ArrayList because putStringArrayListExtra takes one; every click handler
        // shares this copy.
        final ArrayList arrlist = new ArrayList(list);
        for (int i = 0; i < list.size(); i++) {
            final ImageView iv = new ImageView(mContext);
            final String data = list.get(i);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setMaxWidth(ResourceUtils.getWidth(mContext));
            if (!TextUtils.isEmpty(data)) {

                // 按原始尺寸加载图片，以便计算显示宽高
                Glide.with(mContext).load(data).asBitmap().into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        int resWidth = bitmap.getWidth();
                        int resHeight = bitmap.getHeight();
                        int view_height = ResourceUtils.geHeight(mContext) / 5;
                        // Keeps the aspect ratio at a height of one fifth of
                        // ResourceUtils.geHeight. An 800 by 600 picture at a height of 1920 gets
                        // 384 high and 800 * 384 / 600 = 512 wide, using integer division.
                        int view_width = resWidth * view_height / resHeight;
                        // A second load puts the picture into the view; the first load only
                        // measured it.
                        Glide.with(mContext).load(data).asBitmap().into(iv);
                        if (bitmap.getWidth() >= bitmap.getHeight()) {
                            isLandscape = true;
                        } else {
                            isLandscape = false;
                        }
                        // The params come from the first picture to finish and are then reused, so
                        // every later thumbnail gets that same width and height with 15-pixel side
                        // margins.
                        if (margin == null) {
                            margin = new LinearLayout.LayoutParams(view_width, view_height);
                            margin.setMargins(15, 0, 15, 0);
                        }
                        // Views are appended as their loads complete, so the strip follows
                        // completion order; finalI still carries each picture's list index.
                        picView.addView(iv, margin);
                    }
                });
            }
            final int finalI = i;
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,
                            XPicBrowserActivity.class);
                    intent.putStringArrayListExtra("picList", arrlist);
                    intent.putExtra("index", finalI);
                    intent.putExtra("scape", isLandscape);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Created on first use and kept for later claims; after delGiftController, the next call
     * creates a new one.
     */
    public GiftController getGiftController() {
        if (giftController == null) {
            giftController = new GiftController();
        }
        return giftController;
    }

    /**
     * Detaches the controller and drops the reference; it does nothing when no controller exists.
     */
    public void delGiftController() {
        if (giftController != null) {
            giftController.detachView();
            giftController = null;
        }
    }
}
