/*
 * Presenter that loads cash info into a CashInfo bean for the CashInfoView and submits gold
 * withdrawals. Both calls go through RetrofitSerVice, and their subscriptions are kept so that
 * detachView can cancel them.
 */
package com.android.xinshike.presenter;

import android.content.Context;

import com.android.xinshike.callback.CashInfoView;
import com.android.xinshike.entity.CashInfo;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.http.observer.ProgressSubscriber;
import com.android.xinshike.util.FastJSONParser;

import java.util.HashMap;

/**
 * Presenter for the cash info and gold withdrawal.
 */
public class CashPresenter extends BasePresenter<CashInfoView> {
    public CashPresenter(CashInfoView view) {
        super(view);
    }

    public void getCashInfo(Context context) {

        subscriptions.add(RetrofitSerVice.getInstance(context)
                .getCashInfo(context)
                .subscribe(new ProgressSubscriber<String>(context, true) {
                    @Override
                    public void onNext(String result) {
                        // FastJSONParser maps the raw reply string onto CashInfo before the result
                        // reaches the view.
                        CashInfo cashInfo = FastJSONParser.getBean(result, CashInfo.class);
                        view.onCashInfoLoaded(cashInfo);
                    }
                }));
    }

    /**
     * num is sent as given under goldNum, and payType is fixed at "1"; a successful reply reaches
     * the view only as showEmpty().
     */
    public void withdrawGold(Context context, String num) {
        HashMap<String, String> params = new HashMap<>();
        params.put("goldNum", num);
        params.put("payType", "1");

        subscriptions.add(RetrofitSerVice.getInstance(context)
                .withdrawalsGold(context, params)
                .subscribe(new ProgressSubscriber<String>(context, true) {
                    @Override
                    public void onNext(String result) {
                        view.showEmpty();
                    }
                }));

    }
}
