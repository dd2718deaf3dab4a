/*
 * Fetches the user's invite data in one request and passes the reply, parsed as a fastjson
 * JSONObject, to JsonObjectView.onJsonObjectLoaded. The subscription is kept in the base class's
 * subscriptions.
 */
package com.android.xinshike.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.xinshike.callback.JsonObjectView;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.http.observer.ProgressSubscriber;

/**
 *    邀请
 */

public class InvitePresenter extends BasePresenter<JsonObjectView> {

    public InvitePresenter(JsonObjectView view) {
        super(view);
    }

    public void loadInviteInfo(Context context) {
        subscriptions.add(RetrofitSerVice.getInstance(context)
                .getMyInvite(context)
                .subscribe(new ProgressSubscriber(context, true) {
                    @Override
                    public void onNext(Object data) {
                        onResult((String) data);
                    }

                    public void onResult(String json) {
                        // No fields are read here; the whole parsed object goes to the view, which
                        // decides which keys to use.
                        JSONObject jsonObj = JSONObject.parseObject(json);
                        view.onJsonObjectLoaded(jsonObj);
                    }
                }));
    }
}
