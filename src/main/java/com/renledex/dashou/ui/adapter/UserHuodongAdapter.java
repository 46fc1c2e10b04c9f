/*
 * Lists activities (Data beans) in a ListView. Each row shows a cover, title, reward text, support
 * and comment counts, and a start or end countdown chosen by the bean's is_end value. The join
 * button and the cover both open HuodongDetailActivity for the row's sn through
 * startActivityForResult on the host Activity, so the host gets the result in onActivityResult
 * with request code 923. Tapping the support area calls supportsOptin, which checks login first
 * and then updates the tapped row's count from the server reply. Rows are filled from the beans
 * list, which setData appends to or refills.
 */
package com.renledex.dashou.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.DateUtil;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.util.statist.Statist;
import com.renledex.dashou.ui.LoginActivity;
import com.renledex.dashou.ui.entity.SupportDataBean;
import com.renledex.dashou.ui.entity.UserHuodongBean.Data;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.activitydetail.HuodongDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class UserHuodongAdapter extends BaseAdapter {
	/**
	 * Backing list for every row. It starts empty so setData can append to it, but setBeans may
	 * replace it with any list, including null, which getCount treats as zero rows.
	 */
	private List<Data> beans;
	/**
	 * Host Activity, used for the screen width, for starting activities and for toasts. It also
	 * receives onActivityResult for request code 923.
	 */
	private Activity mAct;
	
	public UserHuodongAdapter(Activity activity) {
		this.beans = new ArrayList<Data>();
		this.mAct = activity;
	}
	
	@Override
	public int getCount() {
		return beans != null ? beans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids do not tell rows apart.
		return 0;
	}
	
	@Override
	@SuppressLint("SimpleDateFormat")
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are looked up only for a fresh row. Recycled rows reuse the holder stored in
		// the tag, so each value set below overwrites whatever the recycled row last showed.
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(DashouApplication.context)
					.inflate(R.layout.huodong_list_item_2, null);
			holder.huodong_img = (ImageView) convertView.findViewById(R.id.huodong_img);
			// The cover spans the full screen width, and its height is width/12*5 in integer
			// steps, a 12:5 ratio. For 1080 px that is 90*5 = 450 px; for 1000 px it is 83*5 = 415
			// px.
			holder.huodong_img.setLayoutParams(
					new RelativeLayout.LayoutParams(ResourceUtils.getWidth(mAct), 
							ResourceUtils.getWidth(mAct)/12*5));
			holder.titleText = (TextView) convertView.findViewById(R.id.tittle_text);
			holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
			holder.good_num = (TextView) convertView.findViewById(R.id.good_num);
			holder.reply_num = (TextView) convertView.findViewById(R.id.reply_num);
			holder.hour_text = (TextView) convertView.findViewById(R.id.hour_text);
			holder.reward_text = (TextView) convertView.findViewById(R.id.reward_text);
			holder.time_lay = (LinearLayout) convertView.findViewById(R.id.time_lay);
			holder.good_lay = (LinearLayout) convertView.findViewById(R.id.good_lay);
			holder.join_btn = (Button) convertView.findViewById(R.id.join_btn);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final Data bean = beans.get(position);
		holder.titleText.setText(bean.getTitle());
		
		// With a null logo the image view is left untouched, so a recycled row keeps the cover it
		// last showed.
		if(bean.getLogo() != null){
			DasBitmap.getInstance().displayBig(holder.huodong_img, bean.getLogo(), 615, 273, null);
		}
		holder.reward_text.setText(bean.getScore_desc());
		holder.good_num.setText(bean.getSupports() + "");
		holder.reply_num.setText(beans.get(position).getComments() + "");
		
		
		// is_end picks the status. -1 counts down to start_time in blue, 0 counts down to end_time
		// in red, and 1 hides the countdown layout and shows a grey ended label. Any other value
		// leaves the status views as the recycled row had them.
		switch (bean.getIs_end()) {
		case -1:
			holder.time_lay.setVisibility(View.VISIBLE);
			holder.time_text.setText("距离开始");
			holder.time_text.setTextColor(Color.rgb(0, 158, 249));
			if(!TextUtils.isEmpty(bean.getStart_time())){
				try {
					// The time string must match yyyy-MM-dd HH:mm:ss. A string in any other layout
					// only prints the ParseException, and hour_text keeps its earlier text.
					Date end_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bean.getStart_time());
					holder.hour_text.setText(DateUtil.getReallyFromNowOn(end_date,null,"开始"));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			break;
		case 0:
			holder.time_lay.setVisibility(View.VISIBLE);
			holder.time_text.setText("距离结束");
			holder.time_text.setTextColor(Color.rgb(255, 0, 0));
			if(!TextUtils.isEmpty(bean.getEnd_time())){
				try {
					Date end_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bean.getEnd_time());
					holder.hour_text.setText(DateUtil.getReallyFromNowOn(end_date,null,"结束"));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			break;
		case 1:
			holder.time_lay.setVisibility(View.GONE);
			holder.time_text.setText("已结束");
			holder.time_text.setTextColor(Color.rgb(126, 126, 126));
			break;
		default:
			break;
		}
		
		// Listeners are set again on every bind, so a recycled row's clicks use this position's
		// bean and not the one it showed before.
		holder.join_btn.setOnClickListener(new OnClickWithStatist(){
			@Override
			@Statist(module = "ACTIVITY_DETAIL_CLICK", event = "活动-立即参加-按钮")
			public void onClick(View view) {
				super.onClick(view);
				Intent intent = new Intent(mAct,HuodongDetailActivity.class);
				intent.putExtra("sn", bean.getSn());
				mAct.startActivityForResult(intent, 923);
			}
		});
		holder.huodong_img.setOnClickListener(new OnClickWithStatist(){
			@Override
			@Statist(module = "ACTIVITY_DETAIL_CLICK", event = "活动-立即参加-图片")
			public void onClick(View view) {
				super.onClick(view);
				Intent intent = new Intent(mAct,HuodongDetailActivity.class);
				intent.putExtra("sn", bean.getSn());
				mAct.startActivityForResult(intent, 923);
			}
		});
		// The final copy lets the click listener reach this row's count view, so the support reply
		// updates the row that was tapped.
		final ViewHolder finalViewHolder = holder;
		holder.good_lay.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				supportsOptin(bean.getSn(), finalViewHolder.good_num);
			}
		});
		return convertView;
	}

	/**
	 * 活动赞
	 * @param sn
	 * @param good_text
	 */
	public void supportsOptin(String sn, final TextView good_text) {
		// When the user is not logged in, isLogin has already opened the login screen, and no
		// request is sent.
		if(!isLogin()){
			return;
		}
		HttpParams params = new HttpParams();
		params.put("sn", sn);
		// The reply is parsed into SupportDataBean through the TypeToken and handled in doFinish
		// on completion.
		DasHttp.get(AppConf.SUPPORTS_OPTIN, params, false, new DasHttpCallBack<SupportDataBean>(
				new TypeToken<SupportDataBean>(){}.getType()) {
			@Override
			public void doFinish(boolean isSuccess, boolean needRefresh,
					SupportDataBean result) {
				if(isSuccess){
					if(result != null){
						// With error 0, the count in data replaces the shown count. The server
						// message is toasted in both cases, while a successful call with a null
						// result shows nothing.
						if(result.error == 0){
							int good_num = result.data;
							good_text.setText("" + good_num);
						}
						CommonUtils.showToast(mAct, result.getMsg());
					}
				}else{
					CommonUtils.showToast(mAct, mAct.getResources().getString(R.string.network_error));
				}
			}
		});
	}
	/**
	 * @category 数据处理
	 */
	public void setData(boolean isRefresh ,List<Data> infos){
		// A refresh empties the list first. Without a refresh, the new page is appended after the
		// current rows.
		if(isRefresh && beans != null){
			beans.clear();
		}
		// A null or empty page adds nothing, but the list is still redrawn, so a refresh with no
		// data clears the view.
		if(infos != null && infos.size() > 0){
			this.beans.addAll(infos);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 是否登陆，未登录时打开登录页
	 */
	private boolean isLogin(){
		// Opening LoginActivity is a side effect of this check, so callers only need to stop on
		// false.
		if(!UserMaker.isLogin()){
			Intent intent = new Intent(mAct, LoginActivity.class);
			mAct.startActivity(intent);
			return false;
		}
		return true;
	}

	public List<Data> getBeans() {
		return beans;
	}

	public void setBeans(List<Data> beans) {
		// Replaces the list without calling notifyDataSetChanged, so the caller must refresh the
		// view itself.
		this.beans = beans;
	}

	/**
	 * Per-row cache of child views, kept as the row's tag so findViewById runs only when a row is
	 * first inflated.
	 */
	class ViewHolder {
		public ImageView huodong_img;// 封面
		public TextView titleText;// 活动名字
		public LinearLayout time_lay;
		public TextView time_text;// 活动状态
		public TextView hour_text;// 还剩小时
		public TextView good_num;// 赞
		public TextView reply_num;// 回复
		public TextView reward_text;// 奖励
		public Button join_btn;// 参加
		public LinearLayout good_lay;
	}
	
}
