/*
 * Fetches one page of the user activity list, ten rows at a time, and passes the parsed result
 * back to the fragment's ActivityListView.
 */
package com.renledex.dashou.ui.fragment.activity;

import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.ui.entity.UserHuodongBean;

import org.kymjs.kjframe.http.HttpParams;

public class ActivityListPresenter {

    ActivityListView mActivityListView;

    public ActivityListPresenter(ActivityListView view) {
        this.mActivityListView = view;
    }

    public void getData(int page) {
        HttpParams params = new HttpParams();
        params.put("page_size", 10);
        // page comes from the fragment's counter, which starts at 1.
        params.put("page_index", page);
        DasHttp.get(AppConf.URL_USER_HUODONG_LIST, params, false, new DasHttpCallBack<UserHuodongBean>(UserHuodongBean.class) {
            @Override
            public void doFinish(boolean flag, boolean code, UserHuodongBean trueData) {
                // Forwards trueData without checking flag or code; the view's null and empty
                // checks decide what is shown.
                mActivityListView.getData(trueData);
            }
        });
    }
}
