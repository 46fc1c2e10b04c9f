/*
 * Feeds a RecyclerView with a mixed community feed: an image-carousel header at adapter position 0
 * whenever a banner list is set, then one row per entry of the data list. getItemViewType picks a
 * row kind from each entry's type code (11, 1, 10, 1000) or, failing those, from whether it has a
 * video URL. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it and
 * wires taps that open detail screens and log Umeng events. Every list lookup follows one rule:
 * with a banner, adapter position p reads list index p - 1. Inline video rows share a single play
 * slot, playPosition, and a per-entry play status; the start and stop methods rewrite that status
 * and then rebind everything.
 */
package com.renledex.dashou.newframe.modules.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.ViewPager;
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blankj.utilcode.utils.SizeUtils;
import com.bumptech.glide.Glide;
import com.dou361.ijkplayer.widget.PlayerView;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.column.XColumnPlayActivity;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.game.XVideoPlayerActivity;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongDetailActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongWebViewActivity;
import com.renledex.dashou.newframe.modules.mall.XMallDetailActivity;
import com.renledex.dashou.newframe.modules.mall.XMallMainActivity;
import com.renledex.dashou.newframe.modules.models.XCircleMainModel;
import com.renledex.dashou.newframe.modules.theme.XThemeDetailActivity;
import com.renledex.dashou.newframe.widget.utils.GlideUtil;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.fragment.game.model.BannerData;
import com.renledex.dashou.ui.module.game.LocalImageHolderView;
import com.renledex.dashou.ui.module.information.ArticleDetailActivity;
import com.renledex.dashou.ui.widget.decoration.SpacesItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Holds the caller's list object rather than a copy, and the two-argument addList changes both
 * that list and the batch passed in.
 */
public class XCircleMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflation, Glide loads and startActivity. ItemPlayerViewHolder casts it to
     * Activity, so an adapter that may show video rows must be built with an Activity.
     */
    public Context mContext;
    /**
     * Holder factory handed to the carousel. It is created only in setBannerList, so it exists
     * from the first call of that method onward.
     */
    CBViewHolderCreator<LocalImageHolderView> bannerPages;
    /**
     * Whether this is null alone decides if position 0 is the header. getItemCount,
     * getItemViewType, getTypeData and the play methods all branch on it.
     */
    List<BannerData> bannerList;
    /**
     * Entries shown after the header, read at adapter position minus one when a banner is present.
     */
    List<XCircleMainModel.DataBean> list;


    /**
     * View-type ids run consecutively from 1000 to 1008. None of them is 0, the value the base
     * getItemViewType returns, so an entry that matches no rule ends in onCreateViewHolder's final
     * else with the article layout.
     */
    private int TYPE_ITEM_NORMAL = 1000;
    private int TYPE_ITEM_NORMAL_HEADER = TYPE_ITEM_NORMAL + 1;
    private int TYPE_ITEM_HEADER = TYPE_ITEM_NORMAL_HEADER+1;
    private int TYPE_ITEM_BOTTOM = TYPE_ITEM_HEADER+1;
    private int TYPE_ITEM_TOP = TYPE_ITEM_BOTTOM+1;
    private int TYPE_ITEM_TOPIC = TYPE_ITEM_TOP + 1;
    private int TYPE_ITEM_COMMENT = TYPE_ITEM_TOPIC + 1;
    private int TYPE_ITEM_NORMAL_PLAYER = TYPE_ITEM_COMMENT + 1;
    private int TYPE_ITEM_REFRESH = TYPE_ITEM_NORMAL_PLAYER+1;
    /**
     * Given to refresh-marker rows when they are bound. It may be null, and then this adapter sets
     * no listener on them.
     */
    View.OnClickListener refreshOnClickListener;

    /**
     * Adapter position of the row holding the play slot, header included. The play methods turn it
     * into a list index with the same minus-one rule as getTypeData. The start value 1 is the
     * first row after a header.
     */
    int playPosition = 1;
    /**
     * List index (not adapter position) of the refresh marker that the prepend path of addList
     * inserted last; -1 until the first prepend.
     */
    int refreshPosition = -1;
    /**
     * Passed unchanged as the IS_HIDE_GAME extra to the topic and column screens opened from rows.
     */
    boolean isHideGame = false;

    public boolean isHideGame() {
        return isHideGame;
    }

    public void setHideGame(boolean hideGame) {
        isHideGame = hideGame;
    }

    public void setRefreshOnClickListener(View.OnClickListener refreshOnClickListener) {
        this.refreshOnClickListener = refreshOnClickListener;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    /**
     * Only records the slot. It changes no entry's play status and does not rebind, unlike
     * startPositionClickPlay.
     */
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /**
     * Does not notify. The header row and the one-step shift of every index take effect only after
     * a later notify, such as the one in setList.
     */
    public void setBannerList(List<BannerData> bannerList) {
        this.bannerList = bannerList;
        bannerPages = new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        };
    }

    public XCircleMainAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public List<XCircleMainModel.DataBean> getList() {
        return list;
    }

    /**
     * Stores the reference and rebinds every row. Passing null leaves only the header, if any, in
     * getItemCount.
     */
    public void setList(List<XCircleMainModel.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list object already held, so setList must have stored a non-null list before
     * this is called.
     */
    public void addList(List<XCircleMainModel.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * addType 1 appends the batch at the end. Any other value treats the batch as newer data: it
     * goes to the top, followed by a refresh marker entry of type 1000. If no list is held yet,
     * the batch simply becomes the list and gets no marker.
     */
    public void addList(List<XCircleMainModel.DataBean> list,int addType) {
        if(this.list == null) {
            setList(list);
        } else {
            if(addType == 1) {
                this.list.addAll(list);
            } else {
                //加载更新的数据，插入头部,移除之前的刷新item
                if(refreshPosition >= 0 && refreshPosition < this.list.size()
                        && this.list.get(refreshPosition).getType() == 1000) {
                    // The old marker is removed only if refreshPosition is still in range and
                    // still points at a type-1000 entry. If appends or a replaced list moved
                    // things, this check skips the removal rather than deleting a real entry. The
                    // removal happens before the new batch is prepended, so the index is still
                    // valid here.
                    this.list.remove(refreshPosition);
                }
                // The marker is appended to the batch next, so its index in the batch equals the
                // batch's current size. After addAll(0, ...) that is also its index in the
                // combined list. For example, a batch of 3 gives refreshPosition 3, and the list
                // becomes new0, new1, new2, marker, then the old entries.
                refreshPosition = list.size();
                XCircleMainModel.DataBean refreshData = new XCircleMainModel.DataBean();
                refreshData.setType(1000);
                // This adds the marker to the caller's batch object itself.
                list.add(refreshData);
                this.list.addAll(0, list);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch maps one view id from getItemViewType to a layout and the holder class that
        // onBindViewHolder later tests with instanceof.
        if (viewType == TYPE_ITEM_HEADER) {
            return new HeaderItemView(LayoutInflater.from(mContext).inflate(R.layout.x_home_header_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_NORMAL_HEADER) {
            return new TagItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_circle_main_tag_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_TOPIC) {
            return new TopicViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_circle_main_topic_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_COMMENT) {
            return new CommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_circle_main_comment_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_NORMAL_PLAYER) {
            return new ItemPlayerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_circle_main_play_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_REFRESH) {
            return new RefreshViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_circle_main_refresh_itemview, parent, false));
        } else {
            // Reached for view type 0, which getItemViewType returns for plain entries: a type
            // other than 11, 1, 10 or 1000 and an empty video URL.
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_circle_main_acticle_itemview, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class. Every branch except the header and refresh branches
        // reads its entry through getTypeData(position), which applies the header offset.
        if (holder instanceof HeaderItemView) {
            final HeaderItemView headerHolder = (HeaderItemView)holder;
            // Timing, looping, size and the page listener are set only while the carousel is not
            // turning, so rebinding a header that is already auto-scrolling does not restart it.
            // Pages and indicator are set again on every bind below.
            if(!headerHolder.convenientBanner.isTurning()) {
                //设置滚动的时间间隔
                headerHolder.convenientBanner.setScrollDuration(400);
                //设置轮播
                headerHolder.convenientBanner.setCanLoop(true);
                //开始自动翻页
                headerHolder.convenientBanner.startTurning(3000);
                // The carousel is as wide as the screen and half as tall, for example 1080 x 540
                // px.
                headerHolder.convenientBanner.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext), ResourceUtils.getWidth(mContext)/2));
                headerHolder.convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // Reports only idle versus non-idle. The listener field is read when the
                        // callback fires, so it can be set before or after the header is bound.
                        if(state == ViewPager.SCROLL_STATE_IDLE) {
                            if(mIOnPageScrollStateChanged != null) {
                                mIOnPageScrollStateChanged.onPageScrollStateChanged(true);
                            }
                        } else {
                            if(mIOnPageScrollStateChanged != null) {
                                mIOnPageScrollStateChanged.onPageScrollStateChanged(false);
                            }
                        }
                    }
                });
            }
            // bannerList is passed on every bind, so a list replaced through setBannerList shows
            // up the next time the header rebinds.
            headerHolder.convenientBanner.setPages(bannerPages, bannerList).
                    setPointViewVisible(true)
                    .setPageIndicator(new int[]{R.mipmap.x_indicator_cycle, R.mipmap.x_indicator_cycle_on});
            headerHolder.convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // position here is the carousel page index, which indexes bannerList directly
                    // with no header offset.
                    BannerData bannerData = bannerList.get(position);
                    gotoDetaiView(bannerData);
                    MobclickAgent.onEvent(DashouApplication.context, "community", "轮播图--"+bannerData.getTitle());
                }
            });
        } else if (holder instanceof TagItemViewHolder) {
            XCircleMainModel.DataBean data = getTypeData(position);
            TagItemViewHolder tagHolder = (TagItemViewHolder)holder;
            tagHolder.titleText.setText(data.getTitle());
            // A fresh sub-adapter is built on every bind from this entry's own nested list.
            XCircleMainSubAdapter adapter = new XCircleMainSubAdapter(mContext, data.getList());
            // The layout manager doubles as a first-bind flag. The spacing decoration is therefore
            // added once per nested RecyclerView; adding it on every rebind of a recycled holder
            // would stack the spacing.
            if (tagHolder.recyclerView.getLayoutManager() == null) {
                tagHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                //item间隔
                tagHolder.recyclerView.addItemDecoration(new SpacesItemDecoration(true));
            }
            tagHolder.recyclerView.setAdapter(adapter);
            tagHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, XTopicOnlyListActivity.class);
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof CommentViewHolder) {
            XCircleMainModel.DataBean data = getTypeData(position);
            CommentViewHolder commentHolder = (CommentViewHolder)holder;
            commentHolder.userNameText.setText(data.getNickname());
            commentHolder.msgText.setText(data.getContent());
            commentHolder.dateText.setText(data.getCreate_time());
            commentHolder.praiseText.setText(data.getThumb_num());
            // The visit count is shown in the comment-count field, turned into a String by
            // concatenation.
            commentHolder.commentText.setText(""+data.getVisit_num());
            //用户头像
            commentHolder.userImg.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext)/8, ResourceUtils.getWidth(mContext)/8));
            // The avatar was just sized to a square one eighth of the screen width, for example
            // 135 px on a 1080 px screen. Without a URL, the default head is set directly so that
            // a recycled view does not keep the previous user's picture.
            if(!TextUtils.isEmpty(data.getAvatar())) {
                GlideUtil.loadCenterCrop(mContext, data.getAvatar(),
                        R.drawable.user_head_dark, R.drawable.user_head_dark, commentHolder.userImg);
            } else {
                commentHolder.userImg.setImageResource(R.drawable.user_head_dark);
            }
            //图片
            if (data.getImg_s() == null || data.getImg_s().isEmpty()) {
                commentHolder.imgRecyclerView.setVisibility(View.GONE);
            } else {
                // Column count follows the image count. One image gets a single-column list,
                // exactly 4 get a 2-column grid (two rows of two), and any other count, such as 2,
                // 3 or 9, gets a 3-column grid.
                if(data.getImg_s().size() == 1) {
                    commentHolder.imgRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                } else if(data.getImg_s().size() == 4) {
                    commentHolder.imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                } else {
                    commentHolder.imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                }
                // Turning this off keeps the image grid out of nested scrolling with the outer
                // feed.
                commentHolder.imgRecyclerView.setNestedScrollingEnabled(false);
                // The image adapter gets both the small-image list and the original-image list for
                // this entry.
                XCircleMainSubImgAdapter adapter = new XCircleMainSubImgAdapter(mContext, data.getImg_s(), data.getImg_o());
                commentHolder.imgRecyclerView.setAdapter(adapter);
                commentHolder.imgRecyclerView.setVisibility(View.VISIBLE);
            }
            //游戏图标
            commentHolder.gameImg.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext)/6, ResourceUtils.getWidth(mContext)/6));
            // The game icon was sized to a square one sixth of the screen width, for example 180
            // px on a 1080 px screen. The launcher image stands in when no logo URL is given.
            if(!TextUtils.isEmpty(data.getGame_logo())) {
                GlideUtil.load(mContext, data.getGame_logo(),
                        R.drawable.ic_launcher_dark, R.drawable.ic_launcher_dark, commentHolder.gameImg);
            } else {
                commentHolder.gameImg.setImageResource(R.drawable.ic_launcher_dark);
            }
            commentHolder.nameText.setText(data.getGame_name());
            // The bar runs from 0 to 10 and takes the score cast to int, so any fractional part is
            // dropped from the bar but kept in the text. A score of 0 or below counts as unrated
            // and sets the bar to 0.
            commentHolder.ratingBar.setMax(10);
            if(data.getScore() > 0) {
                commentHolder.ratingBar.setProgress((int)data.getScore());
                commentHolder.scoreText.setText(""+data.getScore());
            } else {
                commentHolder.ratingBar.setProgress(0);
                commentHolder.scoreText.setText("暂无评分");
            }
            // The entry is stored on the view and read back when the row is tapped, so a recycled
            // row opens the entry it currently shows.
            commentHolder.itemView.setTag(data);
            commentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XCircleMainModel.DataBean dataBean = (XCircleMainModel.DataBean) v.getTag();
                    Intent intent = new Intent(mContext, XPlayerCommentActivity.class);
                    // Comment rows open their detail screen by comment id, not by entry id.
                    intent.putExtra("KEY_ID", dataBean.getComment_id());
                    intent.putExtra("KEY_TYPE", dataBean.getType());
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(DashouApplication.context, "community", "文章--"+dataBean.getTitle());
                }
            });
        } else if (holder instanceof TopicViewHolder) {
            TopicViewHolder topicHolder = (TopicViewHolder)holder;
            XCircleMainModel.DataBean data = getTypeData(position);
            topicHolder.titleText.setText(data.getTitle());
            topicHolder.peopleText.setText(data.getVisit_num()+"人参与");
            // The topic image spans the screen width minus 30dp and is half as tall. On a 1080 px
            // screen where 30dp is 90 px, that gives 990 x 495.
            topicHolder.img.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30), (ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30))/2));
            if(!TextUtils.isEmpty(data.getLogo())) {
                GlideUtil.load(mContext, data.getLogo(),
                        R.drawable.default_pic,R.drawable.default_pic, topicHolder.img);
            } else {
                topicHolder.img.setImageResource(R.drawable.default_pic);
            }
            topicHolder.itemView.setTag(data);
            topicHolder.itemView.setOnClickListener(new OnClickWithStatist(){
                @Override
                public void onClick(View v) {
                    XCircleMainModel.DataBean dataBean = (XCircleMainModel.DataBean) v.getTag();
                    // setModule runs before super.onClick so the base click already has this row's
                    // module and label when it executes.
                    super.setModule( "community","话题--"+dataBean.getTitle());
                    super.onClick(v);
                    Intent intent = new Intent(mContext, XTopicDetailActivity.class);
                    intent.putExtra("KEY_ID", dataBean.getId());
                    intent.putExtra("VIDEO_URL", dataBean.getVideo_url());
                    intent.putExtra("IMG_URL", dataBean.getLogo());
                    intent.putExtra("KEY_TYPE", dataBean.getType());
                    intent.putExtra("IS_HIDE_GAME", isHideGame);
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof ItemPlayerViewHolder) {
            ItemPlayerViewHolder itemViewHolder = (ItemPlayerViewHolder)holder;
            //播放
            itemViewHolder.app_video_box.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30), (ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30)) * 9 / 16));
            XCircleMainModel.DataBean data = getTypeData(position);
            //评论，赞数量
            itemViewHolder.commentText.setVisibility(View.GONE);
            // The comment count was hidden just above on every bind; this row shows views and
            // likes instead.
            itemViewHolder.dateText.setText(data.getVisit_num()+"次观看");
            itemViewHolder.descText.setText(data.getAbstractX());
            itemViewHolder.praiseText.setText(data.getThumb_num());
            itemViewHolder.titleText.setText(data.getTitle());
            itemViewHolder.authorText.setText(data.getGroup_name());
            if(!TextUtils.isEmpty(data.getGroup_pic())) {
                // Only a bitmap that loads successfully passes through setResource and becomes a
                // circle. The error image is set by Glide without that step.
                Glide.with(mContext).load(data.getGroup_pic()).asBitmap().centerCrop().error(R.drawable.user_head_dark).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(itemViewHolder.authorImg) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        view.setImageDrawable(circularBitmapDrawable);
                    }
                });
            } else {
                itemViewHolder.authorImg.setImageResource(R.drawable.user_head_dark);
            }
            //第一张内容图
            itemViewHolder.imgContentView.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30), (ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30)) * 9 / 16));
            if(!TextUtils.isEmpty(data.getLogo())) {
                Glide.with(mContext).load(data.getLogo()).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(itemViewHolder.img);
            } else {
                itemViewHolder.img.setImageResource(R.drawable.default_pic);
            }
            itemViewHolder.itemView.setTag(data);
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XCircleMainModel.DataBean dataBean = (XCircleMainModel.DataBean) v.getTag();
                    MobclickAgent.onEvent(DashouApplication.context, "community", "文章--"+dataBean.getTitle());
                    Intent intent = new Intent(mContext, XColumnPlayActivity.class);
                    intent.putExtra("KEY_ID", dataBean.getId());
                    intent.putExtra("VIDEO_URL", dataBean.getVideo_url());
                    intent.putExtra("IMG_URL", dataBean.getLogo());
                    intent.putExtra("KEY_TYPE", dataBean.getType());
                    intent.putExtra("IS_HIDE_GAME", isHideGame);
                    mContext.startActivity(intent);
                }
            });

            // The player is set up again on every bind with this entry's logo as cover and its
            // video URL as source. The chain ends with f(), and then H() or I() below is chosen by
            // play status. The thumbnail callback falls back to a bundled picture when the cover
            // URL is empty.
            itemViewHolder.player.setTitle("").setTopBarHideSeconds(0).setFixAspect(true).setMirror(true).setGrey(false).setDanmaku(false).setFloatingWindow(true).setBackButton(false).setRotate(true).setAds(false)
                    .setPauseOnCall(true).setFillPriority(1).setMute(false).showThumbnail(new com.dou361.ijkplayer.listener.OnShowThumbnailUrlListener() {
                @Override
                public void onShowThumbnail(ImageView ivThumbnail, String coverImg) {
                    if (!TextUtils.isEmpty(coverImg))
                        Glide.with(mContext).load(coverImg).placeholder(R.color.cl_default).error(R.color.cl_error).into(ivThumbnail);
                    else
                        ivThumbnail.setImageResource(R.mipmap.x_game_top_default_pic);
                }
            },data.getLogo()).setPlaySource(data.getVideo_url()).setOnDoubleTapListener(new PlayerView.OnDoubleTapListener() {
                @Override
                public void onDoubleTap() {

                }
            }).f();
            //根据播放状态播放前台
            if(data.getPlayStatus() == 3) {
                // Status 3 marks the entry in the play slot: its video box is shown, the cover is
                // hidden, and H() is called. Any other status, including the 1 and 2 that the
                // start methods test for, shows the cover and calls I().
                itemViewHolder.app_video_box.setVisibility(View.VISIBLE);
                itemViewHolder.imgContentView.setVisibility(View.GONE);
                itemViewHolder.player.H();
            } else {
                itemViewHolder.app_video_box.setVisibility(View.GONE);
                itemViewHolder.imgContentView.setVisibility(View.VISIBLE);
                itemViewHolder.player.I();
            }
            // The adapter position, not the entry, is tagged here, because startPositionClickPlay
            // takes a position and applies the header offset itself.
            itemViewHolder.imgContentView.setTag(position);
            itemViewHolder.imgContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int)v.getTag();
                    XCircleMainModel.DataBean data = getTypeData(position);
                    MobclickAgent.onEvent(DashouApplication.context, "community", "播放--"+data.getTitle());
                    startPositionClickPlay(position);
                }
            });
            //全屏播放
            itemViewHolder.player.getFullScreenView().setTag(data);
            // Full screen opens a separate player screen that starts at time 0; the inline
            // player's progress is not passed on.
            itemViewHolder.player.getFullScreenView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XCircleMainModel.DataBean data = (XCircleMainModel.DataBean)v.getTag();
                    Intent intent = new Intent(mContext, XVideoPlayerActivity.class);
                    intent.putExtra("IMG_URL", data.getLogo());
                    intent.putExtra("URL", data.getVideo_url());
                    intent.putExtra("TITLE", data.getTitle());
                    intent.putExtra("IS_FULL", true);
                    intent.putExtra("CURRENT_TIME", 0);
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof RefreshViewHolder) {
            RefreshViewHolder itemViewHolder = (RefreshViewHolder)holder;
            // The listener is set only when one exists. Otherwise a recycled refresh row keeps
            // whatever listener it had before.
            if(refreshOnClickListener != null) {
                itemViewHolder.itemView.setOnClickListener(refreshOnClickListener);
            }
        } else {
            ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
            XCircleMainModel.DataBean data = getTypeData(position);
            //评论，赞数量
            itemViewHolder.commentText.setVisibility(View.GONE);
            itemViewHolder.dateText.setText(data.getVisit_num()+"次观看");
            itemViewHolder.descText.setText(data.getAbstractX());
            itemViewHolder.praiseText.setText(data.getThumb_num());
            itemViewHolder.titleText.setText(data.getTitle());
            itemViewHolder.authorText.setText(data.getGroup_name());
            if(!TextUtils.isEmpty(data.getGroup_pic())) {
                Glide.with(mContext).load(data.getGroup_pic()).asBitmap().centerCrop().error(R.drawable.user_head_dark).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(itemViewHolder.authorImg) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        view.setImageDrawable(circularBitmapDrawable);
                    }
                });
            } else {
                itemViewHolder.authorImg.setImageResource(R.drawable.user_head_dark);
            }
            //第一张内容图
            itemViewHolder.imgContentView.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30), (ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30)) * 9 / 16));
            if(!TextUtils.isEmpty(data.getLogo())) {
                Glide.with(mContext).load(data.getLogo()).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(itemViewHolder.img);
            } else {
                itemViewHolder.img.setImageResource(R.drawable.default_pic);
            }
            //有视频时显示播放标记
            if(TextUtils.isEmpty(data.getVideo_url())) {
                itemViewHolder.playTagImg.setVisibility(View.GONE);
            } else {
                itemViewHolder.playTagImg.setVisibility(View.VISIBLE);
            }
            // Like the other rows, the tap handler reads the entry from the tag, not from a
            // captured variable.
            itemViewHolder.itemView.setTag(data);
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XCircleMainModel.DataBean dataBean = (XCircleMainModel.DataBean) v.getTag();
                    Intent intent = new Intent(mContext, XTopicDetailActivity.class);
                    intent.putExtra("KEY_ID", dataBean.getId());
                    intent.putExtra("KEY_TYPE", dataBean.getType());
                    intent.putExtra("VIDEO_URL", dataBean.getVideo_url());
                    intent.putExtra("IMG_URL", dataBean.getLogo());
                    intent.putExtra("IS_HIDE_GAME", isHideGame);
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(DashouApplication.context, "community", "文章--"+dataBean.getTitle());
                }
            });
            // Tapping the cover opens the same topic detail screen as tapping the row itself, with
            // the same extras and event.
            itemViewHolder.imgContentView.setTag(data);
            itemViewHolder.imgContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XCircleMainModel.DataBean dataBean = (XCircleMainModel.DataBean) v.getTag();
                    Intent intent = new Intent(mContext, XTopicDetailActivity.class);
                    intent.putExtra("KEY_ID", dataBean.getId());
                    intent.putExtra("KEY_TYPE", dataBean.getType());
                    intent.putExtra("VIDEO_URL", dataBean.getVideo_url());
                    intent.putExtra("IMG_URL", dataBean.getLogo());
                    intent.putExtra("IS_HIDE_GAME", isHideGame);
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(DashouApplication.context, "community", "文章--"+dataBean.getTitle());
                }
            });
        }
    }

    /**
     * Takes an adapter position. If that entry's status is 1 or 2, the entry at the current
     * playPosition is set to 2, the target is set to 3, playPosition is updated, and all rows
     * rebind, so the old row shows its cover and the new one its player. For example, with a
     * banner, playPosition 1 and a tap on position 4 set list[0] to 2 and list[3] to 3. Any other
     * status leaves everything unchanged.
     */
    public void startPositionClickPlay(int position) {
        if(bannerList != null) {
            if(list.get(position - 1).getPlayStatus() == 1 ||
                    list.get(position - 1).getPlayStatus() == 2 ) {
                // The old slot is set to 2 before the new one is set to 3. When position equals
                // playPosition, the entry therefore ends at 3.
                list.get(getPlayPosition() - 1).setPlayStatus(2);
                list.get(position - 1).setPlayStatus(3);
                setPlayPosition(position);
                notifyDataSetChanged();
            }
        } else {
            if(list.get(position).getPlayStatus() == 1 || list.get(position).getPlayStatus() == 2) {
                list.get(getPlayPosition()).setPlayStatus(2);
                list.get(position).setPlayStatus(3);
                setPlayPosition(position);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Performs the same move as startPositionClickPlay but only from status 1. An entry already at
     * 2 is not started by this path.
     */
    public void startPositionPlay(int position) {
        if(bannerList != null) {
            if(list.get(position - 1).getPlayStatus() == 1) {
                list.get(getPlayPosition() - 1).setPlayStatus(2);
                list.get(position - 1).setPlayStatus(3);
                setPlayPosition(position);
                notifyDataSetChanged();
            }
        } else {
            if(list.get(position).getPlayStatus() == 1) {
                list.get(getPlayPosition()).setPlayStatus(2);
                list.get(position).setPlayStatus(3);
                setPlayPosition(position);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Sets the entry in the play slot to 2 and rebinds, which shows its cover again. playPosition
     * itself is kept, so a later start sets that same entry to 2 once more.
     */
    public void stopPositionPlay() {
        if(getPlayPosition() >= 0) {
            if(bannerList != null) {
                list.get(getPlayPosition() - 1).setPlayStatus(2);
            } else {
                list.get(getPlayPosition()).setPlayStatus(2);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The one helper that applies the header offset. With a banner, position 0 is the header and
     * has no entry here.
     */
    public XCircleMainModel.DataBean getTypeData(int position) {
        if(bannerList != null) {
            return list.get(position - 1);
        }
        return list.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Rules are checked in order, so a type code wins over a video URL: for example, a type-1
        // topic that has a video URL still gets the topic layout. Only entries that match none of
        // the rules fall to the base value 0.
        if(bannerList != null) {
            if (position == 0) {
                return TYPE_ITEM_HEADER;
            } else {
                if (list.get(position - 1).getType() == 11) {
                    return TYPE_ITEM_NORMAL_HEADER;
                } else if (list.get(position - 1).getType() == 1) {
                    return TYPE_ITEM_TOPIC;
                } else if (list.get(position - 1).getType() == 10) {
                    return TYPE_ITEM_COMMENT;
                } else if (list.get(position - 1).getType() == 1000) {
                    return TYPE_ITEM_REFRESH;
                } else if (!TextUtils.isEmpty(list.get(position - 1).getVideo_url())) {
                    return TYPE_ITEM_NORMAL_PLAYER;
                }
            }
        } else {
            if (list.get(position).getType() == 11) {
                return TYPE_ITEM_NORMAL_HEADER;
            } else if (list.get(position).getType() == 1) {
                return TYPE_ITEM_TOPIC;
            } else if (list.get(position).getType() == 10) {
                return TYPE_ITEM_COMMENT;
            } else if (list.get(position).getType() == 1000) {
                return TYPE_ITEM_REFRESH;
            } else if (!TextUtils.isEmpty(list.get(position).getVideo_url())) {
                return TYPE_ITEM_NORMAL_PLAYER;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // One header row when a banner list is set, plus the list size. For example, a banner and
        // 5 entries give 6 rows; with both null the count is 0.
        int headerCount = (bannerList != null) ? 1 : 0;
        headerCount += (list != null) ? list.size() : 0;
        return headerCount;
    }

    @Override
    public long getItemId(int position) {
        // A card is known by its type, id and comment id, so a refreshed or prepended card keeps
        // its own view and player; the banner header's id is outside the range of a hash.
        if (bannerList != null && position == 0) {
            return Long.MAX_VALUE;
        }
        XCircleMainModel.DataBean data = getTypeData(position);
        // The colons keep the parts apart, so type 1 with id 12 and type 11 with id 2 give
        // different strings ("1:12:..." and "11:2:..."). The int hash is widened to long.
        return (data.getType() + ":" + data.getId() + ":" + data.getComment_id()).hashCode();
    }

    /**
     * A static class, because it needs nothing from the adapter except the views it looks up.
     */
    protected static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private FrameLayout imgContentView;
        private ImageView img;
        private ImageView playTagImg;
        private TextView dateText;
        private TextView commentText;
        private View praiseView;
        private TextView praiseText;
        private ImageView praiseImg;
        private TextView descText;
        private ImageView authorImg;
        private TextView authorText;
        public ItemViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView)itemView.findViewById(R.id.title_text);
            imgContentView = (FrameLayout)itemView.findViewById(R.id.img_content_view);
            img = (ImageView)itemView.findViewById(R.id.img);
            playTagImg = (ImageView)itemView.findViewById(R.id.play_tag_img);
            dateText = (TextView)itemView.findViewById(R.id.date_text);
            commentText = (TextView)itemView.findViewById(R.id.comment_text);
            praiseView = itemView.findViewById(R.id.praise_view);
            praiseText = (TextView)itemView.findViewById(R.id.praise_text);
            praiseImg = (ImageView)itemView.findViewById(R.id.praise_img);
            descText = (TextView)itemView.findViewById(R.id.desc_text);
            authorImg = (ImageView)itemView.findViewById(R.id.author_img);
            authorText = (TextView)itemView.findViewById(R.id.author_text);
        }
    }

    /**
     * An inner (non-static) class so the constructor can reach mContext. Each holder creates its
     * own PlayerView, tied to the Activity and to this row's view.
     */
    protected class ItemPlayerViewHolder extends RecyclerView.ViewHolder{
        private TextView titleText;
        private FrameLayout imgContentView;
        private ImageView img;
        private ImageView playTagImg;
        private TextView dateText;
        private TextView commentText;
        private View praiseView;
        private TextView praiseText;
        private ImageView praiseImg;
        private TextView descText;
        private ImageView authorImg;
        private TextView authorText;
        private View app_video_box;
        private PlayerView player;


        public ItemPlayerViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView)itemView.findViewById(R.id.title_text);
            imgContentView = (FrameLayout)itemView.findViewById(R.id.img_content_view);
            img = (ImageView)itemView.findViewById(R.id.img);
            playTagImg = (ImageView)itemView.findViewById(R.id.play_tag_img);
            dateText = (TextView)itemView.findViewById(R.id.date_text);
            commentText = (TextView)itemView.findViewById(R.id.comment_text);
            praiseView = itemView.findViewById(R.id.praise_view);
            praiseText = (TextView)itemView.findViewById(R.id.praise_text);
            praiseImg = (ImageView)itemView.findViewById(R.id.praise_img);
            descText = (TextView)itemView.findViewById(R.id.desc_text);
            authorImg = (ImageView)itemView.findViewById(R.id.author_img);
            authorText = (TextView)itemView.findViewById(R.id.author_text);
            app_video_box = itemView.findViewById(R.id.app_video_box);
            // The cast throws ClassCastException if the adapter was built with a context that is
            // not an Activity.
            player = new PlayerView((Activity) mContext, itemView);
        }
    }

    /**
     * Has no child views. The whole row is the tap target, wired in onBindViewHolder.
     */
    protected class RefreshViewHolder extends RecyclerView.ViewHolder{
        public RefreshViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * In this layout, commentText receives the visit count and praiseText the like count, both set
     * in onBindViewHolder.
     */
    protected class CommentViewHolder extends RecyclerView.ViewHolder{
        private ImageView userImg;
        private TextView userNameText;
        private TextView commentText;
        private ImageView gameImg;
        private TextView nameText;
        private RatingBar ratingBar;
        private TextView scoreText;
        private TextView dateText;
        private View praiseView;
        private TextView praiseText;
        private ImageView praiseImg;
        private TextView msgText;
        private RecyclerView imgRecyclerView;
        public CommentViewHolder(View itemView) {
            super(itemView);
            userImg = (ImageView)itemView.findViewById(R.id.user_img);
            userNameText = (TextView)itemView.findViewById(R.id.user_name_text);
            commentText = (TextView)itemView.findViewById(R.id.comment_text);
            gameImg = (ImageView)itemView.findViewById(R.id.game_img);
            nameText = (TextView)itemView.findViewById(R.id.name_text);
            ratingBar = (RatingBar)itemView.findViewById(R.id.ratingBar);
            scoreText = (TextView)itemView.findViewById(R.id.score_text);
            dateText = (TextView)itemView.findViewById(R.id.date_text);
            praiseView = itemView.findViewById(R.id.praise_view);
            praiseImg = (ImageView)itemView.findViewById(R.id.praise_img);
            praiseText = (TextView)itemView.findViewById(R.id.praise_text);
            msgText = (TextView)itemView.findViewById(R.id.msg_text);
            imgRecyclerView = (RecyclerView)itemView.findViewById(R.id.img_recycler_view);
        }
    }

    protected class TopicViewHolder extends RecyclerView.ViewHolder{

        private TextView titleText;
        private ImageView img;
        private TextView peopleText;

        public TopicViewHolder(View itemView) {
            super(itemView);
            img = (ImageView)itemView.findViewById(R.id.img);
            titleText = (TextView)itemView.findViewById(R.id.title_text);
            peopleText = (TextView)itemView.findViewById(R.id.people_text);
        }
    }

    /**
     * Holds only the carousel. Its setup persists across rebinds and is detected through
     * isTurning.
     */
    private static class HeaderItemView extends RecyclerView.ViewHolder{
        ConvenientBanner convenientBanner;
        public HeaderItemView(View itemView) {
            super(itemView);
            convenientBanner = (ConvenientBanner)itemView.findViewById(R.id.convenientBanner);
        }
    }

    /**
     * The nested horizontal list keeps its layout manager across rebinds, and onBindViewHolder
     * relies on that to add the spacing decoration only once.
     */
    private static class TagItemViewHolder extends RecyclerView.ViewHolder{
        private TextView titleText;
        private View moreBtn;
        private View contentView;
        private RecyclerView recyclerView;

        public TagItemViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView)itemView.findViewById(R.id.title_text);
            moreBtn = itemView.findViewById(R.id.more_btn);
            contentView = itemView.findViewById(R.id.content_view);
            recyclerView = (RecyclerView)itemView.findViewById(R.id.recycler_view);
        }
    }

    /**
     * Receives true when the carousel becomes idle and false for any other scroll state.
     */
    public interface IOnPageScrollStateChanged{
        public void onPageScrollStateChanged(boolean isIdle);
    }

    IOnPageScrollStateChanged mIOnPageScrollStateChanged;

    public void setIOnPageScrollStateChanged(IOnPageScrollStateChanged listener) {
        this.mIOnPageScrollStateChanged = listener;
    }

    /**
     * Dispatches on the banner's type; a type not listed here opens nothing. Most branches pass
     * getGame_id() as the target's id, each under the extra key that screen reads.
     */
    public void gotoDetaiView(BannerData bannerData) {
        if (bannerData.getType() == 1) {//游戏
            Intent intent = new Intent(mContext, XGameDetailActivity.class);
            intent.putExtra("game_id", bannerData.getGame_id());
            intent.putExtra("title", bannerData.getTitle());
            mContext.startActivity(intent);
        } else if (bannerData.getType() == 10) {//活动
            Intent intent = new Intent(mContext, XHuodongDetailActivity.class);
            intent.putExtra("sn", bannerData.getGame_id());
            mContext.startActivity(intent);
        } else if (bannerData.getType() == 100) {
            // Logged-in users get the URL with uid and key appended as a query string that starts
            // with "?". Signed-out users get the bare URL. Both carry the title and share fields.
            if (UserMaker.isLogin()) {
                Intent webIntent = new Intent(mContext, XHuodongWebViewActivity.class);
                webIntent.putExtra("title", bannerData.getTitle());
                IUser user = UserMaker.getCurrentUser();
                webIntent.putExtra("url", bannerData.getUrl() + "?uid=" + user.getOfficeUid() + "&key=" + UserMaker.getEncryptUserKey());
                webIntent.putExtra("share_title", bannerData.getShare_title());
                webIntent.putExtra("share_url", bannerData.getShare_url());
                mContext.startActivity(webIntent);
            } else {
                Intent webIntent = new Intent(mContext, XHuodongWebViewActivity.class);
                webIntent.putExtra("title", bannerData.getTitle());
                webIntent.putExtra("url", bannerData.getUrl());
                webIntent.putExtra("share_title", bannerData.getShare_title());
                webIntent.putExtra("share_url", bannerData.getShare_url());
                mContext.startActivity(webIntent);
            }
        } else if (bannerData.getType() == 6) {//文章详情
            Intent intent = new Intent(mContext, ArticleDetailActivity.class);
            intent.putExtra("ARTICLE_ID_KEY", bannerData.getGame_id());
            mContext.startActivity(intent);
        } else if (bannerData.getType() == 5) {//礼包
            Intent intent = new Intent(mContext, XGiftDetailActivity.class);
            intent.putExtra("f_id", bannerData.getGame_id());
            mContext.startActivity(intent);
        } else if (bannerData.getType() == 7) {//专题详情
            Intent intent = new Intent(mContext, XThemeDetailActivity.class);
            intent.putExtra("ID_KEY", bannerData.getGame_id());
            intent.putExtra("TITLE_KEY", bannerData.getTitle());
            mContext.startActivity(intent);
        } else if (bannerData.getType() == 8 || bannerData.getType() == 9) {//话题详情
            Intent intent = new Intent(mContext, XTopicDetailActivity.class);
            intent.putExtra("KEY_ID", bannerData.getGame_id());
            intent.putExtra("KEY_TITLE", bannerData.getTitle());
            mContext.startActivity(intent);
        }  else if (bannerData.getType() == 11) {//商城
            // A game_id of "-1" opens the mall's main screen; any other id opens the detail screen
            // for that item.
            if (bannerData.getGame_id().equals("-1")) {
                Intent intent = new Intent(mContext, XMallMainActivity.class);
                mContext.startActivity(intent);
            } else {
                //商城商品详情
                Intent intent = new Intent(mContext, XMallDetailActivity.class);
                intent.putExtra("ID_KEY", bannerData.getGame_id());
                intent.putExtra("title", bannerData.getTitle());
                mContext.startActivity(intent);
            }
        }
    }
}
