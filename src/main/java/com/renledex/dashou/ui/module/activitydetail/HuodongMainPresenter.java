/*
 * Requests one page of the user activity list, ten items per page, with the page index the caller
 * gives. Each response passed to doFinish, whether from the network or the cache, goes to the
 * view's getData, which decides how to apply it.
 */
package com.renledex.dashou.ui.module.activitydetail;

import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.ui.entity.UserHuodongBean;

import org.kymjs.kjframe.http.HttpParams;

public class HuodongMainPresenter {
	HuodongMainView mHuodongMainView;
	
	public HuodongMainPresenter(HuodongMainView mHuodongMainView) {
		this.mHuodongMainView = mHuodongMainView;
	}

	public void getData(int currentPage){
		HttpParams params = new HttpParams();
		params.put("page_size", 10);
		params.put("page_index", currentPage);
		DasHttp.get(AppConf.URL_USER_HUODONG_LIST, params, false, new DasHttpCallBack<UserHuodongBean>(UserHuodongBean.class) {
			@Override
			public void doFinish(boolean isNetRequest, boolean isReadCache, UserHuodongBean bean) {
				mHuodongMainView.getData(bean);
			}
		});
	}
}
