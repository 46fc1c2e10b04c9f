/*
 * Base for presenters: it keeps the attached view, a service built from the shared Retrofit
 * client, and one composite holding every request it starts. Requests go through addSubscription,
 * which subscribes on the io pool and delivers on the main thread, or through
 * addSubscriptionBackgroud, which leaves delivery on the io pool. detachView clears the view and
 * cancels the composite, so the screen gets no callbacks after it is gone. The view must be
 * attached before the first response arrives, since callbacks reach it only through mvpView.
 */
package com.renledex.dashou.newframe.base.mvp;

import com.renledex.dashou.newframe.base.retrofit.ApiStores;
import com.renledex.dashou.newframe.base.retrofit.AppClient;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter base: holds the view and the Retrofit service, and the subscriptions of its requests.
 */
public class BasePresenter<V> {

    public V mvpView;

    /**
     * Built once per presenter from the Retrofit instance current at construction; call
     * setNewApiStores after that instance is rebuilt.
     */
    protected ApiStores apiStores = AppClient.retrofit().create(ApiStores.class);

    private CompositeSubscription mCompositeSubscription;

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    public void detachView() {
        this.mvpView = null;
        onUnsubscribe();
    }

    /**
     * Takes the service from the current Retrofit instance (it is rebuilt by AppClient.unRetrofit()).
     */
    public void setNewApiStores() {
        apiStores = AppClient.retrofit().create(ApiStores.class);
    }

    /**
     * 取消订阅. Final: requests added afterwards are dropped, so callers build a new presenter.
     */
    public void onUnsubscribe() {
        // With no pending subscriptions nothing is cancelled, so the composite stays open and
        // later requests still run.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    public boolean isUnsubscribe() {
        // False when no request was ever added, since the composite is made lazily.
        return mCompositeSubscription != null && mCompositeSubscription.isUnsubscribed();
    }

    /**
     * 增加订阅: runs on an io thread, results come on the main thread.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        // Made on the first request; both add methods share it, so onUnsubscribe cancels both
        // kinds.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * Like addSubscription, but results stay on the io thread (for blocking work in onSuccess).
     */
    public void addSubscriptionBackgroud(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        // Without observeOn the subscriber runs on an io thread, so it must not touch views
        // directly.
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber));
    }
}
