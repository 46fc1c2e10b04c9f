/*
 * Loads the search screen's data through apiStores and hands the results to the attached
 * SearchMainView. getHotData passes the hot-search model, or the failure message, to the view and
 * hides loading when the stream completes. getAllKeyWord caches the server's full game-name text
 * in shared preferences, along with the time it was saved, and reports nothing to the view.
 */
package com.renledex.dashou.ui.module.search;

import android.text.TextUtils;

import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.DateUtil;
import com.renledex.dashou.base.util.SharePreUtils;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.module.search.model.SearchHotModel;

import java.text.SimpleDateFormat;

import org.kymjs.kjframe.http.KJAsyncTask;

public class SearchMainPresenter extends BasePresenter<SearchMainView> {

    public SearchMainPresenter(SearchMainView searchMainView){
        // The view has to be attached here, because every callback below writes to mvpView.
        attachView(searchMainView);
    }

    public void getHotData(){
        addSubscription(apiStores.getSearchMainHotData(),new SubscriberCallBack<>(new ApiCallback<SearchHotModel>() {
            @Override
            public void onSuccess(SearchHotModel model) {
                mvpView.getHotData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        }));
    }


    public void getAllKeyWord() {

        addSubscription(apiStores.getAllGameName(), new SubscriberCallBack<>(new ApiCallback<BaseResult>() {
            @Override
            public void onSuccess(final BaseResult model) {
                // Only a successful reply with a non-empty message is stored, so an empty or
                // failed reply leaves the earlier cached value in place.
                if (model != null && model.isSuccess() && !TextUtils.isEmpty(model.getMsg())) {
                    // The two preference writes run as a KJAsyncTask rather than inside the
                    // callback itself.
                    KJAsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            SharePreUtils.setStringPreference(DashouApplication.context,"GAMES", model.getMsg());
                            // Saves the current time as text in yyyy-MM-dd HH:mm:ss form next to
                            // the cached names.
                            SharePreUtils.setStringPreference(DashouApplication.context,"GAMES_PERIOD", DateUtil
                                    .getFormatDateWithCurrent(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                        }
                    });
                }
            }

            // Failures are ignored, so the cache keeps whatever it held before.
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {

            }
        }));
    }

}
