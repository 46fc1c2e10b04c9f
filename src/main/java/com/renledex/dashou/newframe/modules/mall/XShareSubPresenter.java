/*
 * Fetches the current user's score information through apiStores when someone is logged in. It
 * passes a successful result to the view's getUserScoreInfoData and ignores failure and
 * completion.
 */
package com.renledex.dashou.newframe.modules.mall;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserInfo;
import com.renledex.dashou.ui.entity.UserMaker;

public class XShareSubPresenter extends BasePresenter<XShareSubView>{

    public XShareSubPresenter(XShareSubView mvpView) {
        attachView(mvpView);
    }

    public void getUserScoreInfoData() {
        IUser user = UserMaker.getCurrentUser();
        // No request is made when there is no current user.
        if(user!=null) {

            addSubscription(apiStores.getUserScoreInfoData(), new SubscriberCallBack<>(new ApiCallback<UserInfo>() {
                @Override
                public void onSuccess(UserInfo model) {
                    mvpView.getUserScoreInfoData(model);
                }

                @Override
                public void onFailure(int code, String msg) {

                }

                @Override
                public void onCompleted() {

                }
            }));
        }
    }
}
