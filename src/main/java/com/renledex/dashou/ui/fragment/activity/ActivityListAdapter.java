/*
 * Binds activity entries to RecyclerView cards and handles taps on each card. addData either
 * replaces or extends the beans list. onBindViewHolder fills in the title, logo, reward text and
 * counts, plus a countdown chosen by the end state. Each view holder opens the detail screen from
 * its button or image, passing the entry's sn. Its like area checks login and sends a support
 * request; on success it raises the shown count.
 */
package com.renledex.dashou.ui.fragment.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DateUtil;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.util.statist.Statist;
import com.renledex.dashou.ui.LoginActivity;
import com.renledex.dashou.ui.entity.SupportDataBean;
import com.renledex.dashou.ui.entity.UserHuodongBean;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.fragment.ViewPagerTabSearchAllHuoDongFragment;
import com.renledex.dashou.ui.module.activitydetail.HuodongDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 活动
 */
public class ActivityListAdapter extends RecyclerView.Adapter<ActivityListAdapter.ItemViewHolder> {
    /**
     * Host activity. It is used to inflate rows, load images with Glide, start activities and show
     * toasts.
     */
    private Activity mAct;

    public ActivityListAdapter(Activity act) {
        super();
        this.mAct = act;
    }


    @Override //创建新View，被LayoutManager所调用
    public ActivityListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(mAct)
                .inflate(R.layout.huodong_list_item_2, null);
        ItemViewHolder itemViewHolder = new ItemViewHolder(v);
        return itemViewHolder;
    }

    @Override //将数据与界面进行绑定的操作
    public void onBindViewHolder(ItemViewHolder viewHolder, final int position) {

        // beans is never null here: getItemCount reports zero until addData has supplied a list.
        UserHuodongBean.Data data = beans.get(position);
        viewHolder.titleText.setText(data.getTitle());
        if (data.getLogo() != null) {
            Glide.with(mAct).load(data.getLogo()).into(viewHolder.huodong_img);
        }
        viewHolder.reward_text.setText(data.getScore_desc()); // 奖励描述 score_desc
        viewHolder.good_num.setText(data.getSupports() + "");
        viewHolder.reply_num.setText(beans.get(position).getComments() + "");
        // is_end selects the label. -1 is not started: a blue countdown to the start time. 0 is
        // running: a red countdown to the end time. 1 is ended: the time block is hidden and the
        // label is grey.
        switch (data.getIs_end()) {
            case -1: // 未开始，显示 距离开始
                viewHolder.time_lay.setVisibility(View.VISIBLE);
                viewHolder.time_text.setText("距离开始");
                viewHolder.time_text.setTextColor(Color.rgb(0, 158, 249));
                if (!TextUtils.isEmpty(data.getStart_time())) {
                    try {
                        // The start time is parsed with pattern yyyy-MM-dd HH:mm:ss. If parsing
                        // fails, the trace is printed and hour_text keeps its earlier text.
                        viewHolder.hour_text.setText(DateUtil.getReallyFromNowOn(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(data.getStart_time()), null, "开始"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 0: // 进行中 开始
                viewHolder.time_lay.setVisibility(View.VISIBLE);
                viewHolder.time_text.setText("距离结束");
                viewHolder.time_text.setTextColor(Color.rgb(255, 0, 0));
                if (!TextUtils.isEmpty(data.getEnd_time())) {
                    try {
                        // Same parsing as the start time, but measured to end_time with the "结束"
                        // suffix.
                        viewHolder.hour_text.setText(DateUtil.getReallyFromNowOn(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(data.getEnd_time()), null, "结束"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1: //已经结束
                viewHolder.time_lay.setVisibility(View.GONE);
                viewHolder.time_text.setText("已结束");
                viewHolder.time_text.setTextColor(Color.rgb(126, 126, 126));
                break;
        }


    }

    @Override
    public int getItemCount() {
        // Returns 0 until the first addData call.
        return beans != null ? beans.size() : 0;
    }


    /**
     * Holds the list passed to addData by reference, not a copy, so later pages are appended to
     * the caller's first list.
     */
    private List<UserHuodongBean.Data> beans;

    /**
     * indext 1 replaces the list. Any other value appends, unless no list is held yet, in which
     * case it replaces. For example, addData(a, 1) and then addData(b, 2) leaves a followed by b.
     */
    public void addData(List<UserHuodongBean.Data> beans, int indext) {
        if (indext != 1 && this.beans != null) {
            this.beans.addAll(beans);
        } else {
            this.beans = beans;
        }

        // Rebinds every row after either a replace or an append.
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public  ImageView huodong_img;
        public  TextView  titleText;
        public  TextView time_text; //类型 ，开始 或者 已经结束
        public  TextView  good_num;
        public  TextView  reply_num;
        public  TextView  hour_text; //小时
        public  TextView  reward_text; //奖励 红包
        public  LinearLayout time_lay;
        public  LinearLayout good_lay;
        public   Button  join_btn; //参与


        public ItemViewHolder(View itemView) {
            super(itemView);

            huodong_img = (ImageView) itemView.findViewById(R.id.huodong_img);
            // The image is screen-width wide and 5/12 of that tall, using integer division. A
            // width of 1080 gives 1080/12 = 90, times 5 = 450; a width of 1000 gives 83 × 5 = 415.
            huodong_img.setLayoutParams(new RelativeLayout.LayoutParams(ResourceUtils.getWidth(mAct), (ResourceUtils.getWidth(mAct)/12)*5));
            titleText = (TextView) itemView.findViewById(R.id.tittle_text);
            time_text = (TextView) itemView.findViewById(R.id.time_text); //及时间 类型
            good_num = (TextView) itemView.findViewById(R.id.good_num); //点赞
            reply_num = (TextView) itemView.findViewById(R.id.reply_num); //评论数
            hour_text = (TextView) itemView.findViewById(R.id.hour_text); //时间描述
            reward_text = (TextView) itemView.findViewById(R.id.reward_text); //奖励红包 描述
            time_lay = (LinearLayout) itemView.findViewById(R.id.time_lay);
            good_lay = (LinearLayout) itemView.findViewById(R.id.good_lay);
            join_btn = (Button) itemView.findViewById(R.id.join_btn);

            // super.onClick runs first. The @Statist annotation supplies the event and module
            // names for this button.
            join_btn.setOnClickListener(new OnClickWithStatist() {
                @Override
                @Statist(event="活动-立即参加-按钮",module="ACTIVITY_DETAIL_CLICK")
                public void onClick(View v) {
                    super.onClick(v);
                    // getAdapterPosition is -1 while a layout is pending; the tap is then ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    UserHuodongBean.Data data = beans.get(getAdapterPosition());
                    if (data != null) {
                        Intent intent = new Intent(mAct, HuodongDetailActivity.class);
                        intent.putExtra("sn", data.getSn()); // 这里是传 sn 过去
                        // The detail screen is started through the host Activity, so its result
                        // comes back to that Activity's onActivityResult with code 923.
                        mAct.startActivityForResult(intent, ViewPagerTabSearchAllHuoDongFragment.IS_TO_HUODONG_DETAIL);
                    }
                }
            });
            // Image taps open the same detail screen as the button and differ only in the Statist
            // event label.
            huodong_img.setOnClickListener(new OnClickWithStatist() {
                @Override
                @Statist(event="活动-立即参加-图片",module="ACTIVITY_DETAIL_CLICK")
                public void onClick(View v) {
                    super.onClick(v);
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    UserHuodongBean.Data data = beans.get(getAdapterPosition());
                    if (data != null) {
                        Intent intent = new Intent(mAct, HuodongDetailActivity.class);
                        intent.putExtra("sn", data.getSn()); // 这里是传 sn 过去
                        mAct.startActivityForResult(intent, ViewPagerTabSearchAllHuoDongFragment.IS_TO_HUODONG_DETAIL);
                    }
                }
            });
            // Like tap: it checks for a valid position, then login, then sends the support request
            // for this entry's sn. It carries no Statist annotation.
            good_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    final UserHuodongBean.Data bean = beans.get(getAdapterPosition());
                    if (bean != null) {
                        // When the user is not logged in, isLogin has already opened the login
                        // screen, and no request is sent.
                        if (!isLogin()) return;
                        HttpParams params = new HttpParams();
                        params.put("sn",bean.getSn());
                        DasHttp.get(AppConf.SUPPORTS_OPTIN, params, false,
                                new DasHttpCallBack<SupportDataBean>(
                                        new TypeToken<SupportDataBean>() {
                                        }.getType()) {
                                    @Override
                                    public void doFinish(boolean isSuccess, boolean isFinished, SupportDataBean supportBean) {
                                        if (isSuccess) {
                                            if (supportBean != null) {
                                                // error 0 counts as success and bumps the shown
                                                // count. The server message is shown as a toast
                                                // whenever a response body arrives, whether or not
                                                // it succeeded.
                                                if (supportBean.error == 0) {
                                                    // The captured bean is updated directly, so the
                                                    // count follows its item even if the list changed
                                                    // in the meantime; the new value is based on the
                                                    // captured bean's count.
                                                    bean.setSupports(bean.getSupports() + 1);
                                                    notifyDataSetChanged();
                                                }
                                                CommonUtils.showToast(mAct, supportBean.getMsg());
                                            }
                                        } else {
                                            // A failed request shows the generic network error
                                            // string.
                                            CommonUtils.showToast(mAct, mAct.getResources().getString(R.string.network_error));
                                        }
                                    }
                                });
                    }
                }
            });
        }
    }

    /**
     * Returns true when UserMaker reports a login. Otherwise it starts LoginActivity and returns
     * false, so callers only need to stop.
     */
    private boolean isLogin() {
        if (!UserMaker.isLogin()) {
            Intent intent = new Intent(mAct, LoginActivity.class);
            mAct.startActivity(intent);
            return false;

        }
        return true;
    }
}
