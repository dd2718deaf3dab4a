/*
 * Presenter that sends three bank-card requests through RetrofitSerVice and reports each result to
 * an ArrayLoadView. Each subscription goes into the inherited CompositeSubscription, so detachView
 * cancels any request still pending. Only getBankList reads the reply body; the other two methods
 * just signal the view.
 */
package com.android.xinshike.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.xinshike.callback.ArrayLoadView;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.http.observer.ProgressSubscriber;

import java.util.HashMap;

/**
 * Presenter for loading banks and binding a bank card.
 */
public class BankCardPresenter extends BasePresenter<ArrayLoadView> {

    public BankCardPresenter(ArrayLoadView view) {
        super(view);
    }


    /**
     * Sends the caller's params unchanged and ignores the reply body; a successful reply reaches
     * the view only as a view.showError() call.
     */
    public void bindBankCard(final Context context, HashMap<String, String> params) {

        subscriptions.add(RetrofitSerVice.getInstance(context)
                .bindBankCard(context, params)
                .subscribe(new ProgressSubscriber<String>(context, true) {
                    @Override
                    public void onNext(String result) {
                        view.showError();
                    }
                }));
    }

    public void getBankCode(Context context) {

        subscriptions.add(RetrofitSerVice.getInstance(context)
                .getCodeForBank(context)
                .subscribe(new ProgressSubscriber<String>(context, false) {
                    @Override
                    public void onNext(String result) {
                        view.showEmpty();
                    }
                }));
    }

    public void getBankList(final Context context) {

        subscriptions.add(RetrofitSerVice.getInstance(context)
                .getBank(context)
                .subscribe(new ProgressSubscriber<String>(context, true) {
                    @Override
                    public void onNext(String result) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        // The bank field is read as text and then parsed again, so a JSONArray
                        // results whether the reply holds an array or a JSON string.
                        JSONArray array = JSON.parseArray(jsonObject.getString("bank"));
                        view.onArrayLoaded(array);
                    }
                }));
    }

}
