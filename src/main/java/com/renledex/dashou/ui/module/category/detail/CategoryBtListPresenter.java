/*
 * Loads BT game categories, BT game lists and a list display setting through apiStores, and passes
 * each result to the attached CategoryBtListView. Loading a game list also drives the setting
 * request: when the list request completes and the setting has not yet arrived, btListConfig is
 * called, and its own completion hides the loading state instead. configFlag holds that state
 * between calls. Once a setting response succeeds, later list loads hide loading directly and
 * later setting responses are not forwarded.
 */
package com.renledex.dashou.ui.module.category.detail;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.entity.CategoryBtListBean;
import com.renledex.dashou.ui.entity.CategoryBtTypeBean;
import com.renledex.dashou.ui.module.category.model.CategoryBtConfig;

import java.util.List;

public class CategoryBtListPresenter
        extends BasePresenter<CategoryBtListPresenter.CategoryBtListView> {
    //是否已成功获取到配置
    private boolean configFlag;

    public CategoryBtListPresenter(CategoryBtListView btListView) {
        // Attaching here sets mvpView before any request can call back into it.
        super.attachView(btListView);
    }

    void searchBtTypeList() {
        addSubscription(apiStores.searchBtTypeList(), new SubscriberCallBack<>(new ApiCallback<List<CategoryBtTypeBean>>() {
            @Override
            public void onSuccess(List<CategoryBtTypeBean> typeList) {
                mvpView.searchBtTypeList(typeList);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.onFailure(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        }));
    }

    void btGameListFromType(String typeId, String condition, String rank, String page) {
        addSubscription(apiStores.btGameListFromType(typeId, condition, rank, page)
                , new SubscriberCallBack<>(new ApiCallback<List<CategoryBtListBean>>() {
            @Override
            public void onSuccess(List<CategoryBtListBean> btListBeen) {
                mvpView.showBtListDate(btListBeen);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.onFailure(msg);
            }

            @Override
            public void onCompleted() {
                // The first list load does not hide loading itself; it hands off to the setting
                // request, whose onCompleted hides it. This keeps the indicator up until both
                // responses are in.
                if (!configFlag) {
                    btListConfig();
                } else {
                    mvpView.hideLoading();
                }
            }
        }));
    }

    void btListConfig() {
        addSubscription(apiStores.btListConfig()
                , new SubscriberCallBack<>(new ApiCallback<CategoryBtConfig>() {
            @Override
            public void onSuccess(CategoryBtConfig categoryBtConfig) {
                // Guards against a second setting response reaching the view after the first one
                // succeeded. Only show_hot_list is passed on.
                if (!configFlag) {
                    mvpView.btListConfig(categoryBtConfig.show_hot_list);
                }

                configFlag = true;
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.onFailure(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        }));
    }

    public interface CategoryBtListView {
        void btListConfig(String isConfig);

        void searchBtTypeList(List<CategoryBtTypeBean> typeBeen);

        void showBtListDate(List<CategoryBtListBean> btListBeen);

        void onFailure(String msg);

        void hideLoading();

        void showLoading();
    }
}
