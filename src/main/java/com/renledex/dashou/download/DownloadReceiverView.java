/*
 * Callback through which the presenter delivers the server's download-score reply.
 */
package com.renledex.dashou.download;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.ui.entity.DownloadScoreModel;

/**
 * 下载通知数据
 */
public interface DownloadReceiverView extends BaseMvpView {
    void downloadReceiverData(DownloadScoreModel result);
}
