/*
 * Loads a huodong's detail, related game info, comment list and good comments, and sends favorite,
 * comment and praise requests, handing each result to the attached XHuodongDetaiView. Each call
 * makes a single apiStores request registered with addSubscription. Comment and praise first need
 * a current user with a non-empty office uid, and they send an RSACoder-encrypted JSON of that uid
 * and the time in seconds. Most callbacks send success to the matching view method, failure to
 * getDataFail and completion to hideLoading. Game-info failures instead report null, and
 * good-comment failures and completions do nothing.
 */
package com.renledex.dashou.newframe.modules.huodong;

import android.text.TextUtils;

import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.newframe.modules.models.XGameInfoModel;
import com.renledex.dashou.newframe.modules.models.XGoodCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.HuodongDetail;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;

import org.json.JSONException;
import org.json.JSONObject;

public class XHuodongDetailPresenter extends BasePresenter<XHuodongDetaiView> {

    public XHuodongDetailPresenter(XHuodongDetaiView mvpView) {
        attachView(mvpView);
    }

    /**
     * The second argument is always the empty string, so only huodong_id and page vary.
     */
    public void getHuodongDetailData(String huodong_id, int page) {
        addSubscription(apiStores.getHuodongDetailData(huodong_id, "", page)
                , new SubscriberCallBack<HuodongDetail>(new ApiCallback<HuodongDetail>() {
                    @Override
                    public void onSuccess(HuodongDetail model) {
                        mvpView.getHuodongDetailData(model);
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

    public void getGameInfoData(String game_id, String game_name) {
        // A null game_name becomes an empty string before the request, e.g. ("12", null) sends
        // ("12", "").
        game_name=game_name==null? "":game_name;
        addSubscription(apiStores.getGameInfoData(game_id, game_name)
                , new SubscriberCallBack<XGameInfoModel>(new ApiCallback<XGameInfoModel>() {
                    @Override
                    public void onSuccess(XGameInfoModel model) {
                        mvpView.getGameInfoData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Failure is reported as getGameInfoData(null) rather than getDataFail, so
                        // the view's game-info handler has to accept null. The error code and
                        // message are dropped.
                        mvpView.getGameInfoData(null);
                    }

                    @Override
                    public void onCompleted() {
                        mvpView.hideLoading();
                    }
                }));
    }

    public void addHuodongFavoriteData(String id) {
        addSubscription(apiStores.addHuodongFavoriteData(id)
                , new SubscriberCallBack<BaseResult>(new ApiCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult model) {
                        mvpView.addHuodongFavoriteData(model);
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

    /**
     * Same text-comment request as in XHuodongCommentPresenter. With no user or an empty office
     * uid it returns silently, and unlike praiseHuodongCommentData it does not call hideLoading on
     * that path.
     */
    public void commentHuodongData(String huodong_id, String content, String hotdf, String totdf, String idstr) {
        IUser userInfo = UserMaker.getCurrentUser();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getOfficeUid())) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("uid", userInfo.getOfficeUid());
            // Integer division truncates to whole seconds, e.g. 9_999 ms gives 9.
            json.put("time", System.currentTimeMillis() / 1000);
            String base64 = RSACoder.encryptByPublic(json.toString());
            addSubscription(apiStores.commentHuodongData(base64, userInfo.getOfficeUid(), huodong_id, content, hotdf, totdf, idstr)
                    , new SubscriberCallBack<XTopicSendCommentModel>(new ApiCallback<XTopicSendCommentModel>() {
                        @Override
                        public void onSuccess(XTopicSendCommentModel model) {
                            mvpView.commentHuodongData(model);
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

    /**
     * Fetches one page of the comment list; page is passed through unchanged.
     */
    public void getHuodongCommentListData(String huodong_id, int page) {
        addSubscription(apiStores.getHuodongCommentListData(huodong_id, page)
                , new SubscriberCallBack<XTopicDetailCommentModel>(new ApiCallback<XTopicDetailCommentModel>() {
                    @Override
                    public void onSuccess(XTopicDetailCommentModel model) {
                        mvpView.getHuodongCommentListData(model);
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

    /**
     * Praises the comment with id cId. Both early exits, no signed-in user and a JSONException
     * while building the payload, call hideLoading themselves, because no request follows and so
     * no onCompleted will run.
     */
    public void praiseHuodongCommentData(String cId) {
        IUser userInfo = UserMaker.getCurrentUser();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getOfficeUid())) {
            mvpView.hideLoading();
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("uid", userInfo.getOfficeUid());
            json.put("time", System.currentTimeMillis() / 1000);
            // The encrypted uid-and-time JSON is sent together with the plain uid and cId.
            String base64 = RSACoder.encryptByPublic(json.toString());
            addSubscription(apiStores.praiseHuodongCommentData(base64, userInfo.getOfficeUid(), cId)
                    , new SubscriberCallBack<XBaseModel>(new ApiCallback<XBaseModel>() {
                        @Override
                        public void onSuccess(XBaseModel model) {
                            mvpView.praiseHuodongCommentData(model);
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
            mvpView.hideLoading();
        }

    }

    /**
     * sort_type is forwarded as given. Only success reaches the view: the failure and completion
     * callbacks are empty, so this request never calls getDataFail or hideLoading.
     */
    public void getGoodHuodongCommentListData(String huodong_id, String sort_type) {
        addSubscription(apiStores.getGoodHuodongCommentListData(huodong_id, sort_type)
                , new SubscriberCallBack<XGoodCommentModel>(new ApiCallback<XGoodCommentModel>() {
                    @Override
                    public void onSuccess(XGoodCommentModel model) {
                        mvpView.getGoodHuodongCommentListData(model);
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
