/*
 * Fetches the user's profile summary once, parses the reply into a MyInfoBean with FastJSONParser
 * and passes it to MyInfoView.onMyInfoLoaded. The subscription is kept in the base class's
 * subscriptions.
 */
package com.android.xinshike.presenter;

import android.content.Context;

import com.android.xinshike.callback.MyInfoView;
import com.android.xinshike.entity.MyInfoBean;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.http.observer.ProgressSubscriber;
import com.android.xinshike.util.FastJSONParser;

/**
 * 我的信息
 */

public class MyInfoPresenter extends BasePresenter<MyInfoView> {

    public MyInfoPresenter(MyInfoView view) {
        super(view);
    }

    public void loadMyInfo(final Context context) {
        subscriptions.add(RetrofitSerVice.getInstance(context)
                .getMyInfo(context)
                .subscribe(new ProgressSubscriber(context, false) {
                    @Override
                    public void onNext(Object data) {
                        onResult((String) data);
                    }

                    public void onResult(String json) {
                        // The bean goes to the view as parsed, with no checks on its fields.
                        MyInfoBean info = FastJSONParser.getBean(json, MyInfoBean.class);
                        view.onMyInfoLoaded(info);
                    }
                }));

    }
}
