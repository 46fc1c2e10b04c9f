/*
 * Grid adapter for recommended games. Each cell shows a logo, name, shortened category and
 * popularity, plus one of two buttons chosen by game type. The download button opens the game
 * detail screen. The start button turns the item into a play bean and launches the game through
 * StartGameActivityUtils. Cells are reused through a ViewHolder, and the click listeners are set
 * again on every bind so they act on the item now shown.
 */
package com.renledex.dashou.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.StartGameActivityUtils;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.ui.entity.GameAllBean;
import com.renledex.dashou.ui.entity.QqesPlayBean;

import java.util.ArrayList;
import java.util.List;

public class FineRecommendationGridAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<GameAllBean> items = new ArrayList<GameAllBean>();

    public FineRecommendationGridAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // The items list is created with the field and only cleared or filled, so no null check is
        // needed.
        return items.size();
    }

    @Override
    public GameAllBean getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every cell reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_grid_item, null);
            holder.iconView = (RoundedImageView) view.findViewById(R.id.gift_adapter_inner_griditem_imageview);
            holder.game_popularity = (TextView) view.findViewById(R.id.game_popularity);
            holder.start_game = (Button) view.findViewById(R.id.start_game);
            holder.game_category = (TextView) view.findViewById(R.id.game_category);
            holder.game_name = (TextView) view.findViewById(R.id.game_name);
            holder.down_game = (Button) view.findViewById(R.id.down_game);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Game type "10" shows only the download button, and any other type shows only the start
        // button. Both visibilities are set so a recycled cell does not keep the wrong button.
        if ("10".equals(items.get(i).getGame_type())){
            holder.down_game.setVisibility(View.VISIBLE);
            holder.start_game.setVisibility(View.GONE);
        }else {
            holder.down_game.setVisibility(View.GONE);
            holder.start_game.setVisibility(View.VISIBLE);
        }

        // Declared final so the anonymous click listeners below can capture it.
        final GameAllBean gameAllBean = items.get(i);

        DasBitmap.getInstance().display(holder.iconView,
                gameAllBean.getLogo());
        holder.game_name.setText(gameAllBean.getGame_name());
        // Names longer than 8 characters are cut to their first 8. The bean itself is changed, so
        // the shortened name stays in the list and is seen by anything else that reads the item. A
        // 10-character name keeps only its first 8.
        if (gameAllBean.getType_name()!=null &&gameAllBean.getType_name().length()>8) {
            gameAllBean.setType_name(gameAllBean.getType_name().substring(0, 8)) ;
        }
        holder.game_category.setText(gameAllBean.getType_name());
        holder.game_popularity.setText(Html.fromHtml("人气:<font color=\'red\'>" + gameAllBean.getGame_visits() + "</font>"));


        holder.down_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built with the application context but started from the adapter's
                // context. It carries game_id and the game name as title.
                Intent toGameDetail = new Intent(DashouApplication.context, XGameDetailActivity.class);
                toGameDetail.putExtra("game_id", gameAllBean.getGame_id());
                toGameDetail.putExtra("title", gameAllBean.getGame_name());
                mContext.startActivity(toGameDetail);
            }
        });
        holder.start_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the grid item into the bean the play launcher takes, then starts play
                // from the adapter's context.
                QqesPlayBean qqesPlayBean = StartGameActivityUtils.convertToQq(gameAllBean);
                StartGameActivityUtils.jump2GamePlay(mContext,qqesPlayBean);
            }
        });
        return view;
    }

    /**
     * Replaces all items with the given list. The list must not be null, because ArrayList.addAll
     * throws NullPointerException on null.
     */
    public void setData(List<GameAllBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        public RoundedImageView iconView;
        public Button start_game;
        private TextView game_name;
        private TextView game_category;
        private TextView game_popularity;
        public Button down_game;

    }
}
