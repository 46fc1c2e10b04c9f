/*
 * Adapts home list beans into a RecyclerView of game cards that show a name, a description, a
 * ten-step rating bar with score text, and a logo. The adapter also keeps the group title and
 * position passed at construction, and both go into the analytics labels sent on each click. A
 * click reads the bean from the view tag and records it through OnClickWithStatist. It then opens
 * game detail with the game id and sends a separate MobclickAgent event.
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
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.models.XHomeListModel;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class XHomeSubThemeAdapter extends RecyclerView.Adapter<XHomeSubThemeAdapter.ItemViewHolder> {

    /**
     * Used for inflation, Glide loads and starting the detail activity.
     */
    Context mContext;

    /**
     * Held by reference; a null list yields zero items.
     */
    private List<XHomeListModel.DataBean.ListBean> list;

    /**
     * Supplied by the caller and used only to build click labels; the zero-based position is
     * reported one-based in the analytics event.
     */
    String groupTitle;
    int groupPositon;

    public XHomeSubThemeAdapter(Context context, List<XHomeListModel.DataBean.ListBean> listBeen,String groupTitle,int groupPositon) {
        mContext = context;
        list = listBeen;
        this.groupTitle=groupTitle;
        this.groupPositon=groupPositon;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.x_home_sub_theme_itemview, parent, false);
        ItemViewHolder lvh = new ItemViewHolder(view);
        return lvh;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        // Each card is five sixths of getWidth wide, so a width of 1080 gives 900 px, with height
        // wrapping content.
        holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) *5/6, ViewGroup.LayoutParams.WRAP_CONTENT));

        XHomeListModel.DataBean.ListBean bean = list.get(position);
        holder.itemView.setTag(bean);
        holder.nameText.setText(bean.getGame_name());
        holder.desText.setText(bean.getDescript());
        // A maximum of 10 lets the progress equal the score's whole part directly.
        holder.ratingBar.setMax(10);
        // A score of zero or below shows an empty bar and a no-score message in place of the
        // number; setting progress 0 also clears a bar left filled by a recycled view.
        if (bean.getScore() > 0) {
            // The cast drops any fraction, so a score of 7.5 fills 7 of 10 steps while the text
            // still reads 7.5.
            holder.ratingBar.setProgress((int) bean.getScore());
            holder.scoreText.setText(""+bean.getScore());
        } else {
            holder.ratingBar.setProgress(0);
            holder.scoreText.setText("暂无评分");
        }

        // The logo is a square one sixth of the width, 180 px for 1080.
        holder.img.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 6,  ResourceUtils.getWidth(mContext) / 6));
        // The launcher drawable is used as placeholder, as error image and when the logo URL is
        // empty or null.
        if (!TextUtils.isEmpty(bean.getGame_logo())) {
            Glide.with(mContext).load(bean.getGame_logo()).placeholder(R.drawable.ic_launcher_dark).error(R.drawable.ic_launcher_dark).into(holder.img);
        } else {
            holder.img.setImageResource(R.drawable.ic_launcher_dark);
        }
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                XHomeListModel.DataBean.ListBean bean= (XHomeListModel.DataBean.ListBean) v.getTag();
                super.setModule("Boutique_game", groupTitle+"专题列表--"+bean.getGame_name());
                super.onClick(v);
                // Only the game id is passed; this detail launch carries no title.
                Intent intent = new Intent(DashouApplication.context, XGameDetailActivity.class);
                intent.putExtra("game_id", bean.getGame_id());
                // After the launch, a second analytics event is sent that reports the group
                // position plus one, so the group at position 0 is reported as 1.
                mContext.startActivity(intent);
                //统计
                MobclickAgent.onEvent(DashouApplication.context, "Boutique_game_a", groupTitle+"--专题列表--"+(groupPositon+1)+"--"+bean.getGame_name());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return list != null ? list.size() : 0;
    }


    /**
     * Caches the logo, name, rating bar, score and description views once per inflated cell.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private ImageView img;
        private RatingBar ratingBar;
        private TextView scoreText;
        private TextView desText;

        public ItemViewHolder(View v) {
            super(v);
            img = (ImageView) v.findViewById(R.id.img);
            nameText = (TextView) v.findViewById(R.id.name_text);
            ratingBar = (RatingBar) v.findViewById(R.id.ratingBar);
            scoreText = (TextView) v.findViewById(R.id.score_text);
            desText= (TextView) v.findViewById(R.id.desc_text);
        }
    }

}
