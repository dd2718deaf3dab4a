/*
 * Base class for the presenters. It holds the view and one CompositeSubscription that collects the
 * subscriptions of their requests, so a single detachView clears the view and cancels every
 * request still running.
 */
package com.android.xinshike.presenter;

import android.support.annotation.NonNull;

import com.android.xinshike.util.Utils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base presenter holding the view and the subscriptions of its requests.
 */
public class BasePresenter<V> {

    protected V view;

    protected CompositeSubscription subscriptions;

    public BasePresenter(V view) {
        attachView(view);
        subscriptions = new CompositeSubscription();
    }

    public void attachView(@NonNull V view) {
        this.view = Utils.checkNotNull(view);
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * Once unsubscribed, the CompositeSubscription cancels anything added to it later, so requests
     * started after this are cancelled as soon as they are added.
     */
    public void detachView() {
        this.view = null;

        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }
}
