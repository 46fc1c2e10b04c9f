/*
 * Binds activity records (UserHuodongBean.Data) to list rows showing a banner image, title, date
 * range and status button, and sends taps to the matching activity screen. The adapter keeps the
 * list given to its constructor, and addList appends into that same list. Both the row and its
 * button store the record as a view tag and read it back on click. Only the button can open the
 * winners screen; otherwise both open the native detail screen when the record has no URL, or a
 * web view when it has one. Every tap also logs a "community" analytics event that includes the
 * title.
 */
package com.renledex.dashou.newframe.modules.huodong;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.SizeUtils;
import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.GiftParams;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.SharePreUtils;
import com.renledex.dashou.ui.entity.UserHuodongBean;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class XHuodongListAdapter extends
        RecyclerView.Adapter<XHuodongListAdapter.ItemViewHolder> {
    Context mContext;
    /**
     * Refers to the caller's list object, so addList grows that same list in place.
     */
    private List<UserHuodongBean.Data> list = null;


    public XHuodongListAdapter(Context mContext, List<UserHuodongBean.Data> pList) {
        this.mContext = mContext;
        this.list = pList;
        // Stores the first record's sn as HUODONG_ID in the pupdashou preferences each time an
        // adapter is built, which is on every non-empty page-1 result; get(0) needs at least one
        // element, and both activities check isEmpty before constructing.
        SharePreUtils.setStringPreference(mContext,"pupdashou","HUODONG_ID",pList.get(0).getSn());
    }

    /**
     * Does not notify; callers follow with notifyDataSetChanged.
     */
    public void addList(List<UserHuodongBean.Data> pList) {
        list.addAll(pList);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder itemViewHolder = new ItemViewHolder(
                LayoutInflater.from(mContext).inflate(
                        R.layout.x_huodong_list_itemview, parent, false));
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

       final  UserHuodongBean.Data data = list.get(position);
        holder.titleText.setText(data.getTitle());
        if (data.getLogo() != null) {
            // Sizes the banner to the screen width minus 30dp, with half that height. Example: on
            // a 1080px-wide screen at density 3, 30dp is 90px, giving 990×495px.
            holder.img.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext)-SizeUtils.dp2px(30.0F), (ResourceUtils.getWidth(mContext)-SizeUtils.dp2px(30.0F))/2));
            Glide.with(mContext).load(data.getLogo()).placeholder(R.drawable.default_pic).into(holder.img);
        }
        // Shows the range as "start 至 end" with the raw time strings from the record.
        holder.descText.setText(data.getStart_time()+" 至 "+data.getEnd_time());
        // The record travels with the view so the click handler reads the record bound to this
        // row.
        holder.btnText.setTag(data);
        holder.btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHuodongBean.Data tag = ( UserHuodongBean.Data) v.getTag();

                // The winners screen opens only for records with is_end 1 and isIs_show true, the
                // same case the switch below labels 中奖名单.
                if (tag.isIs_show() && tag.getIs_end() == 1) {
                    Intent mIntent = new Intent(mContext, XHuodongWinActivity.class);
                    mIntent.putExtra("ID_KEY", tag.getSn());
                    mIntent.putExtra("TITLE_KEY", tag.getTitle());
                    mContext.startActivity(mIntent);
                } else {
                    // With no URL, the native detail screen opens by sn. With a URL, the web view
                    // opens for is_end 0 or higher; otherwise, as for the -1 case labelled 敬请期待
                    // below, a toast is shown instead.
                    if(TextUtils.isEmpty(tag.getUrl())){
                        Intent mIntent = new Intent(mContext, XHuodongDetailActivity.class);
                        mIntent.putExtra("sn", tag.getSn());
                        mContext.startActivity(mIntent);
                    }else{
                        if(tag.getIs_end() >= 0){
                            Intent mIntent = new Intent(mContext, XHuodongWebViewActivity.class);
                            mIntent.putExtra("id", tag.getId());
                            mIntent.putExtra("share_url", tag.getUrl());
                            mIntent.putExtra("share_title", tag.getTitle());
                            mIntent.putExtra("title", tag.getTitle());
                            mIntent.putExtra("sn", tag.getSn());
                            mIntent.putExtra("url", tag.getUrl());
                            mContext.startActivity(mIntent);
                        }else{
                            CommonUtils.showToast(mContext,"活动暂未开始");
                        }
                    }
                }
                // Logged after whichever branch ran, including the toast case.
                MobclickAgent.onEvent(DashouApplication.context, "community", "活动列表--" + tag.getTitle());

            }
        });
        holder.itemView.setTag(data);
        // A row tap follows the same URL and is_end rules as the button but never opens the
        // winners screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHuodongBean.Data tag = ( UserHuodongBean.Data) v.getTag();
                if(TextUtils.isEmpty(tag.getUrl())){
                    Intent mIntent = new Intent(mContext, XHuodongDetailActivity.class);
                    mIntent.putExtra("sn", tag.getSn());
                    mContext.startActivity(mIntent);
                }else{
                    if(tag.getIs_end() >= 0){
                        Intent mIntent = new Intent(mContext, XHuodongWebViewActivity.class);
                        mIntent.putExtra("id", tag.getId());
                        mIntent.putExtra("share_url", tag.getUrl());
                        mIntent.putExtra("share_title", tag.getTitle());
                        mIntent.putExtra("title", tag.getTitle());
                        mIntent.putExtra("sn", tag.getSn());
                        mIntent.putExtra("url", tag.getUrl());
                        mContext.startActivity(mIntent);
                    }else{
                        CommonUtils.showToast(mContext,"活动暂未开始");
                    }
                }
                MobclickAgent.onEvent(DashouApplication.context, "community", "活动列表--" + tag.getTitle());
            }
        });
        // The button text and style depend on is_end: -1, 0 and 1 each get their own label, with
        // colors and background from GiftParams keyed by is_end. An ended record with isIs_show
        // uses the fixed gift_tao_btn_1 background and color key 3. Any other value sets nothing
        // here.
        switch (data.getIs_end()) {
            case -1:
                holder.btnText.setText("敬请期待");
                holder.btnText.setTextColor(mContext.getResources().getColorStateList(GiftParams.getHuodongStatusColor(data.getIs_end())));
                holder.btnText.setBackgroundResource(GiftParams.getHuodongStatusBg(data.getIs_end()));
                break;
            case 0:
                holder.btnText.setText("立即参加");
                holder.btnText.setTextColor(mContext.getResources().getColorStateList(GiftParams.getHuodongStatusColor(data.getIs_end())));
                holder.btnText.setBackgroundResource(GiftParams.getHuodongStatusBg(data.getIs_end()));
                break;
            case 1:
                if(data.isIs_show()){
                    holder.btnText.setBackgroundResource(R.drawable.gift_tao_btn_1);
                    holder.btnText.setTextColor(mContext.getResources().getColorStateList(GiftParams.getHuodongStatusColor(3)));
                    holder.btnText.setText("中奖名单");
                }else{
                    holder.btnText.setText("活动结束");
                    holder.btnText.setTextColor(mContext.getResources().getColorStateList(GiftParams.getHuodongStatusColor(data.getIs_end())));
                    holder.btnText.setBackgroundResource(GiftParams.getHuodongStatusBg(data.getIs_end()));
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return list  != null ? list.size() : 0;
    }

    /**
     * 活动列表项
     *
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView descText;
        private TextView btnText;
        private ImageView img;


        /**
         * Looks up the four row views once per holder, so binding only sets their content.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            btnText = (TextView) itemView.findViewById(R.id.btn_text);
            descText = (TextView) itemView.findViewById(R.id.desc_text);
        }
    }

}
