/*
 * Binds a group's player-comment items as wide cards and opens the comment screen on tap. Each
 * card shows a background image, a game icon and name, the comment text, the author's round avatar
 * and a score. onBindViewHolder sizes the card from ResourceUtils.getWidth and gives every field
 * an explicit fallback, so a recycled holder keeps nothing from its previous item. It also tags
 * the view with the item; the click handler reads the tag, records statistics and starts
 * XPlayerCommentActivity with the comment's id.
 */
package com.renledex.dashou.newframe.modules.main.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.circle.XPlayerCommentActivity;
import com.renledex.dashou.newframe.modules.models.XHomeListModel;

import java.util.List;

public class XHomeSubCommentAdapter extends RecyclerView.Adapter<XHomeSubCommentAdapter.ItemViewHolder> {
    Context mContext;
    /**
     * The list is held as passed; null counts as empty.
     */
    private List<XHomeListModel.DataBean.ListBean> list;
    String groupTitle;
    int groupPositon;

    public XHomeSubCommentAdapter(Context context, List<XHomeListModel.DataBean.ListBean> mList,String mgroupTitle,int position) {
        mContext = context;
        list = mList;
        groupTitle = mgroupTitle;
        groupPositon = position;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.x_home_sub_comment_itemview, viewGroup, false);
        ItemViewHolder ivh = new ItemViewHolder(view);


        return ivh;
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        XHomeListModel.DataBean.ListBean model = list.get(position);


        // The card and its background share one size, two thirds of the width by one third: a
        // width of 1080 gives 720 by 360.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext)*2/3, ResourceUtils.getWidth(mContext)/3);
        holder.gameView.setLayoutParams(lp);
        RelativeLayout.LayoutParams iconRFP = new RelativeLayout.LayoutParams( ResourceUtils.getWidth(mContext)*2/3, ResourceUtils.getWidth(mContext)/3);
        holder.bgImg.setLayoutParams(iconRFP);
        // The background comes from img_url, not from the game logo used for the icon below.
        if (!TextUtils.isEmpty(model.getImg_url())) {
            Glide.with(mContext).load(model.getImg_url()).
                    placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(holder.bgImg);
        } else {
            holder.bgImg.setImageResource(R.drawable.default_pic);
        }

        holder.itemView.setTag(model);
        holder.nameText.setText(model.getGame_name());
        // An empty content clears the text, so a recycled holder shows no text
        // from another comment.
        if(!TextUtils.isEmpty(model.getContent())){
            holder.desText.setText(Html.fromHtml((model.getContent())));
        }else{
            holder.desText.setText("");
        }

        holder.userText.setText(model.getNickname());
        // The bar's maximum is set to 10 on every bind.
        holder.ratingBar.setMax(10);
        // A positive score is cast to int for the bar, dropping any fractional part, but is shown
        // in full as text; zero or a negative score empties the bar and shows the no-score text.
        if(model.getScore()>0){
            holder.ratingBar.setProgress((int)model.getScore());
            holder.scoreText.setText(""+model.getScore());
        }else{
            holder.ratingBar.setProgress(0);
            holder.scoreText.setText("暂无评分");
        }
        // The game icon is square at a sixth of the width, 180 for a width of 1080.
        FrameLayout.LayoutParams iconLP = new FrameLayout.LayoutParams( ResourceUtils.getWidth(mContext)/6, ResourceUtils.getWidth(mContext)/6);
        holder.img.setLayoutParams(iconLP);
        if (!TextUtils.isEmpty(model.getGame_logo())) {
            Glide.with(mContext).load(model.getGame_logo()).placeholder(R.drawable.ic_launcher_dark).error(R.drawable.ic_launcher_dark).into(holder.img);
        } else {
            holder.img.setImageResource(R.drawable.ic_launcher_dark);
        }
        if (!TextUtils.isEmpty(model.getAvatar())) {
            // The avatar is decoded as a bitmap and center-cropped so setResource can wrap it in a
            // circular drawable before it is shown.
            Glide.with(mContext).load((model.getAvatar())).asBitmap().centerCrop().error(R.drawable.user_head_dark).
                    into(new com.bumptech.glide.request.target.BitmapImageViewTarget(holder.userImg) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // setCircular turns the drawable into a circle; view is the target's
                            // own ImageView, here holder.userImg.
                            RoundedBitmapDrawable circularBitmapDrawable= RoundedBitmapDrawableFactory.create(mContext.getResources(),resource);
                            circularBitmapDrawable.setCircular(true);
                            view.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            // With no avatar URL, the default head image is shown as is, not made round.
            holder.userImg.setImageResource(R.drawable.user_head_dark);
        }

        holder.itemView.setOnClickListener(new OnClickWithStatist(){
            @Override
            public void onClick(View v) {
                XHomeListModel.DataBean.ListBean model = (XHomeListModel.DataBean.ListBean)v.getTag();
                // This label puts the group title before the game name; the analytics event below
                // adds the 1-based group position as well.
                super.setModule("Boutique_game",groupTitle+"--横幅--"+model.getGame_name());
                super.onClick(v);
                Intent intent = new Intent(mContext,XPlayerCommentActivity.class);
                // The comment id, not the game id, selects the content, with KEY_TYPE fixed at 10
                // as for type 13 in XHomeSubAdapter.
                intent.putExtra("KEY_ID", model.getComment_id());
                intent.putExtra("KEY_TYPE",10);
                mContext.startActivity(intent);

                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "Boutique_game_a",groupTitle+"--横幅---"+(groupPositon+1)+"---"+model.getGame_name());
            }
        });

    }


    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }


    /**
     * All nine views are looked up once per holder.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView img,userImg,bgImg;
        private View gameView;
        private TextView nameText,userText,scoreText,desText;
        private RatingBar ratingBar;

        public ItemViewHolder(View itemView) {
            super(itemView);
            gameView = itemView.findViewById(R.id.game_view);
            userImg = (ImageView) itemView.findViewById(R.id.user_img);
            img = (ImageView) itemView.findViewById(R.id.img);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            ratingBar = (RatingBar)itemView.findViewById(R.id.ratingBar);
            scoreText = (TextView)itemView.findViewById(R.id.score_text);
            userText = (TextView)itemView.findViewById(R.id.user_text);
            desText = (TextView)itemView.findViewById(R.id.des_text);
            bgImg = (ImageView)itemView.findViewById(R.id.bg_img);


        }
    }
}
