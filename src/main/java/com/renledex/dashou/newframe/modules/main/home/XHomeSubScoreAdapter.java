/*
 * Adapts home list beans into a RecyclerView of wide image cells that show a title and a score.
 * Each bind sizes the image from ResourceUtils.getWidth, loads the bean's img URL with Glide and
 * sets a click listener. On a click, the bean is read back from the view tag and the click is
 * recorded under a score-game label. The bean's type then selects one of six detail activities,
 * and getGame_id serves as the item key for most of them.
 */
package com.renledex.dashou.newframe.modules.main.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongDetailActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongWebViewActivity;
import com.renledex.dashou.newframe.modules.models.XHomeListModel;
import com.renledex.dashou.newframe.modules.theme.XThemeDetailActivity;
import com.renledex.dashou.ui.module.information.ArticleDetailActivity;

import java.util.List;

public class XHomeSubScoreAdapter extends RecyclerView.Adapter<XHomeSubScoreAdapter.ItemViewHolder> {

    /**
     * Used for inflation, Glide loads and starting activities.
     */
    Context mContext;

    /**
     * Held by reference; a null list yields zero items.
     */
    private List<XHomeListModel.DataBean.ListBean> list;


    public XHomeSubScoreAdapter(Context context, List<XHomeListModel.DataBean.ListBean> listBeen) {
        mContext = context;
        list = listBeen;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.x_home_sub_score_itemview, parent, false);
        ItemViewHolder lvh = new ItemViewHolder(view);
        return lvh;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        XHomeListModel.DataBean.ListBean bean = list.get(position);
        // Tagging the view lets the listener recover the bean most recently bound to this cell,
        // even after the cell is recycled.
        holder.itemView.setTag(bean);
        holder.nameText.setText(bean.getTitle());
        // Concatenating with an empty string turns the score into its text form; a zero score is
        // still shown as text, not hidden.
        holder.scoreText.setText(bean.getScore()+"");

        // The width is two thirds of getWidth minus 40 and the height is one third minus 20; with
        // 1080 that gives 680 by 340 px, roughly a 2:1 banner.
        holder.img.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) * 2 / 3 - 40, ResourceUtils.getWidth(mContext) / 3 - 20));

        // An empty or null img URL shows default_pic without calling Glide; the same drawable
        // serves as placeholder and error image, so a missing image and a failed image look the
        // same.
        if (!TextUtils.isEmpty(bean.getImg())) {
            Glide.with(mContext).load(bean.getImg()).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(holder.img);
        } else {
            holder.img.setImageResource(R.drawable.default_pic);
        }

        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                XHomeListModel.DataBean.ListBean bean = (XHomeListModel.DataBean.ListBean) v.getTag();
                // Module and label are set before the base onClick runs, so the recorded click
                // carries the title.
                super.setModule("Boutique_game", "评分游戏--"+bean.getTitle());
                super.onClick(v);
                // Types are tested in the order 1, 10, 100, 6, 5, 7; an unlisted type only records
                // the click.
                if (bean.getType() == 1) {//游戏
                    Intent intent = new Intent(mContext, XGameDetailActivity.class);
                    intent.putExtra("game_id", bean.getGame_id());
                    intent.putExtra("title", bean.getTitle());
                    mContext.startActivity(intent);
                } else if (bean.getType() == 10) {//活动
                    Intent intent = new Intent(mContext, XHuodongDetailActivity.class);
                    // The activity detail screen receives getGame_id under the "sn" extra rather
                    // than the bean's id.
                    intent.putExtra("sn", bean.getGame_id());
                    mContext.startActivity(intent);
                } else if (bean.getType() == 100) {//活动web
                    Intent intent = new Intent(mContext, XHuodongWebViewActivity.class);
                    // Only the web branch uses getId; it also forwards the page URL and the share
                    // title and URL.
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("url", bean.getUrl());
                    intent.putExtra("share_title", bean.getShare_title());
                    intent.putExtra("share_url", bean.getShare_url());
                    mContext.startActivity(intent);
                } else if (bean.getType() == 6) {//文章
                    Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                    // getGame_id is reused as the article key here, and as the gift and theme keys
                    // below, each under its own extra name.
                    intent.putExtra("ARTICLE_ID_KEY", bean.getGame_id());
                    mContext.startActivity(intent);
                }else if (bean.getType() == 5) {//礼包
                    Intent intent = new Intent(mContext, XGiftDetailActivity.class);
                    intent.putExtra("f_id", bean.getGame_id());
                    mContext.startActivity(intent);
                }else if (bean.getType() == 7) {//专题
                    Intent intent = new Intent(mContext, XThemeDetailActivity.class);
                    intent.putExtra("ID_KEY",bean.getGame_id());
                    intent.putExtra("TITLE_KEY",bean.getTitle());
                    mContext.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return list != null ? list.size() : 0;
    }


    /**
     * Caches the image, name and score views once per inflated cell.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private ImageView img;
        private TextView scoreText;

        public ItemViewHolder(View v) {
            super(v);
            img = (ImageView) v.findViewById(R.id.img);
            nameText = (TextView) v.findViewById(R.id.name_text);
            scoreText = (TextView) v.findViewById(R.id.score_text);
        }
    }

}
