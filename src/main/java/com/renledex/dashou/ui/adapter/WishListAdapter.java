/*
 * Shows wish rows with their content and creation time, and lets the user delete one after a
 * confirmation dialog. A click on the row's del_btn_rl opens ConfirmationDialog, and confirming
 * calls delData, which sends the wish id and current uid to the delete endpoint. The adapter never
 * removes the row itself. It toasts the server message and passes the outcome to the Handler given
 * at construction, leaving any list change to that Handler's owner.
 */
package com.renledex.dashou.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.util.statist.Statist;
import com.renledex.dashou.ui.ConfirmationDialog;
import com.renledex.dashou.ui.ConfirmationDialogCallback;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.entity.WishInfo;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class WishListAdapter extends BaseAdapter {
	/**
	 * May be null, which getCount reports as zero rows. setData swaps the reference, so the
	 * caller's list is the one shown and the one addData changes.
	 */
	private List<WishInfo> beans;
	private Context mAct;
	/**
	 * sendMessage is called on it without a null check, so it must be set before any delete reply
	 * arrives.
	 */
	private Handler myHandler;
	
	public WishListAdapter(Context context, ArrayList<WishInfo> beans,
			Handler myHandler) {
		this.mAct = context;
		this.beans = beans;
		this.myHandler = myHandler;
	}
	
	@Override
	public int getCount() {
		return beans == null ? 0 : beans.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers must read rows from their own list.
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public void setData(List<WishInfo> beans){
		this.beans = beans;
		notifyDataSetChanged();
	}
	
	public void addData(List<WishInfo> beans){
		// Appends into the current list object, which must be non-null and must accept additions.
		this.beans.addAll(beans);
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mAct).inflate(R.layout.wish_list_item, null);
			holder.content_text = (TextView) convertView.findViewById(R.id.content_text);
			holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
			holder.img_del = (ImageView) convertView.findViewById(R.id.img_del);
			holder.exten_lay = (RelativeLayout) convertView.findViewById(R.id.exten_lay);
			holder.content_lay = (RelativeLayout) convertView.findViewById(R.id.content_lay);
			holder.del_btn_rl = (RelativeLayout) convertView.findViewById(R.id.del_btn_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.content_text.setText(beans.get(position).getContent());
		holder.time_text.setText(beans.get(position).getCreate_time());
		// Set on each bind so that a recycled row deletes the wish at its current position.
		holder.del_btn_rl.setOnClickListener(new OnClickWithStatist(){
			@Override
			@Statist(module = "FOLLOWED_LIST_ITEM_WISH_DEL", event = "琵琶网定制-许愿-删除")
			public void onClick(View view) {
				super.onClick(view);
				new ConfirmationDialog(mAct, new ConfirmationDialogCallback(){
						@Override
						public void onSureClick() {
							// Only a confirmed dialog starts the request; cancel does nothing.
							delData(position);
						}
						@Override
						public void cancelClick() {
						}
					}, "确认要删除本次许愿?"
				).showDialog();;
			}
		});
		return convertView;
	}

	/**
	 * 删除一条许愿
	 * @param position
	 */
	private void delData(final int position) {
		final HttpParams params = new HttpParams();
		// The wish id is read here by position and read again by the same position when the reply
		// arrives.
		params.put("id", beans.get(position).getId());
		// When the user is logged out, only a toast is shown and the Handler gets no message.
		if(UserMaker.isLogin()) {
			params.put("uid", UserMaker.getCurrentUser().getUid());
			DasHttp.get(AppConf.URL_GIFT_WISHES_DEL, params, 
					new DasHttpCallBack<BaseResult>(new TypeToken<BaseResult>(){}.getType()) {
				@Override
				public void doFinish(boolean isSuccess, boolean needRefresh, BaseResult result) {
					if(isSuccess) {
						if(result != null)
							showMsgBottom(result.getMsg());
						// The handler gets what=1 with the wish id in obj when errcode is
						// 0, and what=0 on any other outcome.
						if(result != null && result.getErrcode() == 0) {
							Message msg = new Message();
							msg.what = 1;
							msg.obj = beans.get(position).getId();
							myHandler.sendMessage(msg);
						}else {
							Message msg = new Message();
							msg.what = 0;
							myHandler.sendMessage(msg);
						}
					}else {
						Message msg = new Message();
						msg.what = 0;
						myHandler.sendMessage(msg);
					}
					
				}
			});
		}else {
			CommonUtils.showToast(mAct, "您未登录，请先登录!");
		}
	}
	
	private void showMsgBottom(String msg) {
		CommonUtils.showToast(mAct, msg);
	}

	class ViewHolder {
		private TextView content_text;
		private TextView time_text;
		private ImageView img_del;
		private RelativeLayout exten_lay;
		private RelativeLayout content_lay;
		private RelativeLayout del_btn_rl;
	}
	
}
