/*
 * Runs start-up side requests through the apiStores and addSubscription inherited from
 * BasePresenter. Results with no screen effect land in shared state: the API token goes to
 * DashouApplication, and the online token is serialized to a file under AppConf's online token
 * directory. Only regularPP reports back to the view, through PpView, and it does so on success
 * and on failure alike. init sends the online token request only for a logged-in user; the other
 * calls do not check login.
 */
package com.renledex.dashou.ui.module;

import android.app.Activity;
import android.content.Context;

import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.FileUtil;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.busi.CenterController;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.fragment.game.model.TokenBean;
import com.renledex.dashou.ui.module.category.model.CategoryBtConfig;
import com.renledex.dashou.ui.module.payment.model.OnlineTokenModel;
import com.renledex.dashou.update.HomeUpdate;

/**
 * Side tasks of the start, main and login screens: the API token, the installed apps, the online
 * token of the logged-in user, the store-mode config and the update check.
 */
public class PreparePresenter extends BasePresenter<PreparePresenter.PpView> {

    /**
     * The code names no app id or secret for apinew/tee/GetToken; the package name stands as the
     * id.
     */
    private static final String APP_ID = "com.renledex.dashou";
    private static final String APP_SECRET = "";

    /**
     * 获取口令: the token every later request carries.
     */
    public void getTokenData() {
        // Failure and completion are ignored, so a failed request leaves whatever token
        // DashouApplication already held.
        addSubscription(apiStores.getTokenData(APP_ID, APP_SECRET),
                new SubscriberCallBack<>(new ApiCallback<TokenBean>() {
                    @Override
                    public void onSuccess(TokenBean model) {
                        // A null body skips the store instead of clearing the token.
                        if (model != null) {
                            DashouApplication.setToken(model.getToken());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }

                    @Override
                    public void onCompleted() {
                    }
                }));
    }

    /**
     * 收集手机安装应用 into the "APPS" preference (rescanned at most once an hour).
     */
    public void collectApplications(Context context) {
        // Delegates to CenterController with false and a null third argument; this presenter adds
        // no throttling of its own.
        CenterController.collectApplications(false, context, null);
    }

    /**
     * Main screens: fetches the online token again when a user is logged in.
     */
    public void init(Activity activity) {
        if (UserMaker.isLogin()) {
            getOnlineTokenData();
        }
    }

    /**
     * 获取在线设备token, kept in onlinetoken.conf (UserMaker deletes it on logout).
     */
    public void getOnlineTokenData() {
        // As with the API token, a failure leaves any earlier online token file in place; only a
        // non-null success writes a new one.
        addSubscription(apiStores.getOnlineTokenData(),
                new SubscriberCallBack<>(new ApiCallback<OnlineTokenModel>() {
                    @Override
                    public void onSuccess(OnlineTokenModel model) {
                        if (model != null) {
                            FileUtil.serialize2Local(model, AppConf.getOnlineTokenDirs(DashouApplication.context));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }

                    @Override
                    public void onCompleted() {
                    }
                }));
    }

    /**
     * 更新检测; the listener is told when the update dialog is done with.
     */
    public void updateApp(Activity activity, HomeUpdate.ResultListener listener) {
        // A new HomeUpdate is built on every call and checks against AppConf.URL_GIFT_UPDATE; the
        // listener is passed straight through.
        new HomeUpdate(activity).checkUpdate(AppConf.URL_GIFT_UPDATE, listener);
    }

    /**
     * Store-mode config of the review channels; a failed request hands the view null.
     */
    public void regularPP() {
        addSubscription(apiStores.btListConfig(),
                new SubscriberCallBack<>(new ApiCallback<CategoryBtConfig>() {
                    @Override
                    public void onSuccess(CategoryBtConfig model) {
                        // The model goes to the view unchecked, so the view may get null both from
                        // a null success body and from onFailure.
                        mvpView.regularPP(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // null is the view's only sign of failure; code and msg are dropped.
                        mvpView.regularPP(null);
                    }

                    @Override
                    public void onCompleted() {
                    }
                }));
    }

    /**
     * Implemented by the screens that call regularPP; its one method is the only result this
     * presenter pushes to a view.
     */
    public interface PpView {
        void regularPP(CategoryBtConfig config);
    }
}
