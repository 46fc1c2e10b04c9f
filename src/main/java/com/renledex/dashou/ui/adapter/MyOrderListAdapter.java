/*
 * Lists the games the user follows for gift updates, showing name, type, size, gift count and
 * logo. Tapping a row opens GiftRelateActivity for that game. Cancelling asks for confirmation,
 * then goes through a lazily created GiftController. On success it shows the result as a toast and
 * reloads the whole followed list from the server, replacing the adapter's data. delGiftController
 * detaches and drops the controller so the next cancel builds a new one.
 */
package com.renledex.dashou.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.GiftControllerListener;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.ui.ConfirmationDialog;
import com.renledex.dashou.ui.ConfirmationDialogCallback;
import com.renledex.dashou.ui.GiftRelateActivity;
import com.renledex.dashou.ui.busi.GiftController;
import com.renledex.dashou.ui.entity.MyOrdersBean;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class MyOrderListAdapter extends BaseAdapter {
	/**
	 * Static, so all instances share the context from the latest constructor call, and it is used
	 * for dialogs, toasts and starting activities.
	 */
	private static Context mAct;
	private final String TAG = getClass().getSimpleName();
	private GiftOnPageChangeListener onPageChangeListener;
	private List<MyOrdersBean> beans = new ArrayList<MyOrdersBean>();
	GiftController giftController;

	/**
	 * The controller is created on first use and again after delGiftController has set it to null.
	 */
	public GiftController getGiftController() {
		if (giftController == null) {
			giftController = new GiftController();
		}
		return giftController;
	}

	public MyOrderListAdapter(Context mAct) {
		MyOrderListAdapter.mAct = mAct;
	}

	@Override
	public int getCount() {
		return beans != null ? beans.size() : 0;
	}

	@Override
	public MyOrdersBean getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mAct).inflate(
					R.layout.my_order_listitem, null);
			holder.name_text = (TextView) convertView
					.findViewById(R.id.name_text);
			holder.type_text = (TextView) convertView
					.findViewById(R.id.type_text);
			holder.my_order_cancel = (Button) convertView
					.findViewById(R.id.my_order_cancel);
			holder.size_text = (TextView) convertView
					.findViewById(R.id.size_text);
			holder.sum_text = (TextView) convertView.findViewById(R.id.sum_text);
			holder.icon_img = (ImageView) convertView.findViewById(R.id.icon_img);
			holder.item = (RelativeLayout) convertView.findViewById(R.id.item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The cancel dialog captures this bean object itself, so it still names and cancels the
		// same game even if the list changes before the user confirms.
		final MyOrdersBean bean = beans.get(position);
		holder.name_text.setText(bean.getGame_name());
		holder.type_text.setText(bean.getGame_type());
		holder.size_text.setText(bean.getGame_size());
		holder.sum_text.setText(bean.getCount() + "种礼包");
		holder.my_order_cancel.setOnClickListener(new OnClickWithStatist() {
			@Override
			public void onClick(View v) {
				super.setModule("FOLLOWED_LIST_ITEM_DEL", bean.getGame_name());
				super.onClick(v);
				new ConfirmationDialog(mAct, new ConfirmationDialogCallback() {
					@Override
					public void onSureClick() {
						delData(bean);
					}

					@Override
					public void cancelClick() {
					}
				}, "如果取消将无法获取《" + bean.getGame_name() + "》礼包的最新消息！").showDialog();
			}
		});
		if (bean.getGame_logo() != null) {
			DasBitmap.getInstance().display(holder.icon_img, bean.getGame_logo());
		}
		// The row click, by contrast, reads the item at position when the click happens, so it
		// reflects whatever the list holds at that moment.
		convertView.setOnClickListener(new OnClickWithStatist() {
			@Override
			public void onClick(View v) {
				super.setModule("MYORDER_ORDER_ITEM", beans.get(position).getGame_name());
				super.onClick(v);
				Intent intent = new Intent(mAct, GiftRelateActivity.class);
				intent.putExtra("id", getItem(position).getGame_id());
				mAct.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		public TextView name_text;
		public TextView type_text;
		public TextView size_text;
		public TextView sum_text;
		public Button my_order_cancel;
		public ImageView icon_img;
		public RelativeLayout item;
	}

	/**
	 * Detaches the controller before dropping it. A later cancel still works because
	 * getGiftController creates a new one.
	 */
	public void delGiftController() {
		if (giftController != null) {
			giftController.detachView();
			giftController = null;
		}
	}

	/**
	 * Nothing changes locally when the cancel fails. On success, the toast combines the game name
	 * with the controller's result text.
	 */
	private void delData(final MyOrdersBean bean) {
		getGiftController().cancelOrderGame(mAct, bean.getGame_id(),
				new GiftControllerListener() {
					@Override
					public void onControllerBack(boolean isSucces,
							String result) {
						if (isSucces) {
							showMsgBottom(bean.getGame_name() + result);
							HttpParams ajaxParams = new HttpParams();
							// Rather than removing one row, the full followed list is fetched
							// again and replaces beans, which are then used by later setData
							// calls. A failed fetch keeps the old list and shows a network error
							// toast.
							DasHttp.get(AppConf.URL_GIFT_MYRESERVE,
									ajaxParams, false,
									new DasHttpCallBack<List<MyOrdersBean>>(new TypeToken<List<MyOrdersBean>>() {
									}.getType()) {
										@Override
										public void doFinish(boolean success, boolean isCache,
																List<MyOrdersBean> tBeans) {
											if (success) {
												beans = tBeans;
												notifyDataSetChanged();
											} else {
												CommonUtils.showToast(mAct, mAct
														.getResources().getString(
																		R.string.network_error));
											}
										}
									});
						}

					}

					@Override
					public void onShowProgress() {
					}
				});
	}

	private void showMsgBottom(String msg) {
		CommonUtils.showToast(mAct, msg);
	}

	/**
	 * true clears the current list first. A null or empty tBeans adds nothing, and the view is
	 * refreshed either way.
	 */
	public void setData(boolean isClearBeans, List<MyOrdersBean> tBeans) {
		if (isClearBeans && beans != null) {
			beans.clear();
		}
		if (tBeans != null && tBeans.size() > 0) {
			beans.addAll(tBeans);
		}
		notifyDataSetChanged();
	}

	public interface GiftOnPageChangeListener {
		public void onPageScrollStateEnabled(boolean enabled);
	}

}
