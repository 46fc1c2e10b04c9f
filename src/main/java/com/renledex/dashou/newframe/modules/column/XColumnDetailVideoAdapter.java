/*
 * Binds a list of column-detail entries to three row kinds in a RecyclerView: entries with a video
 * URL get an inline player, entries of type 1 without a video become wide topic banners, and the
 * rest show as article cards. Each entry carries a play status, and the adapter keeps the index of
 * the row last set playing. startPositionPlay, startPositionClickPlay and stopPositionPlay change
 * those statuses and refresh the whole list, and binding then shows either the player box (status
 * 3) or the cover image. Clicks open other activities, passing the entry's id, media URLs and the
 * isHideGame flag, and most of them also log an analytics event. setList must run before addList
 * or any play method, since those read the list with no null check.
 */
package com.renledex.dashou.newframe.modules.column;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.SizeUtils;
import com.bumptech.glide.Glide;
import com.dou361.ijkplayer.widget.PlayerView;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.circle.XTopicDetailActivity;
import com.renledex.dashou.newframe.modules.game.XVideoPlayerActivity;
import com.renledex.dashou.newframe.modules.models.XColumnDetailListModel;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class XColumnDetailVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;
    List<XColumnDetailListModel.DataBean> list;
    /**
     * View-type codes for player and topic rows; plain article rows never use TYPE_ITEM_NORMAL,
     * because getItemViewType falls back to the adapter default (0) and onCreateViewHolder treats
     * any unmatched code as an article.
     */
    private int TYPE_ITEM_NORMAL = 1000;
    private int TYPE_ITEM_NORMAL_PLAYER = TYPE_ITEM_NORMAL + 1;
    private int TYPE_ITEM_TOPIC = TYPE_ITEM_NORMAL_PLAYER + 1;
    /**
     * Index of the entry last set to status 3. It starts at 0, so the first play call also sets
     * entry 0 to status 2, even if entry 0 was never played.
     */
    int playPosition = 0;
    /**
     * Read when a click fires, not when the row is bound, so a later setHideGame call affects rows
     * that are already on screen.
     */
    boolean isHideGame = false;

    /**
     * The context must be an Activity whenever a video row is created, because
     * ItemPlayerViewHolder casts it to one.
     */
    public XColumnDetailVideoAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public boolean isHideGame() {
        return isHideGame;
    }

    public void setHideGame(boolean hideGame) {
        isHideGame = hideGame;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public List<XColumnDetailListModel.DataBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list object itself, so the status changes made by the play methods are
     * visible through the caller's reference and through getList.
     */
    public void setList(List<XColumnDetailListModel.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();

    }

    /**
     * Appends to the list held by setList; calling this before setList fails on the null list.
     */
    public void addList(List<XColumnDetailListModel.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Dispatches on the codes from getItemViewType; the default branch covers the article code
        // 0 and any other value.
        if (viewType == TYPE_ITEM_NORMAL_PLAYER) {
            return new ItemPlayerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_circle_main_play_itemview, parent, false));
        } else if (viewType == TYPE_ITEM_TOPIC) {

            return new TopicViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_home_topic_itemview, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_circle_main_acticle_itemview, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemPlayerViewHolder) {
            final ItemPlayerViewHolder playerHodlder = (ItemPlayerViewHolder) holder;
            // The video box is the screen width minus 30dp, at a 16:9 ratio; e.g. a 1080px screen
            // at density 3 gives 1080 - 90 = 990 wide and 990 * 9 / 16 = 556 high, because integer
            // division drops the fraction.
            playerHodlder.app_video_box.setLayoutParams(new LinearLayout.LayoutParams((ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30)), (ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30)) * 9 / 16));

            final XColumnDetailListModel.DataBean mXGameDetailTopicListBean = list.get(position);
            playerHodlder.descText.setText(mXGameDetailTopicListBean.getAbstractX());
            playerHodlder.titleText.setText(mXGameDetailTopicListBean.getTitle());
            // Video rows hide the comment count and reuse the date line for the view count, e.g.
            // 250 views shows as "250次观看".
            playerHodlder.commentText.setVisibility(View.GONE);
            playerHodlder.dateText.setText("" + mXGameDetailTopicListBean.getVisit_num() + "次观看");
            playerHodlder.imgContentView.setLayoutParams(new LinearLayout.LayoutParams((ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30)), (ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30)) * 9 / 16));
            if (!TextUtils.isEmpty(mXGameDetailTopicListBean.getLogo())) {
                Glide.with(mContext).load(mXGameDetailTopicListBean.getLogo()).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(playerHodlder.img);
            } else {
                playerHodlder.img.setImageResource(R.drawable.default_pic);
            }
            // The bean is stored on the view and read back inside onClick, so a recycled row
            // always opens the entry it was last bound to.
            playerHodlder.itemView.setTag(mXGameDetailTopicListBean);
            playerHodlder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final XColumnDetailListModel.DataBean bean = (XColumnDetailListModel.DataBean) v.getTag();
                    MobclickAgent.onEvent(DashouApplication.context, "community", "频道详情--视频--" + bean.getTitle());
                    Intent intent = new Intent(mContext, XColumnPlayActivity.class);
                    intent.putExtra("KEY_ID", bean.getId());
                    intent.putExtra("VIDEO_URL", bean.getVideo_url());
                    intent.putExtra("IMG_URL", bean.getLogo());
                    intent.putExtra("IS_HIDE_GAME", isHideGame);
                    mContext.startActivity(intent);
                }
            });


            // Each bind reconfigures the player for the current entry: the thumbnail callback
            // loads the entry's logo, using colour placeholders or a default image when the URL is
            // empty, and the play source is the entry's video URL.
            playerHodlder.player.setTitle("").setTopBarHideSeconds(0).setFixAspect(true).setMirror(true).setGrey(false).setDanmaku(false).setFloatingWindow(true).setBackButton(false).setRotate(true).setAds(false).setPauseOnCall(true).setFillPriority(1).setMute(false).showThumbnail(new com.dou361.ijkplayer.listener.OnShowThumbnailUrlListener() {
                @Override
                public void onShowThumbnail(ImageView ivThumbnail, String url) {
                    if (!TextUtils.isEmpty(url)) {
                        Glide.with(mContext).load(url).placeholder(R.color.cl_default).error(R.color.cl_error).into(ivThumbnail);
                    } else {
                        ivThumbnail.setImageResource(R.mipmap.x_game_top_default_pic);
                    }
                }
            }, mXGameDetailTopicListBean.getLogo()).setPlaySource(mXGameDetailTopicListBean.getVideo_url())
                    .setOnDoubleTapListener(new PlayerView.OnDoubleTapListener() {
                        @Override
                        public void onDoubleTap() {

                        }
                    }).
                    f();
            // Status 3 marks the playing row, which shows the video box and hides the cover. Any
            // other status does the reverse, so after a refresh only the row at playPosition shows
            // its player.
            if (mXGameDetailTopicListBean.getPlayStatus() == 3) {
                playerHodlder.app_video_box.setVisibility(View.VISIBLE);
                playerHodlder.imgContentView.setVisibility(View.GONE);
                playerHodlder.player.H();

            } else {
                playerHodlder.app_video_box.setVisibility(View.GONE);
                playerHodlder.imgContentView.setVisibility(View.VISIBLE);
                playerHodlder.player.I();
            }

            // This tag holds the position and not the bean, so the click handler looks the entry
            // up in the list as it is when the click happens.
            playerHodlder.imgContentView.setTag(position);
            playerHodlder.imgContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    final XColumnDetailListModel.DataBean bean = list.get(position);
                    MobclickAgent.onEvent(DashouApplication.context, "community", "频道详情--播放--" + bean.getTitle());
                    // Clicking the cover starts this row only if its status is 1 or 2; see
                    // startPositionClickPlay.
                    startPositionClickPlay(position);
                }
            });
            // The full-screen button opens a separate player activity for the entry and always
            // starts it from time 0, not from where the inline player stopped.
            playerHodlder.player.getFullScreenView().setTag(mXGameDetailTopicListBean);
            playerHodlder.player.getFullScreenView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final XColumnDetailListModel.DataBean bean = (XColumnDetailListModel.DataBean) v.getTag();
                    Intent intent = new Intent(mContext, XVideoPlayerActivity.class);
                    intent.putExtra("IMG_URL", bean.getLogo());
                    intent.putExtra("URL", bean.getVideo_url());
                    intent.putExtra("TITLE", bean.getTitle());
                    intent.putExtra("IS_FULL", true);
                    intent.putExtra("CURRENT_TIME", 0);
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof TopicViewHolder) {
            TopicViewHolder topicViewHolder = (TopicViewHolder) holder;

            final XColumnDetailListModel.DataBean bean = list.get(position);

            topicViewHolder.titleText.setText(bean.getTitle());
            topicViewHolder.peopleText.setText(bean.getVisit_num() + "人参与");
            // Topic banners fill the screen width at half its height; e.g. 1080px wide gives a
            // 540px-high image. FrameLayout params are used here, unlike the LinearLayout params
            // in the video row.
            topicViewHolder.img.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext), ResourceUtils.getWidth(mContext) / 2));

            if (!TextUtils.isEmpty(bean.getLogo())) {
                Glide.with(mContext).load(bean.getLogo()).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(topicViewHolder.img);
            } else {
                topicViewHolder.img.setImageResource(R.drawable.default_pic);
            }

            topicViewHolder.itemView.setTag(bean);
            // The module label is set before the base onClick runs, so that call happens with this
            // topic's title already in place; the activity is started after both.
            topicViewHolder.itemView.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View v) {
                    final XColumnDetailListModel.DataBean bean = (XColumnDetailListModel.DataBean) v.getTag();
                    super.setModule("community", "话题--" + bean.getTitle());
                    super.onClick(v);
                    Intent intent = new Intent(mContext, XTopicDetailActivity.class);
                    intent.putExtra("KEY_ID", bean.getId());
                    intent.putExtra("VIDEO_URL", bean.getVideo_url());
                    intent.putExtra("IMG_URL", bean.getLogo());
                    intent.putExtra("IS_HIDE_GAME", isHideGame);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Article rows size the image like the video box: screen width minus 30dp at 16:9.
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final XColumnDetailListModel.DataBean mXGameDetailTopicListBean = list.get(position);
            itemViewHolder.descText.setText(mXGameDetailTopicListBean.getAbstractX());
            itemViewHolder.titleText.setText(mXGameDetailTopicListBean.getTitle());
            itemViewHolder.commentText.setVisibility(View.GONE);
            itemViewHolder.dateText.setText("" + mXGameDetailTopicListBean.getVisit_num() + "次观看");
            itemViewHolder.img.setLayoutParams(new FrameLayout.LayoutParams((ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30)), (ResourceUtils.getWidth(mContext) - SizeUtils.dp2px(30)) * 9 / 16));
            if (!TextUtils.isEmpty(mXGameDetailTopicListBean.getLogo())) {
                Glide.with(mContext).load(mXGameDetailTopicListBean.getLogo()).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(itemViewHolder.img);
            } else {
                itemViewHolder.img.setImageResource(R.drawable.default_pic);
            }
            // The play badge appears only when the entry has a video URL. Entries that reach this
            // branch normally have none, since getItemViewType sends any non-empty URL to the
            // player row.
            if (TextUtils.isEmpty(mXGameDetailTopicListBean.getVideo_url())) {
                itemViewHolder.playTagImg.setVisibility(View.GONE);
            } else {
                itemViewHolder.playTagImg.setVisibility(View.VISIBLE);
            }
            // The whole row and the image area open the same topic detail screen with the same
            // extras; each of them logs the event after starting the activity.
            itemViewHolder.itemView.setTag(mXGameDetailTopicListBean);
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final XColumnDetailListModel.DataBean bean = (XColumnDetailListModel.DataBean) v.getTag();
                    Intent intent = new Intent(mContext, XTopicDetailActivity.class);
                    intent.putExtra("KEY_ID", bean.getId());
                    intent.putExtra("VIDEO_URL", bean.getVideo_url());
                    intent.putExtra("IMG_URL", bean.getLogo());
                    intent.putExtra("IS_HIDE_GAME", isHideGame);
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(DashouApplication.context, "community", "频道详情--文章--" + bean.getTitle());
                }
            });
            itemViewHolder.imgContentView.setTag(mXGameDetailTopicListBean);
            itemViewHolder.imgContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final XColumnDetailListModel.DataBean bean = (XColumnDetailListModel.DataBean) v.getTag();
                    Intent intent = new Intent(mContext, XTopicDetailActivity.class);
                    intent.putExtra("KEY_ID", bean.getId());
                    intent.putExtra("VIDEO_URL", bean.getVideo_url());
                    intent.putExtra("IMG_URL", bean.getLogo());
                    intent.putExtra("IS_HIDE_GAME", isHideGame);
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(DashouApplication.context, "community", "频道详情--文章--" + bean.getTitle());
                }
            });
        }
    }

    /**
     * 播放指定项
     */
    public void startPositionClickPlay(int position) {

        // Only status 1 or 2 can be started by a click. The previous playing row drops to 2 before
        // the new row rises to 3, so when the same row is clicked again it ends at 3. Example:
        // playPosition 0 and a click on row 4 (status 1) sets row 0 to 2, row 4 to 3 and
        // playPosition to 4.
        if (list.get(position).getPlayStatus() == 1 ||
                list.get(position).getPlayStatus() == 2) {
            list.get(getPlayPosition()).setPlayStatus(2);

            list.get(position).setPlayStatus(3);
            setPlayPosition(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 播放指定项
     */
    public void startPositionPlay(int position) {

        // Same switch as startPositionClickPlay, but status 2 is not enough here.
        if (list.get(position).getPlayStatus() == 1) {//等待播放的时候可以播放
            list.get(getPlayPosition()).setPlayStatus(2);
            list.get(position).setPlayStatus(3);
            setPlayPosition(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 暂停当前播放项
     */
    public void stopPositionPlay() {
        // Sets the row at playPosition back to 2 and leaves playPosition unchanged, so it can be
        // started again by a click but not by startPositionPlay.
        list.get(getPlayPosition()).setPlayStatus(2);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // A non-empty video URL takes priority over the type field, so a type-1 entry with a video
        // still becomes a player row.
        if (!TextUtils.isEmpty(list.get(position).getVideo_url())) {
            return TYPE_ITEM_NORMAL_PLAYER;
        } else if (list.get(position).getType() == 1) {
            return TYPE_ITEM_TOPIC;
        } else {
            // The adapter default is 0, which selects the article holder.
            return super.getItemViewType(position);
        }
    }

    /**
     * Stores a listener whose callback takes a flag telling whether the page may flip forward.
     */
    public void setIOnPageScrollStateChanged(IOnPageScrollStateChanged mIOnPageScrollStateChanged) {
        this.mIOnPageScrollStateChanged = mIOnPageScrollStateChanged;
    }

    IOnPageScrollStateChanged mIOnPageScrollStateChanged;

    public interface IOnPageScrollStateChanged {
        void onPageScrollStateChanged(boolean isCanFlipForward);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can be attached before setList runs.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Example: type 1 and id 42 give the key "1:42", whose String hashCode becomes the id.
     * Distinct keys can still share a hash code.
     */
    @Override
    public long getItemId(int position) {
        // Known by its type and id, so a row keeps its own view and player when the list changes.
        return (list.get(position).getType() + ":" + list.get(position).getId()).hashCode();
    }

    /**
     * Holds the banner image, title and participant-count views of a topic row.
     */
    protected class TopicViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView titleText;
        private TextView peopleText;
        private ImageView authorImg;
        private TextView authorText;

        public TopicViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            peopleText = (TextView) itemView.findViewById(R.id.people_text);
            authorImg = (ImageView) itemView.findViewById(R.id.author_img);
            authorText = (TextView) itemView.findViewById(R.id.author_text);
        }
    }

    /**
     * Looks up every view of an article card once per inflated row, so binding does no view
     * searches.
     */
    protected static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private FrameLayout imgContentView;
        private ImageView img;
        private ImageView playTagImg;
        private TextView descText;
        private TextView dateText;
        private View praiseView;
        private ImageView praiseImg;
        private TextView praiseText;
        private TextView commentText;
        private ImageView authorImg;
        private TextView authorText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            imgContentView = (FrameLayout) itemView.findViewById(R.id.img_content_view);
            img = (ImageView) itemView.findViewById(R.id.img);
            playTagImg = (ImageView) itemView.findViewById(R.id.play_tag_img);
            descText = (TextView) itemView.findViewById(R.id.desc_text);
            dateText = (TextView) itemView.findViewById(R.id.date_text);
            praiseView = itemView.findViewById(R.id.praise_view);
            praiseImg = (ImageView) itemView.findViewById(R.id.praise_img);
            praiseText = (TextView) itemView.findViewById(R.id.praise_text);
            commentText = (TextView) itemView.findViewById(R.id.comment_text);
            authorImg = (ImageView) itemView.findViewById(R.id.author_img);
            authorText = (TextView) itemView.findViewById(R.id.author_text);
        }
    }

    /**
     * An inner (non-static) class because it needs the adapter's context to build the PlayerView.
     */
    protected class ItemPlayerViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private FrameLayout imgContentView;
        private ImageView img;
        private ImageView playTagImg;
        private TextView descText;
        private TextView dateText;
        private View praiseView;
        private ImageView praiseImg;
        private TextView praiseText;
        private TextView commentText;
        private ImageView authorImg;
        private TextView authorText;
        private View app_video_box;
        private PlayerView player;

        public ItemPlayerViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            imgContentView = (FrameLayout) itemView.findViewById(R.id.img_content_view);
            img = (ImageView) itemView.findViewById(R.id.img);
            playTagImg = (ImageView) itemView.findViewById(R.id.play_tag_img);
            descText = (TextView) itemView.findViewById(R.id.desc_text);
            dateText = (TextView) itemView.findViewById(R.id.date_text);
            praiseView = itemView.findViewById(R.id.praise_view);
            praiseImg = (ImageView) itemView.findViewById(R.id.praise_img);
            praiseText = (TextView) itemView.findViewById(R.id.praise_text);
            commentText = (TextView) itemView.findViewById(R.id.comment_text);
            authorImg = (ImageView) itemView.findViewById(R.id.author_img);
            authorText = (TextView) itemView.findViewById(R.id.author_text);
            app_video_box = itemView.findViewById(R.id.app_video_box);
            // Each inflated video row gets its own PlayerView over its item view, and the row
            // keeps it while it is recycled; the cast fails unless the adapter's context is an
            // Activity.
            player = new PlayerView((Activity) mContext, itemView);
        }
    }
}
