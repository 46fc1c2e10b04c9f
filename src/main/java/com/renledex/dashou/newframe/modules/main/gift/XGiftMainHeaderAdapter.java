/*
 * Binds the top row of the gift main page. Each card shows an image, a name and a title, and a tap
 * records a statistic and routes through gotoDetail, which picks the target screen from the item's
 * numeric type. getPositionData and gotoDetailView expose the same data and routing by position to
 * callers outside the adapter. The list passed in is kept by reference, and a null list gives no
 * cards.
 */
package com.renledex.dashou.newframe.modules.main.gift;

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
import com.renledex.dashou.newframe.modules.models.XGiftMainModel;
import com.renledex.dashou.newframe.modules.theme.XThemeDetailActivity;
import com.renledex.dashou.ui.ToWebViewActivity;

import java.util.List;

public class XGiftMainHeaderAdapter extends RecyclerView.Adapter<XGiftMainHeaderAdapter.ViewHolder> {

    Context mContext;
    LayoutInflater inflater;
    private List<XGiftMainModel.DataBeanX.DataBean> list;

    public XGiftMainHeaderAdapter(final Context context, List<XGiftMainModel.DataBeanX.DataBean> list) {
        this.mContext = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Has no bounds check; the position must lie within the list size.
     */
    public XGiftMainModel.DataBeanX.DataBean getPositionData(int position) {
        return list.get(position);
    }

    public void gotoDetailView(int position) {
        XGiftMainModel.DataBeanX.DataBean dataBean = list.get(position);
        // The type is stored as a string and parsed here. A non-numeric type throws
        // NumberFormatException, and numbers outside 1 to 5 do nothing.
        gotoDetail(Integer.valueOf(dataBean.getType()),dataBean.getUrl(),dataBean.getTitle());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.x_gift_main_top_sub_img_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final XGiftMainModel.DataBeanX.DataBean carouselModel = list.get(position);

        // Each card is ResourceUtils.getWidth(mContext) / 3 + 35 wide with wrapped height. For a
        // width of 1080 that is 360 + 35 = 395.
        holder.contentView.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext)/3+35,ViewGroup.LayoutParams.WRAP_CONTENT));

        // When the image URL is empty, the image view is neither resized nor loaded.
        if (!TextUtils.isEmpty(carouselModel.getImg())) {
            holder.image.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext)/3+35,ResourceUtils.getWidth(mContext)/3+35));
            Glide.with(mContext)
                    .load(carouselModel.getImg())
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into(holder.image);
        }
        holder.nameText.setText(carouselModel.getName());
        holder.descText.setText(carouselModel.getTitle());
        // The item is stored under the R.string.app_name key rather than the plain tag, and the
        // click handler reads it back with the same key.
        holder.itemView.setTag(R.string.app_name,carouselModel);
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                final XGiftMainModel.DataBeanX.DataBean view = (XGiftMainModel.DataBeanX.DataBean) v.getTag(R.string.app_name);
                super.setModule("PACKAGE_HOME_PAGE_MIDDLE_TOP",view.getTitle());
                super.onClick(v);
                // The same routing gotoDetailView uses, here driven by the tagged item so a
                // recycled card opens its current data.
                gotoDetail(Integer.valueOf(view.getType()),view.getUrl(),view.getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    /**
     * For every type except 3, the url argument carries an identifier rather than a web address,
     * and each target screen reads it under its own extra key. For example, type 4 passes it as sn
     * and type 5 as ID_KEY together with TITLE_KEY.
     */
    public void gotoDetail(int type,String url,String title) {
        // 行为：1=跳转礼包详情，2=跳转游戏详情，3=跳转URL，4=跳转活动详情，5=跳转专题详情
        if (type == 1) {
            final Intent intent = new Intent(mContext, XGiftDetailActivity.class);
            intent.putExtra("f_id", url);
            mContext.startActivity(intent);
        } else if (type == 2) {
            final Intent intent = new Intent(mContext, XGameDetailActivity.class);
            intent.putExtra("game_id", url);
            intent.putExtra("title", title);
            mContext.startActivity(intent);
        } else if (type == 3) {
            final Intent intent = new Intent(mContext, ToWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            mContext.startActivity(intent);
        } else if (type == 4) {
            final Intent intent = new Intent(mContext, XHuodongDetailActivity.class);
            intent.putExtra("sn", url);
            mContext.startActivity(intent);
        } else if (type == 5) {
            // 专题
            final Intent intent = new Intent(mContext, XThemeDetailActivity.class);
            intent.putExtra("ID_KEY", url);
            intent.putExtra("TITLE_KEY", title);
            mContext.startActivity(intent);
        }
    }

    /**
     * An inner (non-static) class; it caches the card's image, name, description and container
     * views.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView nameText;
        private TextView descText;
        private View contentView;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            descText = (TextView) itemView.findViewById(R.id.des_text);
            contentView = itemView.findViewById(R.id.content_view);
        }
    }
}
