package com.renledex.dashou.newframe.modules.huodong;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.renledex.dashou.base.util.FileUtil;
import com.renledex.dashou.newframe.modules.models.XCommentHintModel;
import com.renledex.dashou.newframe.modules.models.XCommentHuodongSendModel;
import com.renledex.dashou.newframe.modules.models.XTempData;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the pictures or the video ("FILES_KEY", a video first when there is one) of the activity
 * comment "CID_KEY" of activity "SN_KEY" in the background. Once the server has them, the pending
 * record ("DATA_KEY") leaves XHuodongCommentActivity.getTempFilePath().
 */
public class XCommentService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String sn = intent.getStringExtra("SN_KEY");
        String cid = intent.getStringExtra("CID_KEY");
        ArrayList<String> files = intent.getStringArrayListExtra("FILES_KEY");
        XTempData tempData = (XTempData) intent.getSerializableExtra("DATA_KEY");

        XHuodongCommentPresenter presenter = new XHuodongCommentPresenter();
        presenter.attachView(new UploadView(tempData, startId));
        if (files.get(0).endsWith(".mp4")) {
            presenter.commentHuodongVideoData(sn, cid, files);
        } else {
            presenter.commentHuodongImgStrData(sn, cid, files);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Drops the pending record of the same activity and comment.
     */
    private static void removeTempData(XTempData data) {
        List<XTempData> tempList = (List<XTempData>) FileUtil.readFromLocal(XHuodongCommentActivity.getTempFilePath());
        if (tempList == null) {
            return;
        }
        for (int i = 0; i < tempList.size(); i++) {
            XTempData tempData = tempList.get(i);
            if (TextUtils.equals(tempData.getSn(), data.getSn()) && TextUtils.equals(tempData.getId(), data.getId())) {
                tempList.remove(i);
                break;
            }
        }
        FileUtil.serialize2Local(tempList, XHuodongCommentActivity.getTempFilePath());
    }

    /**
     * Result of one upload; the service stops when the last one started has ended.
     */
    private class UploadView implements XHuodongCommentView {
        private final XTempData tempData;
        private final int startId;

        UploadView(XTempData tempData, int startId) {
            this.tempData = tempData;
            this.startId = startId;
        }

        @Override
        public void commentHuodongImgData(XCommentHuodongSendModel model) {
            if (model != null && model.getError() == 0) {
                removeTempData(tempData);
            }
        }

        @Override
        public void hideLoading() {
            stopSelf(startId);
        }

        @Override
        public void commentHuodongData(XCommentHuodongSendModel model) {
        }

        @Override
        public void commentHuodongData(XTopicSendCommentModel model) {
        }

        @Override
        public void getCommentHintData(XCommentHintModel model) {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void getDataFail(String msg) {
        }

        @Override
        public void getDataFail(int msg) {
        }
    }
}
