/*
 * Binds a user's comment-history records to RecyclerView rows, each showing the author, text,
 * counts, attached images or a video thumbnail, and a box describing the item that was commented
 * on. Before records enter the backing list, setTempData fills in image or video addresses that
 * are missing, taking them from drafts saved in a local file; this happens in the constructor and
 * again in addList. A row click reads the row's position from the view tag, looks the record up in
 * the same list and passes it to gotoDetailView. gotoDetailView opens a detail screen chosen by
 * the record's type and logs an analytics event.
 */
package com.renledex.dashou.newframe.modules.booking;

import android.content.Context;
import android.content.Intent;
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

import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.FileUtil;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.newframe.modules.circle.XPlayerCommentActivity;
import com.renledex.dashou.newframe.modules.circle.XTopicDetailActivity;
import com.renledex.dashou.newframe.modules.circle.XTopicDetailSubImgAdapter;
import com.renledex.dashou.newframe.modules.column.XColumnPlayActivity;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.game.XVideoPlayerActivity;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongCommentActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongDetailActivity;
import com.renledex.dashou.newframe.modules.models.XMyCommentHistoryListModel;
import com.renledex.dashou.newframe.modules.models.XTempData;
import com.renledex.dashou.newframe.modules.theme.XThemeDetailActivity;
import com.renledex.dashou.newframe.widget.utils.GlideUtil;
import com.renledex.dashou.ui.MsgSystemDetailActivity;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.renledex.dashou.ui.module.information.ArticleDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class XMyCommentListAdapter extends RecyclerView.Adapter<XMyCommentListAdapter.ItemViewHolder> {

	/**
	 * Used to inflate rows, load images and start every detail activity, so it must be able to
	 * start activities.
	 */
	Context mContext;
	View.OnLongClickListener longClickListener;
	View.OnClickListener onClickListener;
	/**
	 * Live backing list: getList returns this same instance, and binding, click lookups and
	 * removeItemData all index into it.
	 */
	private List<XMyCommentHistoryListModel.DataBean> list;

	public View.OnClickListener getOnClickListener() {
		return onClickListener;
	}

	public List<XMyCommentHistoryListModel.DataBean> getList() {
		return list;
	}

	public void setLongClickListener(View.OnLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * A null list is kept as given, and getItemCount then reports 0 rows.
	 */
	public XMyCommentListAdapter(Context mContext, List<XMyCommentHistoryListModel.DataBean> list) {
		this.mContext = mContext;
		this.list = setTempData(list);
	}

	/**
	 * 将本地草稿中的视频或图片地址设置到对应的评论数据当中（仅当评论数据本身没有时）
	 */
	private List<XMyCommentHistoryListModel.DataBean> setTempData(List<XMyCommentHistoryListModel.DataBean> list){
		// Reads drafts saved by the comment screen; setTempData returns the records untouched when
		// there are no drafts.
		List<XTempData> tempList = (List<XTempData>) FileUtil.readFromLocal(XHuodongCommentActivity.getTempFilePath());
		if (tempList == null || tempList.isEmpty() || list == null || list.isEmpty()) {
			return list;
		}
		int listSize = list.size();
		int tempSize = tempList.size();
		for (int i =0;i<tempSize;i++){
			XTempData tempData = tempList.get(i);
			// Only the first record's sn is compared, so a draft is used only when its sn matches
			// the sn of the batch's first record; drafts with an empty sn are skipped.
			if (TextUtils.isEmpty(list.get(0).getSn())||TextUtils.isEmpty(tempData.getSn())||!tempData.getSn().equals(list.get(0).getSn())) {
				continue;
			}
			Loop2:
			for (int j =0;j<listSize;j++){
				// Matches a draft to a record by draft id against comment_id; each draft fills at
				// most the first matching record, because every path that gets past this check
				// leaves the inner loop.
				if (!tempData.getId().equals(list.get(j).getComment_id())) {
					continue;
				}
				// Video takes priority: if the draft has a video and the record has none, the
				// video URL and its thumbnail are copied and images are not considered for this
				// draft.
				if (!TextUtils.isEmpty(tempData.getComment_video_url()) && TextUtils.isEmpty(list.get(j).getComment_video_url())) {
					//有视频数据
					list.get(j).setComment_video_url(tempData.getComment_video_url());
					list.get(j).setComment_video_url_s(tempData.getComment_video_url_s());
					break Loop2;
				}
				// This point is also reached when the draft has a video but the record already has
				// one, so the draft's images are then tried instead.
				if (tempData.getImg_o()==null || tempData.getImg_o().isEmpty()) {
					break Loop2;
				}
				// Images returned by the server are never overwritten; draft images are copied
				// only when the record has none.
				if (list.get(j).getImg_o()!=null && !list.get(j).getImg_o().isEmpty()) {
					break Loop2;
				}
				// Originals and thumbnails are copied together so that the image grid, which shows
				// img_s, and the image adapter's img_o stay paired.
				list.get(j).setImg_o(tempData.getImg_o());
				list.get(j).setImg_s(tempData.getImg_s());
				break;
			}
		}
		// The records are changed in place, and the returned list is the same instance that was
		// passed in.
		return list;
	}

	/**
	 * Does not notify the adapter, so the caller has to refresh the view after appending.
	 */
	public void addList(List<XMyCommentHistoryListModel.DataBean> list){
		List<XMyCommentHistoryListModel.DataBean> allList = setTempData(list);
		this.list.addAll(allList);
	}

	public void removeItemData(int position) {
		// A full refresh rebinds every row, which also updates the position tags; without it, rows
		// after the removed one would keep stale tags and a click would open the wrong record.
		list.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_my_comment_list_itemview, parent, false));
	}

	@Override
	public void onBindViewHolder(final ItemViewHolder holder, int position) {
		XMyCommentHistoryListModel.DataBean dataBean = list.get(position);

		//	---------------------------【分享信布局】---------------------------
		//	获取用户数据
		holder.userNameText.setText(dataBean.getUsername());
		// Every field is reset on each bind because holders are reused for other records.
		holder.msgText.setText(dataBean.getMy_content());
		holder.dateText.setText(dataBean.getCreate_time());
		holder.praiseText.setText(dataBean.getDing_num());
		holder.commentText.setText(dataBean.getReply_num() + "");

		// The avatar is a square one eighth of the screen width; for example, 1080 px gives 135 ×
		// 135.
		holder.userImg.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 8, ResourceUtils.getWidth(mContext) / 8));
		if (!TextUtils.isEmpty(dataBean.getUserlogo())) {
			GlideUtil.loadCenterCrop(mContext, dataBean.getUserlogo(), R.drawable.user_head_dark, R.drawable.user_head_dark, holder.userImg);
		} else {
			holder.userImg.setImageResource(R.drawable.user_head_dark);
		}

		holder.itemView.setTag(position);
		holder.itemView.setOnClickListener(onClickListener);

		// The listener below replaces the one set just above, so a row click always goes through
		// gotoDetailView.
		holder.itemView.setTag(position);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The index comes from the tag set at bind time, not from the holder, so the tag
				// has to be refreshed whenever positions shift.
				int index = (int) v.getTag();
				XMyCommentHistoryListModel.DataBean dataBean = list.get(index);
				gotoDetailView(dataBean);
			}
		});
		// A holder that is reused keeps whatever long-click listener it had before, because
		// nothing here clears it.
		if (longClickListener != null) {
			holder.itemView.setOnLongClickListener(longClickListener);
		}

		//	根据图片个数显示分享信布局
		//	图片数量
		if (dataBean.getImg_s() == null || dataBean.getImg_s().isEmpty()) {
			holder.imgRecyclerView.setVisibility(View.GONE);
		} else {
			// Layout depends on the number of thumbnails: 1 gives a single column, exactly 4 gives
			// a 2 × 2 grid, and any other count (2, 3, 5 and so on) uses 3 columns.
			if (dataBean.getImg_s().size() == 1) {
				//一张图片，一行一列
				holder.imgRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
			} else if (dataBean.getImg_s().size() == 4) {
				//两列
				holder.imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
			} else {
				//三列
				holder.imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
			}
			//数据不为空
			holder.imgRecyclerView.setNestedScrollingEnabled(false);
			// A new image adapter is made on every bind, so the nested list never shows a previous
			// record's images.
			XTopicDetailSubImgAdapter imgAdapter = new XTopicDetailSubImgAdapter(mContext, dataBean.getImg_s(), dataBean.getImg_o());
			holder.imgRecyclerView.setAdapter(imgAdapter);
			holder.imgRecyclerView.setVisibility(View.VISIBLE);
		}
		//图片赋值完毕

		//	如果有视频的话显示视频图片
		if (TextUtils.isEmpty(dataBean.getComment_video_url())) {
			holder.videoView.setVisibility(View.GONE);
		} else {
			holder.videoView.setVisibility(View.VISIBLE);
			// The thumbnail is 16:9 with a height of one third of the screen; integer steps run
			// left to right, so 1080 gives 1080/3 = 360, then 360 × 16 / 9 = 640.
			holder.videoImg.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 3 * 16 / 9, ResourceUtils.getWidth(mContext) / 3));
			GlideUtil.load(mContext, dataBean.getComment_video_url_s(), R.drawable.default_pic, R.drawable.default_pic, ResourceUtils.getWidth(mContext) / 3 * 16 / 9, ResourceUtils.getWidth(mContext) / 3, holder.videoImg);
			// The video URL is stored in the tag so the shared click handler below reads the URL
			// of the record currently bound, not the one that existed when the listener was
			// created.
			holder.videoView.setTag(dataBean.getComment_video_url());
			holder.videoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String url = (String) view.getTag();
					Intent videoIntent = new Intent(mContext, XVideoPlayerActivity.class);
					videoIntent.putExtra("URL", url);
					mContext.startActivity(videoIntent);
				}
			});
		}

		//	显示来自于哪里的盒子，并根据不同来源显示不同布局
		if (dataBean.getType() == 2 || dataBean.getType() == 100) {
			//	来自游戏
			holder.textContentView.setVisibility(View.GONE);
			holder.gameContentView.setVisibility(View.VISIBLE);

			holder.gameImg.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 7, ResourceUtils.getWidth(mContext) / 7));
			if (!TextUtils.isEmpty(dataBean.getGame_logo())) {
				GlideUtil.load(mContext, dataBean.getGame_logo(), R.drawable.ic_launcher_dark, R.drawable.ic_launcher_dark, holder.gameImg);
			} else {
				holder.gameImg.setImageResource(R.drawable.ic_launcher_dark);
			}

			holder.nameText.setText(dataBean.getGame_name());
			// The score is shown against a maximum of 10 and the progress is truncated to an int;
			// for example, 7.5 gives progress 7 and the text "7.5".
			holder.ratingBar.setMax(10);
			// A score of zero or below shows an empty bar and placeholder text instead of the
			// number.
			if (dataBean.getScore() > 0) {
				holder.ratingBar.setProgress((int) dataBean.getScore());
				holder.scoreText.setText(dataBean.getScore() + "");
			} else {
				holder.ratingBar.setProgress(0);
				holder.scoreText.setText("暂无评分");
			}
			holder.typeTitleText.setText(dataBean.getTitle());
		} else if (dataBean.getType() == 4 || dataBean.getType() == 6) {
			//	来自专题或资讯
			holder.gameContentView.setVisibility(View.GONE);
			holder.textContentView.setVisibility(View.VISIBLE);
			holder.typeTitleText.setText(dataBean.getTitle());
			holder.typeText.setText(dataBean.getDesc());
		} else if (dataBean.getType() == 8) {
			//	来自活动
			holder.gameContentView.setVisibility(View.GONE);
			holder.textContentView.setVisibility(View.VISIBLE);
			holder.typeTitleText.setText(dataBean.getTitle());
			holder.typeText.setText(dataBean.getDesc());
		} else {
			//	其它类型则隐藏
			holder.gameContentView.setVisibility(View.GONE);
			holder.textContentView.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据评论信息跳转到相对应的详情
	 */
	public void gotoDetailView(XMyCommentHistoryListModel.DataBean dataBean) {
		// Deleted comments do nothing: no screen is opened and no analytics event is logged.
		if (dataBean.isIs_delete()) return;

		// Each type opens its own screen and always passes KEY_COMMENT_ID; the other extras differ
		// by type.
		if (dataBean.getType() == 2) {
			//	跳转到游戏详情
			Intent intent = new Intent(mContext, XGameDetailActivity.class);
			intent.putExtra("KEY_COMMENT_ID", dataBean.getComment_id());
			intent.putExtra("game_id", dataBean.getGame_id());
			mContext.startActivity(intent);
		} else if (dataBean.getType() == 4) {
			//	跳转到专题详情
			Intent intent = new Intent(mContext, XTopicDetailActivity.class);
			intent.putExtra("KEY_COMMENT_ID", dataBean.getComment_id());
			intent.putExtra("KEY_TYPE", dataBean.getType());
			mContext.startActivity(intent);
		} else if (dataBean.getType() == 6) {
			//跳转有两种情况
			if (!TextUtils.isEmpty(dataBean.getVideo_url())) {
				// 	跳转到视频详情
				Intent intent = new Intent(mContext, XColumnPlayActivity.class);
				intent.putExtra("KEY_COMMENT_ID", dataBean.getComment_id());
				intent.putExtra("VIDEO_URL", dataBean.getVideo_url());
				intent.putExtra("IMG_URL", dataBean.getLogo());
				intent.putExtra("KEY_TYPE", dataBean.getType());
				mContext.startActivity(intent);
			} else {
				// 	跳转到资讯详情
				Intent intent = new Intent(mContext, XTopicDetailActivity.class);
				intent.putExtra("KEY_COMMENT_ID", dataBean.getComment_id());
				intent.putExtra("KEY_TYPE", dataBean.getType());
				mContext.startActivity(intent);
			}
		} else if (dataBean.getType() == 8) {
			//	跳转到活动详情
			Intent intent = new Intent(mContext, XHuodongDetailActivity.class);
			intent.putExtra("KEY_COMMENT_ID", dataBean.getComment_id());
			intent.putExtra("sn", dataBean.getSn());
			mContext.startActivity(intent);
		} else if (dataBean.getType() == 100) {
			//	跳转到玩家评论详情
			Intent intent = new Intent(mContext, XPlayerCommentActivity.class);
			intent.putExtra("KEY_COMMENT_ID", dataBean.getComment_id());
			intent.putExtra("KEY_ID", dataBean.getPid());
			mContext.startActivity(intent);
		}

		//友盟统计自定义事件
		MobclickAgent.onEvent(DashouApplication.context, "community", "回复--" + dataBean.getTitle());
	}

	@Override
	public int getItemCount() {
		// Returning 0 for a null list prevents the RecyclerView from calling size on null.
		if (list == null) return 0;
		return list.size();
	}

	/**
	 * Opens a screen from a type code plus an id: 1 opens gift detail, 2 game, 3 web page, 4
	 * activity, 5 system message, 6 article, 7 theme, and any other value falls back to gift
	 * detail.
	 */
	private void gotoDetail(int type, String data_id, String content, String url) {

		if (type == 1) {
			Intent giftDetailIntent = new Intent(mContext, XGiftDetailActivity.class);
			giftDetailIntent.putExtra("f_id", data_id);
			mContext.startActivity(giftDetailIntent);
		} else if (type == 2) {
			Intent intent = new Intent(mContext, XGameDetailActivity.class);
			intent.putExtra("game_id", data_id);
			intent.putExtra("title", content);
			mContext.startActivity(intent);
		} else if (type == 3) {
			// For type 3, data_id is passed as the page URL rather than as an id.
			Intent intent = new Intent(mContext, ToWebViewActivity.class);
			intent.putExtra("url", data_id);
			intent.putExtra("title", content);
			mContext.startActivity(intent);
		} else if (type == 4) {
			Intent intent = new Intent(mContext, XHuodongDetailActivity.class);
			intent.putExtra("sn", data_id);
			mContext.startActivity(intent);
		} else if (type == 5) {
			// For type 5, the url argument is passed as the message content, and content fills
			// both title extras.
			Intent intent = new Intent(mContext, MsgSystemDetailActivity.class);
			intent.putExtra("title", content);
			intent.putExtra("content", url);
			intent.putExtra("from_notify_title", content);
			mContext.startActivity(intent);
		} else if (type == 6) {
			Intent intent = new Intent(mContext, ArticleDetailActivity.class);
			intent.putExtra("ARTICLE_ID_KEY", data_id);
			mContext.startActivity(intent);
		} else if (type == 7) {
			Intent intent = new Intent(mContext, XThemeDetailActivity.class);
			intent.putExtra("ID_KEY", data_id);
			mContext.startActivity(intent);
		} else {
			Intent giftDetailIntent = new Intent(mContext, XGiftDetailActivity.class);
			giftDetailIntent.putExtra("f_id", data_id);
			mContext.startActivity(giftDetailIntent);
		}
	}

	/**
	 * Looks up every view of a row once, when the row is inflated, so binding never has to search
	 * the layout again.
	 */
	protected class ItemViewHolder extends RecyclerView.ViewHolder {

		private TextView dateText;
		private ImageView userImg;
		private TextView userNameText;
		private TextView msgText;
		private TextView commentText;
		private View praiseView;
		private ImageView praiseImg;
		private TextView praiseText;
		private RecyclerView imgRecyclerView;
		private View gameContentView;
		private ImageView gameImg;
		private TextView nameText;
		private RatingBar ratingBar;
		private TextView scoreText;
		private View textContentView;
		private TextView typeTitleText;
		private TextView typeText;
		private ImageView videoImg;
		private View videoView;

		public ItemViewHolder(View itemView) {
			super(itemView);
			dateText = (TextView) itemView.findViewById(R.id.date_text);
			userImg = (ImageView) itemView.findViewById(R.id.user_img);
			userNameText = (TextView) itemView.findViewById(R.id.user_name_text);
			msgText = (TextView) itemView.findViewById(R.id.msg_text);
			commentText = (TextView) itemView.findViewById(R.id.comment_text);
			praiseView = itemView.findViewById(R.id.praise_view);
			praiseImg = (ImageView) itemView.findViewById(R.id.praise_img);
			praiseText = (TextView) itemView.findViewById(R.id.praise_text);
			imgRecyclerView = (RecyclerView) itemView.findViewById(R.id.img_recycler_view);
			gameContentView = itemView.findViewById(R.id.game_content_view);
			gameImg = (ImageView) itemView.findViewById(R.id.game_img);
			nameText = (TextView) itemView.findViewById(R.id.name_text);
			ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
			scoreText = (TextView) itemView.findViewById(R.id.score_text);
			textContentView = itemView.findViewById(R.id.text_content_view);
			typeTitleText = (TextView) itemView.findViewById(R.id.type_title_text);
			typeText = (TextView) itemView.findViewById(R.id.type_text);
			videoImg = (ImageView) itemView.findViewById(R.id.video_img);
			videoView = itemView.findViewById(R.id.video_view);
		}
	}

	/**
	 * Looks up a subset of the same view ids as ItemViewHolder, so it depends on a layout that
	 * contains those ids.
	 */
	protected class CommentViewHolder extends RecyclerView.ViewHolder {

		private ImageView userImg;
		private TextView userNameText;
		private TextView commentText;
		private ImageView gameImg;
		private TextView nameText;
		private RatingBar ratingBar;
		private TextView scoreText;
		private TextView dateText;
		private View praiseView;
		private ImageView praiseImg;
		private TextView praiseText;
		private TextView msgText;
		private RecyclerView imgRecyclerView;

		public CommentViewHolder(View itemView) {
			super(itemView);
			userImg = (ImageView) itemView.findViewById(R.id.user_img);
			userNameText = (TextView) itemView.findViewById(R.id.user_name_text);
			commentText = (TextView) itemView.findViewById(R.id.comment_text);
			gameImg = (ImageView) itemView.findViewById(R.id.game_img);
			nameText = (TextView) itemView.findViewById(R.id.name_text);
			ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
			scoreText = (TextView) itemView.findViewById(R.id.score_text);
			dateText = (TextView) itemView.findViewById(R.id.date_text);
			praiseView = itemView.findViewById(R.id.praise_view);
			praiseImg = (ImageView) itemView.findViewById(R.id.praise_img);
			praiseText = (TextView) itemView.findViewById(R.id.praise_text);
			msgText = (TextView) itemView.findViewById(R.id.msg_text);
			imgRecyclerView = (RecyclerView) itemView.findViewById(R.id.img_recycler_view);
		}
	}
}
