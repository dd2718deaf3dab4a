/*
 * Presenter that submits an option with the caller's params. On a successful reply it only hides
 * the loading view and does not read the reply body. The subscription is kept so that detachView
 * can cancel it.
 */
package com.android.xinshike.presenter;

import android.content.Context;

import com.android.xinshike.callback.LoadingView;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.http.observer.ProgressSubscriber;

import java.util.HashMap;

/**
 * Presenter for submitting an option.
 */
public class OptionPresenter extends BasePresenter<LoadingView> {
    public OptionPresenter(LoadingView view) {
        super(view);
    }

    public void submitOption(Context context, HashMap<String, String> params) {
        subscriptions.add(RetrofitSerVice.getInstance(context)
                .submitOption(context, params)
                .subscribe(new ProgressSubscriber<String>(context, true) {
                    @Override
                    public void onNext(String result) {
                        view.hideLoading();
                    }
                }));
    }
}
