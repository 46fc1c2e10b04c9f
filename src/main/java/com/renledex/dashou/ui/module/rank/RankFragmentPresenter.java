/*
 * Fetches one page of a ranking list for a given type and page number through apiStores, and
 * forwards the outcome to the attached RankFragmentView. A result list goes to getDataSuccess, a
 * failure message to getDataFail, and completion to hideLoading.
 */
package com.renledex.dashou.ui.module.rank;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.entity.GameRecommendBean;

import java.util.List;

public class RankFragmentPresenter extends BasePresenter<RankFragmentView>{
  public RankFragmentPresenter(RankFragmentView rankFragmentView) {
    attachView(rankFragmentView);
  }

  public void loadData(final int type,int currentPage){
    addSubscription(apiStores.rankLoadData(type,currentPage),
        new SubscriberCallBack<>(new ApiCallback<List<GameRecommendBean>>() {
          @Override
          public void onSuccess(List<GameRecommendBean> gameRecommendBeans) {
            mvpView.getDataSuccess(gameRecommendBeans);
          }

          @Override
          public void onFailure(int code, String msg) {
            // Only the message reaches the view; the error code is dropped.
            mvpView.getDataFail(msg);
          }

          @Override
          public void onCompleted() {
            mvpView.hideLoading();
          }
        })
    );
  }
}
