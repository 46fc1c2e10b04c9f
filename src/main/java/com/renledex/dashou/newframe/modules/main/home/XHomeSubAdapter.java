/*
 * Binds a group's home-list items as cards with a title and a large image, and turns a tap into a
 * tracked navigation. onCreateViewHolder inflates the card, and onBindViewHolder sizes it from
 * ResourceUtils.getWidth, loads the image with Glide and stores the item in the view's tag. The
 * click listener reads that tag, records statistics and hands the item to gotoDetailView, which
 * picks the target activity from the item's type. The group title and position given to the
 * constructor appear only in the analytics labels.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.circle.XPlayerCommentActivity;
import com.renledex.dashou.newframe.modules.circle.XTopicDetailActivity;
import com.renledex.dashou.newframe.modules.column.XColumnPlayActivity;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongDetailActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongWebViewActivity;
import com.renledex.dashou.newframe.modules.mall.XMallDetailActivity;
import com.renledex.dashou.newframe.modules.mall.XMallMainActivity;
import com.renledex.dashou.newframe.modules.models.XHomeListModel;
import com.renledex.dashou.newframe.modules.theme.XThemeDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class XHomeSubAdapter extends RecyclerView.Adapter<XHomeSubAdapter.ItemViewHolder> {
    Context mContext;
    /**
     * The caller's reference is kept as given, not copied; a null list is allowed and counts as
     * empty.
     */
    private List<XHomeListModel.DataBean.ListBean> list;
    String groupTitle;
    int groupPositon;

    public XHomeSubAdapter(Context context, List<XHomeListModel.DataBean.ListBean> mList,String mgroupTitle,int position) {
        mContext = context;
        list = mList;
        groupTitle = mgroupTitle;
        groupPositon = position;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.x_home_sub_item, viewGroup, false);
        ItemViewHolder ivh = new ItemViewHolder(view);


        return ivh;
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        XHomeListModel.DataBean.ListBean model = list.get(position);
        // The item is stored in the tag so the click handler works on the model currently bound to
        // this view, not one from an earlier bind.
        holder.itemView.setTag(model);
        holder.text.setText(model.getTitle());
        // Multiplying before dividing keeps integer division from losing more than needed: a width
        // of 1080 gives a card 720 wide, with wrapped height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext)*2/3, LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(lp);

        // The image is 20 narrower than the card and taller than it is wide: with 1080, it is
        // 1080*2/3-20 = 700 wide and 1080*14/15-40 = 1008-40 = 968 high.
        FrameLayout.LayoutParams iconLP = new FrameLayout.LayoutParams( ResourceUtils.getWidth(mContext)*2/3-20, ResourceUtils.getWidth(mContext)*14/15-40);
        holder.img.setLayoutParams(iconLP);
        if (!TextUtils.isEmpty(model.getImg())) {
            Glide.with(mContext).load(model.getImg()).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(holder.img);
        } else {
            // Setting the placeholder directly also replaces any image left from the item this
            // recycled holder showed before.
            holder.img.setImageResource(R.drawable.default_pic);
        }

        holder.itemView.setOnClickListener(new OnClickWithStatist(){
            @Override
            public void onClick(View v) {
                XHomeListModel.DataBean.ListBean model = (XHomeListModel.DataBean.ListBean)v.getTag();
                // The module and label are set before super.onClick runs, so the statistics click
                // carries this item's title.
                super.setModule("Boutique_game","横幅列表---"+model.getTitle());
                super.onClick(v);
                gotoDetailView(model);

                // The group position is logged 1-based: for group 0 and title T, the label is
                // groupTitle + "--横幅列表---1--" + T.
                MobclickAgent.onEvent(DashouApplication.context, "Boutique_game_a", groupTitle+"--横幅列表---"+(groupPositon+1)+"--"+model.getTitle());
            }
        });

    }


    //根据种类判断跳转到详情页
    private void gotoDetailView(XHomeListModel.DataBean.ListBean model) {

        //跳转到详情页面
        if (model.getType() == 1) {
            // Type 1 passes the item's game_id and game_name, while type 2 opens the same screen
            // but sends url as the id and title as the title.
            Intent intent = new Intent(mContext, XGameDetailActivity.class);
            intent.putExtra("game_id", model.getGame_id());
            intent.putExtra("title",model.getGame_name());
            mContext.startActivity(intent);
        } else if (model.getType() == 2) {
            Intent intent = new Intent(mContext, XGameDetailActivity.class);
            intent.putExtra("game_id", model.getUrl());
            intent.putExtra("title",model.getTitle());
            mContext.startActivity(intent);

        } else if (model.getType() == 4) {
            // Type 4 passes only the url, under the key sn.
            Intent intent = new Intent(mContext, XHuodongDetailActivity.class);
            intent.putExtra("sn", model.getUrl());
            mContext.startActivity(intent);

        } else if (model.getType() == 100) {
            // Type 100 sends the same title and url twice, once for display and once as the share
            // values.
            Intent intent = new Intent(mContext, XHuodongWebViewActivity.class);
            intent.putExtra("id", model.getId());
            intent.putExtra("title", model.getTitle());
            intent.putExtra("url", model.getUrl());
            intent.putExtra("share_title", model.getTitle());
            intent.putExtra("share_url", model.getUrl());
            mContext.startActivity(intent);

        } else if (model.getType() == 6) {
            // Types 5, 6, 8 and 9 all open the topic screen with url as KEY_ID and title as
            // KEY_TITLE, so they behave the same.
            Intent intent = new Intent(mContext, XTopicDetailActivity.class);
            intent.putExtra("KEY_ID", model.getUrl());
            intent.putExtra("KEY_TITLE", model.getTitle());
            mContext.startActivity(intent);
        } else if (model.getType() == 5) {
            Intent intent = new Intent(mContext, XTopicDetailActivity.class);
            intent.putExtra("KEY_ID", model.getUrl());
            intent.putExtra("KEY_TITLE", model.getTitle());
            mContext.startActivity(intent);
        } else if (model.getType() == 7) {
            // Type 7 uses the keys ID_KEY and TITLE_KEY, which differ from the topic screen's key
            // names.
            Intent intent = new Intent(mContext, XThemeDetailActivity.class);
            intent.putExtra("ID_KEY", model.getUrl());
            intent.putExtra("TITLE_KEY", model.getTitle());
            mContext.startActivity(intent);
        } else if (model.getType() == 8||model.getType() == 9) {
            Intent intent = new Intent(mContext, XTopicDetailActivity.class);
            intent.putExtra("KEY_ID", model.getUrl());
            intent.putExtra("KEY_TITLE", model.getTitle());
            mContext.startActivity(intent);
        } else if (model.getType() == 11) {

            // For type 11, the url "-1" opens the mall's main page with no extras; any other url
            // is passed as the detail id.
            if(model.getUrl().equals("-1")){
                Intent intent = new Intent(mContext, XMallMainActivity.class);
                mContext.startActivity(intent);
            }else{
                Intent intent = new Intent(mContext, XMallDetailActivity.class);
                intent.putExtra("ID_KEY", model.getUrl());
                intent.putExtra("title", model.getTitle());

                mContext.startActivity(intent);
            }
        }   else if (model.getType() == 12) {

            // Type 12 passes video_url and img_url along with the url as the id.
            Intent intent = new Intent(mContext, XColumnPlayActivity.class);
            intent.putExtra("KEY_ID", model.getUrl());
            intent.putExtra("VIDEO_URL", model.getVideo_url());
            intent.putExtra("IMG_URL", model.getImg_url());

            mContext.startActivity(intent);

        } else if (model.getType() == 13) {

            // Type 13 opens the comment screen with a fixed KEY_TYPE of 10; for any type not
            // matched above, a tap only records the statistics and opens nothing.
            Intent intent = new Intent(mContext, XPlayerCommentActivity.class);
            intent.putExtra("KEY_ID", model.getUrl());
            intent.putExtra("KEY_TYPE", 10);

            mContext.startActivity(intent);

        }
    }


    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }


    /**
     * Each holder looks its views up once, so binding only assigns values.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            text = (TextView) itemView.findViewById(R.id.text);


        }
    }
}
