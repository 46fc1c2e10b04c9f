/*
 * Receives the result, failure and completion of a request from SubscriberCallBack.
 */
package com.renledex.dashou.newframe.base.rxjava;

/**
 * 类似接口回调
 */

public interface ApiCallback<T> {
    void onSuccess(T model);
    //请求完成
    void onCompleted();
    //请求失败
    void onFailure(int code, String msg);
}
