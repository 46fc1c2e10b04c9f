/*
 * Adapts an RxJava Subscriber to ApiCallback. It forwards each item to onSuccess and turns any
 * error into onFailure with a user-facing message, followed by onCompleted, so callers see
 * completion on both paths.
 */
package com.renledex.dashou.newframe.base.rxjava;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class SubscriberCallBack<T> extends Subscriber<T> {
    ApiCallback<T> apiCallback;
    public SubscriberCallBack(ApiCallback<T> apiCallback) {
        this.apiCallback = apiCallback;
    }

    @Override
    public void onCompleted() {
        apiCallback.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        if (this.isUnsubscribed())
            return;
        e.printStackTrace();
        if (e instanceof HttpException) {
            //按code返回响应信息
            HttpException he = (HttpException) e;
            int code = he.code();
            String msg = he.getMessage();
            // The HTTP exception's own message is replaced: 504 gets one message, and every other
            // status gets the other.
            msg = code == 504 ? "网络不给力"
                    : "世界上最遥远的距离就是没网(TOT)/~~";
            apiCallback.onFailure(code, msg);
        } else {
            //返回未知错误
            try {
                apiCallback.onFailure(0, "世界上最遥远的距离就是没网(TOT)/~~");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // RxJava ends a stream with either onError or onCompleted, never both, so this call is
        // what signals completion after a failure.
        apiCallback.onCompleted();
    }

    @Override
    public void onNext(T t) {
        if (this.isUnsubscribed())
            return;
        apiCallback.onSuccess(t);
    }
}
