/*
 * Holds the view a presenter reports to and runs its RxJava requests. addSubscription subscribes
 * on the io scheduler, delivers on the main thread and keeps each subscription in one
 * CompositeSubscription; detachView cancels them all.
 */
package com.welravia.z.sunshinemanage.ui.base;

import com.welravia.z.sunshinemanage.network.ApiService;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter<V> {

    protected V mView;
    protected ApiService mApiService;
    private CompositeSubscription mCompositeSubscription;

    public BasePresenter(V view) {
        mView = view;
    }

    public <T> void addSubscription(Observable<T> observable, Subscriber<T> subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public void detachView() {
        if (mCompositeSubscription != null) {
            // After this the composite is spent, and a subscription added later is cancelled as
            // soon as it is added.
            mCompositeSubscription.unsubscribe();
        }
    }
}
