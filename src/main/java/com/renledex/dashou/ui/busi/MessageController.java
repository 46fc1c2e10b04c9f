/*
 * Asks the server for the logged-in user's message count and tells an IController, as a Boolean,
 * whether any unread messages exist.
 */
package com.renledex.dashou.ui.busi;

import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.ui.entity.SystemMessageCountBean;
import com.renledex.dashou.ui.entity.UserMaker;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 我的消息的Controller
 */
public class MessageController {


    private static String TAG = MessageController.class.getSimpleName();

    /**
     * 获得我的消息数量,回调是否有未读消息
     *
     * @param listener
     */
    public static void fetchMessageCount(final IController listener) {
        // When no user is logged in, no request is sent and the listener is never called.
        if (!UserMaker.isLogin()) {
            return;
        }

        HttpParams params = new HttpParams();
        params.put("type", "1");
        DasHttp.get(AppConf.MESSAGES_CONUT, params, false, new DasHttpCallBack<SystemMessageCountBean>(SystemMessageCountBean.class) {

            @Override
            public void doFinish(boolean isOk, boolean isRepeat, SystemMessageCountBean bean) {
                if (isOk && null != bean) {
                    // Passes true only when the count is above zero; failed or empty responses
                    // never reach the listener.
                    listener.onControllerCallback(bean.data > 0);
                }
            }
        });
    }


}
