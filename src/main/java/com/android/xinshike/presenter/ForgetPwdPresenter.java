/*
 * Sends a password-reset SMS code and submits the reset. Each is one request through the
 * RetrofitSerVice singleton, and its subscription is added to the subscriptions held by
 * BasePresenter. Results go back to the ControlView: a sent code calls showError and a finished
 * reset calls showEmpty. Neither handler reads the reply string it is given.
 */
package com.android.xinshike.presenter;

import android.content.Context;

import com.android.xinshike.callback.ControlView;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.http.observer.ProgressSubscriber;

public class ForgetPwdPresenter extends BasePresenter<ControlView> {

    public ForgetPwdPresenter(ControlView view) {
        super(view);
    }

    public void sendCode(final Context context, String mobile) {
        subscriptions.add(RetrofitSerVice.getInstance(context)
                .sendCode(context, mobile)
                .subscribe(new ProgressSubscriber(context, false) {
                    @Override
                    public void onNext(Object data) {
                        onResult((String) data);
                    }

                    public void onResult(String json) {
                        view.showError();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only delegates to ProgressSubscriber's own error handling, and no view
                        // method is called on failure.
                        super.onError(e);
                    }
                }));
    }

    public void forgetPassword(final Context context, String mobile, String password, String code) {
        subscriptions.add(RetrofitSerVice.getInstance(context)
                .forgetPwd(context, mobile, password, code)
                .subscribe(new ProgressSubscriber(context, true) {
                    @Override
                    public void onNext(Object data) {
                        onResult((String) data);
                    }

                    public void onResult(String json) {
                        view.showEmpty();
                    }
                }));
    }
}
