/*
 * Presenter for the phone flow. getPhoneCode requests a code for a number. bindPhone sends the
 * number with that code and, once the server accepts it, records the number on the cached user and
 * saves the user.
 */
package com.android.xinshike.presenter;

import android.content.Context;

import com.android.xinshike.App;
import com.android.xinshike.callback.ActionView;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.http.observer.ProgressSubscriber;

/**
 * Presenter for sending a phone code and binding the phone number.
 */
public class PhonePresenter extends BasePresenter<ActionView> {

    public PhonePresenter(ActionView view) {
        super(view);
    }

    public void getPhoneCode(Context context, String phoneNo) {

        subscriptions.add(RetrofitSerVice.getInstance(context)
                .getCode(context, phoneNo)
                .subscribe(new ProgressSubscriber<String>(context, false) {
                    @Override
                    public void onNext(String result) {
                        view.showEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The base error handling runs first, and then the view gets showContent
                        // instead of showEmpty.
                        view.showContent();
                    }
                }));
    }

    public void bindPhone(final Context context, final String phoneNo, String code) {

        subscriptions.add(RetrofitSerVice.getInstance(context)
                .bindPhone(context, phoneNo, code)
                .subscribe(new ProgressSubscriber<String>(context, true) {
                    @Override
                    public void onNext(String result) {
                        ((App) context.getApplicationContext()).getCurrentUser().setMobile(phoneNo);
                        ((App) context.getApplicationContext()).getCurrentUser().saveUser(context.getApplicationContext());
                        // The mobile number is set on the user cached in App before saveUser runs,
                        // so the stored copy includes it.
                        view.showError();
                    }
                }));
    }
}
