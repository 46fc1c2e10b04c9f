/*
 * Fetches one page of score records for a type and hands the model to the attached XMyScoreView;
 * failures go to getDataFail and completion to hideLoading. A request is only made for a signed-in
 * user with a non-empty office uid. It carries an RSA-encrypted JSON token of that uid and the
 * time in seconds, plus the plain uid, type and page.
 */
package com.renledex.dashou.newframe.modules.booking;

import android.text.TextUtils;

import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XMyScoreModel;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;

import org.json.JSONException;
import org.json.JSONObject;

public class XMyScorePresenter extends BasePresenter<XMyScoreView> {

    public XMyScorePresenter(XMyScoreView view) {
        attachView(view);
    }

    public void getMyScoreListData(int page, int type) {
        IUser user = UserMaker.getCurrentUser();
        // Without such a user no request is made and no view callback fires, so the caller's
        // loading state is left as it was.
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", user.getOfficeUid());
                // Seconds, not milliseconds: 1700000000999 becomes 1700000000.
                jsonObject.put("time", System.currentTimeMillis() / 1000L);
                String suid = RSACoder.encryptByPublic(jsonObject.toString());
                addSubscription(apiStores.getMyScoreListData(suid, user.getOfficeUid(), type, page), new SubscriberCallBack<>(
                        new ApiCallback<XMyScoreModel>() {
                            @Override
                            public void onSuccess(XMyScoreModel model) {
                                mvpView.getMyScoreListData(model);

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
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
