/*
 * Binds a list of ranked games to RecyclerView rows, numbers them by position and opens a game's
 * detail screen when a row is clicked. The type set by the fragment chooses the label shown beside
 * each visit count and the module key logged on clicks. The inner view holder reads the adapter's
 * list and type directly, so clicks see the values current at click time.
 */
package com.renledex.dashou.ui.module.rank;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.ui.entity.GameRecommendBean;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.ItemViewHolder> {

  //1 推荐
  //3 最热
  //2 最新
  int type = 1;
  private Context mAct;
  private List<GameRecommendBean> beans;

  public RankAdapter(Context act, List<GameRecommendBean> recommendBeans) {
    beans = recommendBeans;
    mAct = act;
  }

  /**
   * Appends into the same list object passed to the constructor, so that list must be mutable and
   * non-null, then rebinds every row; only getItemCount tolerates a null list.
   */
  public void addData(List<GameRecommendBean> recommendBeans) {
    beans.addAll(recommendBeans);
    notifyDataSetChanged();
  }

  public void setType(int type) {
    this.type = type;
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.game_list_item, null));
  }

  @Override
  public void onBindViewHolder(ItemViewHolder holder, int position) {
    GameRecommendBean bean = beans.get(position);
    holder.name_text.setText(bean.getGame_name());
    holder.des_text.setText(bean.getDescript());
    holder.type_text.setText(bean.getGame_type());
    holder.size_text.setText(bean.getSize());
    holder.index_text.setText("" + (position + 1));

    // Rows at positions 0 to 2 (ranks 1 to 3) get the action_bar_text colour and later rows get
    // ggg_text_color. Both branches set a colour because recycled holders keep their last one; for
    // example, a holder reused from position 1 for position 5 must lose its highlight.
    if (position > 2) {
      holder.index_text.setTextColor(mAct.getResources().getColor(R.color.ggg_text_color));
    } else {
      holder.index_text.setTextColor(mAct.getResources().getColor(R.color.action_bar_text));
    }
    // Type 3 labels the visit count 下载量 and any other type 人气; the value shown is getGame_visits
    // in both cases.
    if (type == 3) {
      holder.sum_text.setText(Html.fromHtml("<font color='#ff682f'>" + " " +
          "下载量" + ":" +
          bean.getGame_visits() + "</font>"));
    } else {
      holder.sum_text.setText(Html.fromHtml("<font color='#ff682f'>" + " " +
          "人气" + ":" +
          bean.getGame_visits() + "</font>"));
    }
    // The logo is requested only for a non-empty URL; Glide shows the launcher drawable while
    // loading and x_ic_default if the load fails.
    if (bean.getGame_logo() != null && !bean.getGame_logo().isEmpty()) {
      Glide.with(mAct)
          .load(bean.getGame_logo())
          .placeholder(R.drawable.ic_launcher_dark)
          .error(R.mipmap.x_ic_default)
          .into(holder.icon_img);
    }
  }

  @Override
  public int getItemCount() {
    return beans != null ? beans.size() : 0;
  }

  class ItemViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout item;
    public TextView des_text;
    public TextView name_text;
    public TextView sum_text;
    public TextView type_text;
    public TextView size_text;
    public TextView index_text;
    public ImageView icon_img;

    public ItemViewHolder(View itemView) {
      super(itemView);
      name_text = (TextView) itemView.findViewById(R.id.name_text);
      des_text = (TextView) itemView.findViewById(R.id.des_text);
      type_text = (TextView) itemView.findViewById(R.id.type_text);
      size_text = (TextView) itemView.findViewById(R.id.size_text);
      sum_text = (TextView) itemView.findViewById(R.id.sum_text);
      icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
      item = (RelativeLayout) itemView.findViewById(R.id.item);
      index_text = (TextView) itemView.findViewById(R.id.index_text);

      itemView.setOnClickListener(new OnClickWithStatist() {
        @Override
        public void onClick(View view) {
          // getAdapterPosition is read at click time, so the bean matches the row's current place
          // in the list even after more data was appended.
          GameRecommendBean bean = beans.get(getAdapterPosition());
          // Type 1 logs the recommend key, type 2 the new key, and any other value, including 3,
          // the hot key.
          super.setModule(type == 1 ? "GAME_CENTER_ITEM_RECOMMEND" : type == 2 ? "GAME_CENTER_ITEM_NEW" : "GAME_CENTER_ITEM_HOT", bean.getGame_name());
          super.onClick(view);
          Intent intent = new Intent(mAct, XGameDetailActivity.class);
          intent.putExtra("game_id", bean.getGame_id());
          intent.putExtra("title", bean.getGame_name());
          mAct.startActivity(intent);
        }
      });
    }
  }
}
