/*
 * Builds the scrolling list on a topic's detail screen from one XTopicDetailModel.DataBean. The
 * list is a header row with author, title, counts and praise and share controls, then either one
 * game row or a horizontal game list, then a title row and one row per recommended topic. The
 * constructor decides which game row exists. getItemCount, getItemViewType and
 * getRecomendTopicData each compute row offsets from whether gamelist and gameInfoBean are null,
 * so all three must change together. Callers supply the share and praise listeners and may call
 * setHideGame or setTopicPraiseData; row clicks open other activities and pass isHideGame along as
 * IS_HIDE_GAME.
 */
package com.renledex.dashou.newframe.modules.column;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.circle.XTopicDetailActivity;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.main.find.XFindSubAdapter;
import com.renledex.dashou.newframe.modules.models.XFindListModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailModel;
import com.renledex.dashou.ui.widget.decoration.SpacesItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * getItemViewType returns TYPE_ITEM_* ints, which onCreateViewHolder maps to holder classes.
 * onBindViewHolder then tells rows apart by the holder's class, not by the type int.
 */
public class XColumnPlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * Feeds every header bind and is changed in place by setTopicPraiseData, so the header
     * reflects the latest praise state when it is rebound.
     */
    XTopicDetailModel.DataBean mArticleDetailModel;

    //ITEM 类型
    private int TYPE_ITEM_HEADER = 1000;
    /**
     * The types are consecutive from 1000: header 1000, download 1001, game list 1002, normal
     * 1003, title 1004.
     */
    private int TYPE_ITEM_DOWNLOAD = TYPE_ITEM_HEADER + 1;
    private int TYPE_ITEM_GAME_LIST = TYPE_ITEM_DOWNLOAD + 1;
    private int TYPE_ITEM_NORMAL = TYPE_ITEM_GAME_LIST + 1;
    private int TYPE_ITEM_NORMAL_TITLE = TYPE_ITEM_NORMAL + 1;

    /**
     * Non-null only when the model's list holds two or more games; otherwise the constructor tries
     * the single game_info instead.
     */
    private List<XFindListModel.DataBeanX.DataBean> gamelist = null;
    /**
     * Set only when gamelist was not taken, so after construction at most one of the two game
     * sources is non-null. Either one adds exactly one row after the header.
     */
    XTopicDetailModel.DataBean.GameInfoBean gameInfoBean = null;
    /**
     * When null, neither the title row nor any topic rows are counted.
     */
    private List<XTopicDetailModel.DataBean.RecomendTopicBean> recomendTopicList;

    View.OnClickListener shareOnClickListener;
    View.OnClickListener articlePraiseOnClickListener;

    /**
     * Read on each header bind; the header's expand icon flips it.
     */
    private boolean isExpand = false;   //描述是否展开

    /**
     * Sent as the IS_HIDE_GAME extra to every activity opened from the header or a topic row.
     */
    boolean isHideGame = false;


    public XColumnPlayAdapter(Context context, XTopicDetailModel.DataBean articleDetailModel) {
        this.mContext = context;
        this.mArticleDetailModel = articleDetailModel;
        //处理数据
        if (articleDetailModel.getGamelist() != null && articleDetailModel.getGamelist().size() > 1) {
            gamelist = articleDetailModel.getGamelist();
        } else if (articleDetailModel.getGame_info() != null) {
            gameInfoBean = articleDetailModel.getGame_info();
        }

        // Stored as given; a null list simply drops the related section from the counts.
        recomendTopicList = articleDetailModel.getRecomend_topic();
    }

    public boolean isHideGame() {
        return isHideGame;
    }

    public void setHideGame(boolean hideGame) {
        // Clearing both game sources removes the game row from getItemCount and shifts every later
        // position up by one. Calling this with false does not restore them, since only the
        // constructor fills them. No notify is issued here, so after the list is shown the caller
        // must refresh it.
        isHideGame = hideGame;

        if (hideGame) {
            gameInfoBean = null;
            gamelist = null;
        }
    }

    public void setShareOnClickListener(View.OnClickListener shareOnClickListener) {
        this.shareOnClickListener = shareOnClickListener;
    }

    public void setArticlePraiseOnClickListener(View.OnClickListener articlePraiseOnClickListener) {
        this.articlePraiseOnClickListener = articlePraiseOnClickListener;
    }

    public void setTopicPraiseData() {
        // Raises the local count and marks it praised, so the header turns to the selected icon;
        // only position 0 is rebound because only the header shows praise.
        mArticleDetailModel.setThumb_num(mArticleDetailModel.getThumb_num() + 1);
        mArticleDetailModel.setIs_ding(1);
        notifyItemChanged(0);
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each type getItemViewType can return has a branch here.
        if (viewType == TYPE_ITEM_HEADER) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.x_column_play_info_itemview, parent, false);
            holder = new InfoViewHolder(v);
        } else if (viewType == TYPE_ITEM_DOWNLOAD) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.x_column_play_game_download_itemview, parent, false);
            holder = new GameDownloadViewHolder(v);
        } else if (viewType == TYPE_ITEM_GAME_LIST) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.x_column_play_game_list_itemview, parent, false);
            holder = new GameListViewHolder(v);
        } else if(viewType == TYPE_ITEM_NORMAL) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.x_column_play_relate_itemview, parent, false);
            holder = new ItemViewHolder(v);
        } else if(viewType == TYPE_ITEM_NORMAL_TITLE) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.x_column_play_title_itemview, parent, false);
            holder = new TitleViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof InfoViewHolder) {
            final InfoViewHolder holder = (InfoViewHolder) viewHolder;
            if (!TextUtils.isEmpty(mArticleDetailModel.getGroup_pic())) {

                // The target wraps the loaded bitmap in a circular RoundedBitmapDrawable, so the
                // author picture shows round; the placeholder stays as supplied.
                Glide.with(mContext)
                        .load(mArticleDetailModel.getGroup_pic())
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.user_head_dark)
                        .into(new BitmapImageViewTarget(holder.authorImg) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                view.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {
                holder.authorImg.setImageResource(R.drawable.user_head_dark);
            }

            // Fills the header text fields from the model on every bind, so rebinding after a
            // model change shows current values.
            holder.playCountText.setText(mArticleDetailModel.getVisit_num() + "次观看");
            holder.timeText.setText(mArticleDetailModel.getCreate_time());
            holder.authorText.setText(mArticleDetailModel.getGroup_name());
            holder.titleText.setText(mArticleDetailModel.getTitle());
            holder.descText.setText(mArticleDetailModel.getAbstractX());
            holder.timeView.setVisibility(View.VISIBLE);

            //是否展开
            if (isExpand()) {
                holder.titleText.setSingleLine(false);
                holder.descText.setVisibility(View.VISIBLE);
                holder.expandImg.setImageResource(R.mipmap.x_ic_text_collapse);
            } else {
                holder.titleText.setSingleLine(true);
                holder.descText.setVisibility(View.GONE);
                holder.expandImg.setImageResource(R.mipmap.x_ic_text_expand);
            }

            holder.expandImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged rebinds every row, and the header picks up the new flag
                    // in the branch above.
                    setExpand(!isExpand());
                    notifyDataSetChanged();
                }
            });

            //进入频道
            holder.groupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, XColumnDetailActivity.class);
                    // Opens the channel screen with the channel's id, name and avatar, and logs a
                    // Umeng event under "community" labelled with the channel name.
                    intent.putExtra("id", mArticleDetailModel.getGroup_id());
                    intent.putExtra("NAME_KEY", mArticleDetailModel.getGroup_name());
                    intent.putExtra("AVATAR_URL", mArticleDetailModel.getGroup_pic());
                    intent.putExtra("IS_HIDE_GAME", isHideGame);
                    mContext.startActivity(intent);

                    MobclickAgent.onEvent(DashouApplication.context, "community", "详情进入频道--" + mArticleDetailModel.getGroup_name());
                }
            });

            //点赞
            if (mArticleDetailModel.getIs_ding() == 1) {
                holder.praiseText.setTextColor(mContext.getResources().getColor(R.color.action_bar_background));
                holder.praiseImg.setImageResource(R.mipmap.x_ic_praise_select_1);
            } else {
                holder.praiseText.setTextColor(mContext.getResources().getColor(R.color.tab_color_6));
                holder.praiseImg.setImageResource(R.mipmap.x_ic_praise_1);
            }
            // The listener is read at bind time, so it must be set before the header binds, or the
            // header must be rebound afterwards.
            holder.praiseView.setOnClickListener(articlePraiseOnClickListener);
            // The count is turned into a String so setText shows it as text; an int passed to
            // setText would be taken as a resource id.
            holder.praiseText.setText(new StringBuilder().append(mArticleDetailModel.getThumb_num()).toString());

            //分享
            holder.shareView.setOnClickListener(shareOnClickListener);
        } else if (viewHolder instanceof GameDownloadViewHolder) {
            final GameDownloadViewHolder downloadViewHolder = (GameDownloadViewHolder) viewHolder;
            //安装游戏
            downloadViewHolder.titleText.setText(gameInfoBean.getGame_name());
            // A non-empty description is rendered as HTML in place of the rating. Without one, the
            // rating bar and score text show instead.
            if (!TextUtils.isEmpty(gameInfoBean.getDesc())) {
                downloadViewHolder.descText.setText(Html.fromHtml(gameInfoBean.getDesc()));
                downloadViewHolder.descText.setVisibility(View.VISIBLE);
                downloadViewHolder.ratingBarView.setVisibility(View.GONE);
            } else {
                downloadViewHolder.descText.setVisibility(View.GONE);
                downloadViewHolder.ratingBarView.setVisibility(View.VISIBLE);
                // Max 10 makes progress match the score's scale. A score of 7.5 gives progress 7
                // through the int cast, while the text shows "7.5". A score of zero or below shows
                // progress 0 and the no-rating text.
                downloadViewHolder.ratingBar.setMax(10);
                if (gameInfoBean.getScore() > 0) {
                    downloadViewHolder.ratingBar.setProgress((int) gameInfoBean.getScore());
                    downloadViewHolder.scoreText.setText(gameInfoBean.getScore() + "");
                } else {
                    downloadViewHolder.ratingBar.setProgress(0);
                    downloadViewHolder.scoreText.setText("暂无评分");
                }

            }
            // An empty logo sets the fallback image directly, so a recycled row never keeps
            // another game's logo.
            if (!TextUtils.isEmpty(gameInfoBean.getGame_logo())) {
                Glide.with(mContext)
                        .load(gameInfoBean.getGame_logo())
                        .placeholder(R.drawable.ic_launcher_dark)
                        .error(R.drawable.ic_launcher_dark)
                        .into(downloadViewHolder.img);
            } else {
                downloadViewHolder.img.setImageResource(R.drawable.ic_launcher_dark);
            }

            // Opens the game detail screen by game id, with the game name as its title.
            downloadViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, XGameDetailActivity.class);
                    intent.putExtra("game_id", gameInfoBean.getGame_id());
                    intent.putExtra("title", gameInfoBean.getGame_name());
                    mContext.startActivity(intent);
                }
            });
        } else if(viewHolder instanceof GameListViewHolder) {
            GameListViewHolder gameListViewHolder = (GameListViewHolder) viewHolder;
            gameListViewHolder.titleText.setText("推荐游戏");
            gameListViewHolder.moreBtn.setVisibility(View.GONE);
            // Setup runs only while the inner list has no layout manager. A recycled holder skips
            // it, so item decorations are not added again on each bind.
            if(gameListViewHolder.recyclerView.getLayoutManager() == null) {
                gameListViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                gameListViewHolder.recyclerView.addItemDecoration(new SpacesItemDecoration(true, true));

                gameListViewHolder.recyclerView.setNestedScrollingEnabled(false);
            }
            // A new inner adapter over gamelist is built on every bind.
            XFindSubAdapter adapter = new XFindSubAdapter(mContext, gamelist);
            gameListViewHolder.recyclerView.setAdapter(adapter);
        } else if(viewHolder instanceof ItemViewHolder) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            // A null result, meaning the position is outside the topic range, leaves the row
            // unbound.
            XTopicDetailModel.DataBean.RecomendTopicBean data = getRecomendTopicData(position);
            if(data!=null) {
                if (!TextUtils.isEmpty(data.getLogo())) {
                    // The box is a third of the returned width wide and 3/16 of it high, a 16:9
                    // shape. For a width of 1080 it is 360 by 202 after integer division.
                    holder.img.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 3, ResourceUtils.getWidth(mContext) * 3 / 16));
                    Glide.with(mContext)
                            .load(data.getLogo())
                            .placeholder(R.drawable.default_pic)
                            .into(holder.img);
                }
                holder.titleText.setText(data.getTitle());
                // Topic rows hide the visit field and show the view count in the author field
                // instead.
                holder.visitText.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(data.getVideo_time())) {
                    holder.durationText.setText(data.getVideo_time());
                    holder.durationText.setVisibility(View.VISIBLE);
                } else {
                    holder.durationText.setVisibility(View.GONE);
                }
                holder.authorText.setText(data.getVisit_num() + "次观看");
                // The bound topic is stored on the view, and the click handler reads it back from
                // the view at click time.
                holder.itemView.setTag(data);
                holder.itemView.setOnClickListener(new OnClickWithStatist() {
                    @Override
                    public void onClick(View v) {
                        final XTopicDetailModel.DataBean.RecomendTopicBean data = (XTopicDetailModel.DataBean.RecomendTopicBean) v.getTag();
                        // The module name and topic title are passed to OnClickWithStatist before
                        // its own onClick runs.
                        super.setModule("article_recommend", data.getTitle());
                        super.onClick(v);

                        // A topic with a video URL opens the play screen; one without opens the
                        // topic detail screen. Both get the same extras.
                        if (!TextUtils.isEmpty(data.getVideo_url())) {
                            Intent intent = new Intent(mContext, XColumnPlayActivity.class);
                            intent.putExtra("KEY_ID", data.getId());
                            intent.putExtra("VIDEO_URL", data.getVideo_url());
                            intent.putExtra("IMG_URL", data.getLogo());
                            intent.putExtra("KEY_TYPE", data.getType());
                            intent.putExtra("IS_HIDE_GAME", isHideGame);

                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, XTopicDetailActivity.class);
                            intent.putExtra("KEY_ID", data.getId());
                            intent.putExtra("VIDEO_URL", data.getVideo_url());
                            intent.putExtra("IMG_URL", data.getLogo());
                            intent.putExtra("KEY_TYPE", data.getType());
                            intent.putExtra("IS_HIDE_GAME", isHideGame);

                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * Maps an adapter position to a topic index. It returns null for the header, game and title
     * rows and for positions past the end.
     */
    public XTopicDetailModel.DataBean.RecomendTopicBean getRecomendTopicData(int position) {
        if(mArticleDetailModel!=null) {
            // start is the title row's position: 1 with no game row, 2 with one. Topics begin at
            // start+1. For example, with gameInfoBean set and three topics, start is 2, positions
            // 3 to 5 map to indexes 0 to 2, and getItemCount is 6.
            int start = (gameInfoBean == null ? 1 : 2) + (gamelist == null ? 0 : 1);
            if(recomendTopicList!=null && position>=start+1 && position<getItemCount()) {
                return recomendTopicList.get(position-(start+1));
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if(mArticleDetailModel != null) {
          if(position==0) {
              return TYPE_ITEM_HEADER;
          } else {
              //标题位置 = 头部 + 游戏项
              int start = gamelist != null ? 2 : 1;
              if (gamelist != null && position == 1) {
                  return TYPE_ITEM_GAME_LIST;
              }
              if (gameInfoBean != null) {
                  start++;
                  if (position == 1) {
                      return TYPE_ITEM_DOWNLOAD;
                  }
              }
              // The row right after the header and game rows is the title. Every later position
              // falls through to the normal topic type.
              if (start == position) {
                  return TYPE_ITEM_NORMAL_TITLE;
              }
          }
        }
        return TYPE_ITEM_NORMAL;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if(mArticleDetailModel != null) {
            // One header row, plus one for either game row, plus the title row and one row per
            // topic when the topic list exists. With no games and two topics that gives 1 + 0 + 3
            // = 4.
            count = (gamelist == null ? 1 : 2) + (gameInfoBean == null ? 0 : 1);
            if(recomendTopicList!=null) {
                count += recomendTopicList.size() + 1;
            }
        }
        return count;
    }

    /**
     * Holds the header's views, looked up once by id when the row is created and reused on every
     * bind.
     */
    protected class InfoViewHolder extends RecyclerView.ViewHolder {
        private ImageView authorImg;
        private TextView authorText;
        private TextView btnText;
        private TextView titleText;
        private ImageView expandImg;
        private TextView descText;
        private TextView timeText;
        private TextView playCountText;
        private View groupView;
        private View shareView;
        private View praiseView;
        private ImageView praiseImg;
        private TextView praiseText;
        private View timeView;
        public InfoViewHolder(View itemView) {
            super(itemView);
            authorImg = (ImageView) itemView.findViewById(R.id.author_img);
            authorText = (TextView) itemView.findViewById(R.id.author_text);
            btnText = (TextView) itemView.findViewById(R.id.btn_text);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            expandImg = (ImageView) itemView.findViewById(R.id.expand_img);
            descText = (TextView) itemView.findViewById(R.id.desc_text);
            timeText = (TextView) itemView.findViewById(R.id.time_text);
            playCountText = (TextView) itemView.findViewById(R.id.play_count_text);
            groupView = itemView.findViewById(R.id.group_view);
            shareView = itemView.findViewById(R.id.share_view);
            praiseView = itemView.findViewById(R.id.praise_view);
            praiseImg = (ImageView) itemView.findViewById(R.id.praise_img);
            praiseText = (TextView) itemView.findViewById(R.id.praise_text);
            timeView = itemView.findViewById(R.id.time_view);
        }
    }

    /**
     * Holds the single game row's logo, name, description and rating views, looked up once when
     * the row is created.
     */
    protected class GameDownloadViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView titleText;
        private TextView descText;
        private View ratingBarView;
        private RatingBar ratingBar;
        private TextView scoreText;
        public GameDownloadViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            descText = (TextView) itemView.findViewById(R.id.desc_text);
            ratingBarView = itemView.findViewById(R.id.ratingBar_view);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            scoreText = (TextView) itemView.findViewById(R.id.score_text);
        }
    }

    /**
     * Holds the game list row's heading, more button and horizontal RecyclerView. The layout
     * manager and decoration are attached to that RecyclerView only on first bind.
     */
    private static class GameListViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private View moreBtn;
        private View contentView;
        private RecyclerView recyclerView;
        public GameListViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            moreBtn = itemView.findViewById(R.id.more_btn);
            contentView = itemView.findViewById(R.id.content_view);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);

        }
    }

    /**
     * Holds one recommended topic row's image, duration, title and count views.
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView durationText;
        private TextView titleText;
        private TextView authorText;
        private TextView visitText;

        public ItemViewHolder(View itemView) {
            super(itemView);

            img = (ImageView) itemView.findViewById(R.id.img);
            durationText = (TextView) itemView.findViewById(R.id.duration_text);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            authorText = (TextView) itemView.findViewById(R.id.author_text);
            visitText = (TextView) itemView.findViewById(R.id.visit_text);
        }
    }

    /**
     * Holds the views of the title row that comes before the recommended topics.
     */
    protected class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView relateTitleText;
        private ImageView moreBtn;

        public TitleViewHolder(View itemView) {
            super(itemView);

            relateTitleText = (TextView) itemView.findViewById(R.id.relate_title_text);
            moreBtn = (ImageView) itemView.findViewById(R.id.more_btn);
        }
    }
}
