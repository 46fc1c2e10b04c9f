/*
 * Sends huodong comments to the server and loads comment hints, reporting each result to the
 * attached XHuodongCommentView. Plain-text comments carry a JSON of the user's office uid and the
 * time in seconds, passed through RSACoder.encryptByPublic. The multipart variants wrap content
 * and huodong_id as text/plain parts and turn attached media into numbered parts with one of the
 * two static converters. Every request is registered through addSubscription; its callbacks send
 * success to a view method, failure to getDataFail (message only) and completion to hideLoading.
 */
package com.renledex.dashou.newframe.modules.huodong;

import android.text.TextUtils;

import com.blankj.utilcode.utils.FileUtils;
import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XCommentHintModel;
import com.renledex.dashou.newframe.modules.models.XCommentHuodongSendModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class XHuodongCommentPresenter extends BasePresenter<XHuodongCommentView> {
    /**
     * Attaches no view, yet every callback below dereferences mvpView, so a view has to be
     * attached by other means before any request's result arrives.
     */
    public XHuodongCommentPresenter() {
    }

    public XHuodongCommentPresenter(XHuodongCommentView mvpView) {
        attachView(mvpView);
    }

    /**
     * Posts a text comment, passing hotdf, totdf and idstr straight through to
     * apiStores.commentHuodongData. With no current user or an empty office uid it returns before
     * any request and without calling the view, so hideLoading is not reached on that path.
     */
    public void commentHuodongData(String huodong_id, String content, String hotdf, String totdf, String idstr) {
        IUser userInfo = UserMaker.getCurrentUser();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getOfficeUid())) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("uid", userInfo.getOfficeUid());
            // Seconds, not milliseconds: integer division turns 12_345 ms into 12.
            json.put("time", System.currentTimeMillis() / 1000);
            // The encrypted JSON goes in the first argument, next to the plain uid. A
            // JSONException from either put lands in the catch below, and then no request is made.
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
     * Multipart comment whose images come as path strings. A null or empty imgList yields a null
     * parts list, which is passed on as is. Success goes to the
     * commentHuodongData(XCommentHuodongSendModel) view overload.
     */
    public void commentHuodongStrData( String content, String huodong_id, List<String> imgList) {
        RequestBody uida = RequestBody.create(MediaType.parse("text/plain"), content);
        RequestBody game_idBody = RequestBody.create(MediaType.parse("text/plain"), huodong_id);
        addSubscription(apiStores.commentHuodongData(uida, game_idBody, filesToMultipartBodyPartsStr(imgList))
                , new SubscriberCallBack<XCommentHuodongSendModel>(new ApiCallback<XCommentHuodongSendModel>() {
                    @Override
                    public void onSuccess(XCommentHuodongSendModel model) {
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
    }

    /**
     * Same request shape as commentHuodongStrData but sent to commentHuodongImgData, with success
     * reported through the view's commentHuodongImgData.
     */
    public void commentHuodongImgStrData( String content, String huodong_id, List<String> imgList) {
        RequestBody uida = RequestBody.create(MediaType.parse("text/plain"), content);
        RequestBody game_idBody = RequestBody.create(MediaType.parse("text/plain"), huodong_id);
        addSubscription(apiStores.commentHuodongImgData(uida, game_idBody, filesToMultipartBodyPartsStr(imgList))
                , new SubscriberCallBack<XCommentHuodongSendModel>(new ApiCallback<XCommentHuodongSendModel>() {
                    @Override
                    public void onSuccess(XCommentHuodongSendModel model) {
                        mvpView.commentHuodongImgData(model);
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
     * Uses the commentHuodongVideoData endpoint but reports success through commentHuodongImgData,
     * so the view gets image and video replies through the same method.
     */
    public void commentHuodongVideoData( String content, String huodong_id, List<String> imgList) {
        RequestBody uida = RequestBody.create(MediaType.parse("text/plain"), content);
        RequestBody game_idBody = RequestBody.create(MediaType.parse("text/plain"), huodong_id);
        addSubscription(apiStores.commentHuodongVideoData(uida, game_idBody, filesToMultipartBodyPartsStr(imgList))
                , new SubscriberCallBack<XCommentHuodongSendModel>(new ApiCallback<XCommentHuodongSendModel>() {
                    @Override
                    public void onSuccess(XCommentHuodongSendModel model) {
                        mvpView.commentHuodongImgData(model);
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
     * Builds one form-data part per path, named imgfile1, imgfile2 and so on in list order, with
     * the file name as the part's filename. The media type comes from a case-sensitive suffix
     * check: ["a.mp4", "b.gif", "c.jpg"] gives imgfile1 video/mpeg4, imgfile2 image/gif and
     * imgfile3 image/png, because any suffix other than .mp4 or .gif falls back to image/png.
     * Returns null, not an empty list, for null or empty input.
     */
    public static List<MultipartBody.Part> filesToMultipartBodyPartsStr(List<String> files) {
        if (files == null || files.isEmpty()) {
            return null;
        }
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (int i = 0; i < files.size(); i++) {
            File file = FileUtils.getFileByPath(files.get(i));
            RequestBody requestBody;
            if (file.getPath().endsWith(".mp4")) {
                requestBody = RequestBody.create(MediaType.parse("video/mpeg4"), file);
            } else if (file.getPath().endsWith(".gif")) {
                requestBody = RequestBody.create(MediaType.parse("image/gif"), file);
            } else {
                requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            }
            // Names are 1-based from the loop index and one part is added per entry, so the names
            // run consecutively with no gaps.
            MultipartBody.Part part = MultipartBody.Part.createFormData("imgfile" + (i + 1), file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * Multipart comment taking File objects. It differs from commentHuodongStrData only in using
     * filesToMultipartBodyParts, which has no gif case.
     */
    public void commentHuodongData( String content, String huodong_id, List<File> imgList) {
        RequestBody uida = RequestBody.create(MediaType.parse("text/plain"), content);
        RequestBody game_idBody = RequestBody.create(MediaType.parse("text/plain"), huodong_id);
        addSubscription(apiStores.commentHuodongData(uida, game_idBody, filesToMultipartBodyParts(imgList))
                , new SubscriberCallBack<XCommentHuodongSendModel>(new ApiCallback<XCommentHuodongSendModel>() {
                    @Override
                    public void onSuccess(XCommentHuodongSendModel model) {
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
    }

    /**
     * Uses the same imgfile1, imgfile2… naming as filesToMultipartBodyPartsStr but only two media
     * types. A path ending in .mp4 is video/mpeg4 and everything else, .gif included, is
     * image/png. Null or empty input returns null.
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        if (files == null || files.isEmpty()) {
            return null;
        }
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            RequestBody requestBody;
            if (file.getPath().endsWith(".mp4")) {
                requestBody = RequestBody.create(MediaType.parse("video/mpeg4"), file);
            } else {
                requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            }
            MultipartBody.Part part = MultipartBody.Part.createFormData("imgfile" + (i + 1), file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * Loads comment hints; type is forwarded unchanged to apiStores.getCommentHintData.
     */
    public void getCommentHintData(int type) {
        addSubscription(apiStores.getCommentHintData(type)
                , new SubscriberCallBack<XCommentHintModel>(new ApiCallback<XCommentHintModel>() {
                    @Override
                    public void onSuccess(XCommentHintModel model) {
                        mvpView.getCommentHintData(model);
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
}
