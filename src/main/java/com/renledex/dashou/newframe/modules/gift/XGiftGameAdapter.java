/*
 * Renders a game's gift list in a RecyclerView, with an optional header row for the game followed
 * by one row per gift. The header exists only while headerData is non-null, and getItemCount,
 * getItemViewType and getItem all apply the same one-row offset when it does. Header buttons open
 * game details or activity articles, and toggle a subscription through GiftController that is
 * reported to an optional ISubscribeGift listener. Gift rows show claim progress and either open
 * the gift detail or start a claim. gameName, gameid and downloadUrl are set separately by the
 * caller and read when a button is pressed, not when a row is bound.
 */
package com.renledex.dashou.newframe.modules.gift;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.GiftControllerListener;
import com.renledex.dashou.base.GiftParams;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.ui.busi.GiftController;
import com.renledex.dashou.ui.entity.GiftDetailInfo;
import com.renledex.dashou.ui.module.information.ArticleMoreActivity;

import java.util.List;

public class XGiftGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    List<GiftDetailInfo.Body> list;
    private LayoutInflater layoutInflater;
    /**
     * View type of gift rows. The header type is one higher, 1001, so the two never collide.
     */
    private int TYPE_ITEM_NORMAL = 1000;
    private int TYPE_ITEM_NORMAL_HEADER = TYPE_ITEM_NORMAL + 1;

    private GiftDetailInfo.Header headerData;

    String gameName;
    String gameid;
    String downloadUrl;//下载地址 判断有无
    //列表统计所需参数
    String module = "GIFTRELATE_ITEM_CLICK";

    /**
     * The list is kept as given, not copied, so addData appends to the caller's own list. A null
     * list renders no gift rows.
     */
    public XGiftGameAdapter(Context context, List<GiftDetailInfo.Body> list) {
        this.mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(mContext);
    }

    double score = -1;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so set it before the data or refresh afterwards. Switching
     * between null and non-null shifts every gift row by one position.
     */
    public void setHeaderData(GiftDetailInfo.Header headerData) {
        this.headerData = headerData;
    }

    /**
     * Null or empty names are ignored, so an earlier value stays in place. setGameid and
     * setDownloadUrl follow the same rule.
     */
    public void setGameName(String gameName) {
        if (!TextUtils.isEmpty(gameName))
            this.gameName = gameName;
    }

    public void setGameid(String gameid) {
        if (!TextUtils.isEmpty(gameid))
            this.gameid = gameid;
    }

    public void setDownloadUrl(String downloadUrl) {
        if (!TextUtils.isEmpty(downloadUrl))
            this.downloadUrl = downloadUrl;
    }

    /**
     * Replaces the list reference and redraws everything. Passing null leaves only the header row,
     * if there is one.
     */
    public void setData(List<GiftDetailInfo.Body> li) {
        this.list = li;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place, so the list must be non-null and modifiable.
     */
    public void addData(List<GiftDetailInfo.Body> li) {
        this.list.addAll(li);
        notifyDataSetChanged();
    }

    /**
     * Sets the statistics label that both gift-row click handlers send along with the gift title.
     */
    public void setModule(String module) {
        this.module = module;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only getItemViewType decides the type, so the header layout is inflated just for
        // position 0 while headerData is set.
        if (viewType == TYPE_ITEM_NORMAL_HEADER) {
            return new HeaderViewHolder(layoutInflater.inflate(R.layout.x_gift_game_header_itemview, parent, false));
        } else {
            return new ItemViewHolder(layoutInflater.inflate(R.layout.x_gift_game_itemview, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, final int position) {

        if (_holder instanceof HeaderViewHolder) {
            final HeaderViewHolder holder = (HeaderViewHolder) _holder;

            // The logo box is a square a fifth of ResourceUtils.getWidth, so a width of 1080 gives
            // 216 by 216. Size and image are set only when a logo URL is present; otherwise
            // neither is touched.
            if (headerData != null && !TextUtils.isEmpty(headerData.getGame_logo())) {
                holder.gameImg.setLayoutParams(new FrameLayout.LayoutParams(
                        ResourceUtils.getWidth(mContext) / 5, ResourceUtils.getWidth(mContext) / 5));
                Glide.with(mContext).load(headerData.getGame_logo()).placeholder(R.drawable.ic_launcher_dark).error(R.mipmap.x_ic_default).into(holder.gameImg);
            }
            holder.nameText.setText(headerData.getGame_name());
            holder.typeText.setText("类型：" + headerData.getGame_type());
            holder.categoryText.setText("礼包：" + headerData.getCount() + "个");
            // The score and no-score views are hidden in every header bind.
            holder.scoreView.setVisibility(View.GONE);
            holder.unScoreView.setVisibility(View.GONE);
            // Opens the game detail with the gameid field from setGameid, not the header's own
            // game id that the activity button below uses.
            holder.gameInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, XGameDetailActivity.class);
                    intent.putExtra("game_id", gameid);
                    mContext.startActivity(intent);
                }
            });
            holder.huodongBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ArticleMoreActivity.class);
                    intent.putExtra("GAME_ID_KEY", headerData.getGame_id());
                    intent.putExtra("title", headerData.getGame_name());
                    mContext.startActivity(intent);
                }
            });

            // The button stays hidden, but its label and click handler are still set on each bind.
            // A reserve value of "1" selects the already-ordered label.
            holder.subscribeBtn.setVisibility(View.GONE); //隐藏预约按钮
            holder.subscribeBtn.setText("1".equals(headerData.getReserve()) ? R.string.gift_detail_order_already : R.string.gift_detail_order);
            holder.subscribeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reserve "1" means already subscribed, so a click cancels. Any other value,
                    // including null, subscribes.
                    if (!"1".equals(headerData.getReserve())) {
                        //预约
                        GiftController.instance().startToOrderGame(mContext, gameid, new GiftControllerListener() {
                            @Override
                            public void onShowProgress() {
                            }

                            @Override
                            public void onControllerBack(boolean isSuccess, String message) {
                                // On success the listener hears true, reserve becomes "1" and the
                                // whole list is redrawn to update the label. The server message is
                                // toasted whether or not the call succeeded.
                                if (isSuccess) {
                                    if (mISubscribeGift != null)
                                        mISubscribeGift.subscribeGift(true);

                                    headerData.setReserve("1");
                                    notifyDataSetChanged();
                                }

                                CommonUtils.showToast(mContext,message);
                            }
                        });
                    } else {
                        //取消预约
                        GiftController.instance().cancelOrderGame(mContext, gameid, new GiftControllerListener() {
                            @Override
                            public void onShowProgress() {
                            }

                            @Override
                            public void onControllerBack(boolean isSuccess, String message) {
                                // Mirrors the subscribe path: success reports false and resets
                                // reserve to "0".
                                if (isSuccess) {
                                    if (mISubscribeGift != null)
                                        mISubscribeGift.subscribeGift(false);

                                    headerData.setReserve("0");
                                    notifyDataSetChanged();
                                }

                                CommonUtils.showToast(mContext,message);
                            }
                        });
                    }
                }
            });
        } else if (_holder instanceof ItemViewHolder){
            ItemViewHolder holder = (ItemViewHolder) _holder;
            // getItem subtracts one when the header is present, so position 1 reads list index 0.
            final GiftDetailInfo.Body data = getItem(position);
            holder.nameText.setText(data.getTitle());
            holder.descText.setText("渠道：" + data.getFlag());
            // The cost label appears only for a positive score. Zero or negative hides it, which
            // also clears a recycled row.
            if (data.getU_score() > 0) {
                holder.scoreText.setText("- " + data.getU_score() + " 琵琶币");
                holder.scoreText.setVisibility(View.VISIBLE);
            } else {
                holder.scoreText.setVisibility(View.GONE);
            }
            // With a null or empty logo the image view is left untouched.
            if (data.getGame_logo() != null && !data.getGame_logo().isEmpty()) {
                Glide.with(mContext).load(data.getGame_logo()).into(holder.img);
            }

            // The bar gets the value cast to int, dropping any fraction, while the label shows it
            // unchanged. For example, 45.5 gives a bar at 45 and the text 45.5%.
            holder.horizontalProgressBar.setProgress((int) data.getPer());
            holder.progressbarText.setText(data.getPer() + "%");
            // Is_get_card 1 shows the claimed style, and 0 takes text, color and background from
            // GiftParams by status. Any other value leaves the button as it was last bound.
            if (data.getIs_get_card() == 1) {// 已领取
                holder.giftBtnText.setText("已领取");
                holder.giftBtnText.setTextColor(mContext.getResources().getColor(R.color.gift_text_end_color));
                holder.giftBtnText.setBackgroundResource(R.drawable.gift_end_btn_unselected);
            } else if (data.getIs_get_card() == 0) {
                holder.giftBtnText.setText(GiftParams.getGiftStatus(data.getStatus()));
                holder.giftBtnText.setTextColor(mContext.getResources().getColorStateList(GiftParams.getGiftStatusTextColorNew(data.getStatus())));
                holder.giftBtnText.setBackgroundResource(GiftParams.getEventStatusBgNew(data.getStatus()));
            }

            // The star level goes through Float and intValue, which truncates toward zero, so 3.7
            // sets progress 3.
            Float score = new Float(data.getStar_level());
            holder.ratingBar.setProgress(score.intValue());

            // The position is stored as a tag and read back on click, so the handler uses the
            // position from the latest bind.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View v) {
                    // Reads the position from the tag and fetches the gift. It then sets the
                    // statistics label with the gift title before passing the click to the base
                    // OnClickWithStatist handler.
                    int position = (Integer) v.getTag();
                    GiftDetailInfo.Body data = getItem(position);
                    //统计
                    setModule(XGiftGameAdapter.this.module, data.getTitle());
                    super.onClick(v);
                    Intent intent = new Intent(mContext, XGiftDetailActivity.class);
                    // The gift detail is opened by the gift's ft_id under the f_id key.
                    intent.putExtra("f_id", data.getFt_id());
                    mContext.startActivity(intent);
                }
            });

            holder.giftBtnText.setTag(position);
            holder.giftBtnText.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View v) {
                    // Position and gift are final because the claim callback below uses them.
                    final int position = (Integer) v.getTag();
                    final GiftDetailInfo.Body data = getItem(position);

                    //统计
                    setModule(XGiftGameAdapter.this.module, "领取" + "--" + data.getTitle());
                    super.onClick(v);

                    // A gift whose status GiftParams.canClick rejects, or one already claimed,
                    // opens the detail screen instead of starting a claim.
                    if (!GiftParams.canClick(data.getStatus()) || data.getIs_get_card() == 1) {
                        Intent intent = new Intent(mContext, XGiftDetailActivity.class);
                        intent.putExtra("f_id", data.getFt_id());
                        mContext.startActivity(intent);
                        return;
                    }
                    // Starts the claim with the gift status and id, plus the game name, gameid and
                    // whether a download URL was set.
                    GiftController.instance().startToQiang(mContext, data.getStatus(), data.getFt_id(), new GiftControllerListener() {

                        @Override
                        public void onShowProgress() {
                        }

                        @Override
                        public void onControllerBack(boolean isSuccess, String message) {
                            // Only status 3 marks the clicked gift as claimed locally. Unlike the
                            // subscribe callbacks, no toast is shown.
                            if (isSuccess && data.getStatus() == 3) {
                                //更新之后的adapter
                                data.setIs_get_card(1);

                                // Redraws just this row. The position already includes the header
                                // offset, matching the adapter's own numbering.
                                notifyItemChanged(position);
                            }
                        }
                    }, gameName, gameid, !TextUtils.isEmpty(downloadUrl));//是否有下载
                }
            });

        }
    }


    /**
     * Maps an adapter position to a list index without bounds checks. Position 0 with a header
     * must not reach it; getItemViewType sends that position to the header holder.
     */
    private GiftDetailInfo.Body getItem(int position) {
        if (headerData != null) {
            return list.get(position - 1);
        } else {
            return list.get(position);
        }

    }

    @Override
    public int getItemCount() {
        // With a header: list size plus one, or 1 for a null list. Without a header: list size, or
        // 0 for null. For example, a header and 3 gifts give 4.
        if (headerData != null) {
            return list != null ? list.size() + 1 : 1;
        } else {
            return list == null ? 0 : list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && headerData != null) {
            return TYPE_ITEM_NORMAL_HEADER;
        } else {
            return TYPE_ITEM_NORMAL;
        }
    }

    /**
     * Looks up each gift-row view once, so binding does no view searches.
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView img; // 图片
        private TextView nameText; // 游戏名称
        private TextView descText; // 游戏渠道
        private TextView scoreText; // 琵琶币额度
        private ProgressBar horizontalProgressBar;
        private TextView progressbarText; // 进度提示
        private TextView giftBtnText; // 礼金btn
        private RatingBar ratingBar;

        public ItemViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            scoreText = (TextView) itemView.findViewById(R.id.score_text);
            horizontalProgressBar = (ProgressBar) itemView.findViewById(R.id.horizontal_progressBar);
            progressbarText = (TextView) itemView.findViewById(R.id.progressbar_text);
            descText = (TextView) itemView.findViewById(R.id.desc_text);
            giftBtnText = (TextView) itemView.findViewById(R.id.gift_btn_text);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
        }
    }

    /**
     * Told true after a successful subscription and false after a successful cancellation. It is
     * not called on failure.
     */
    public interface ISubscribeGift {
        void subscribeGift(boolean isSubscribe);
    }

    /**
     * Optional; each use checks it for null.
     */
    ISubscribeGift mISubscribeGift;

    public void setISubscribeGift(ISubscribeGift iSubscribeGift) {
        this.mISubscribeGift = iSubscribeGift;
    }

    /**
     * Caches the header row views for onBindViewHolder.
     */
    protected class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView gameImg; // 图片
        private TextView nameText; // 游戏名称
        private TextView typeText; // 游戏类型
        private TextView categoryText; // 所属礼包
        private View gameInfoView;
        private View scoreView;
        private View unScoreView;
        private TextView gameScoreText;
        private TextView subscribeBtn; // 预约按钮
        private TextView gameBtn; // 进入游戏
        private TextView huodongBtn; // 游戏活动

        public HeaderViewHolder(View itemView) {
            super(itemView);
            gameInfoView = itemView.findViewById(R.id.game_info_view);
            gameImg = (ImageView) itemView.findViewById(R.id.game_img);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            typeText = (TextView) itemView.findViewById(R.id.type_text);
            categoryText = (TextView) itemView.findViewById(R.id.category_text);
            subscribeBtn = (TextView) itemView.findViewById(R.id.subscribe_btn);
            gameBtn = (TextView) itemView.findViewById(R.id.game_btn);
            huodongBtn = (TextView) itemView.findViewById(R.id.huodong_btn);
            gameScoreText = (TextView) itemView.findViewById(R.id.game_score_text);
            scoreView = itemView.findViewById(R.id.score_view);
            unScoreView = itemView.findViewById(R.id.unScore_view);

        }
    }

    /**
     * Ids equal positions, so an id names a slot rather than a particular gift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
