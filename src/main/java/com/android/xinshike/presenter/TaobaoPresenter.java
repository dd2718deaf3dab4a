/*
 * Lists the Taobao accounts bound to the user and deletes one by its nid. The list reply is parsed
 * as a JSON array. An empty array yields an empty list, and a non-empty one is converted to
 * TaobaoEntity beans before TaobaoView.onTaobaoLoaded. A finished list request also calls
 * showEmpty, and a successful delete calls showError without reading the reply.
 */
package com.android.xinshike.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.xinshike.callback.TaobaoView;
import com.android.xinshike.entity.TaobaoEntity;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.http.observer.ProgressSubscriber;
import com.android.xinshike.util.FastJSONParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 已绑定的淘宝账号
 */

public class TaobaoPresenter extends BasePresenter<TaobaoView> {

    public TaobaoPresenter(TaobaoView view) {
        super(view);
    }

    public void loadTaobaoList(Context context) {
        subscriptions.add(RetrofitSerVice.getInstance(context)
                .getTaobaoList(context)
                .subscribe(new ProgressSubscriber(context, false) {
                    @Override
                    public void onNext(Object data) {
                        onResult((String) data);
                    }

                    public void onResult(String json) {
                        JSONArray jsonArr = JSON.parseArray(json);
                        // An empty array skips bean conversion and still hands the view a list,
                        // not null.
                        if (jsonArr.isEmpty()) {
                            view.onTaobaoLoaded(new ArrayList<TaobaoEntity>());
                        } else {
                            // The parsed array is serialized back to text because getBeanList is
                            // given JSON strings.
                            List<TaobaoEntity> data = FastJSONParser.getBeanList(jsonArr.toJSONString(), TaobaoEntity.class);
                            view.onTaobaoLoaded(data);
                        }
                    }

                    // This onAfter replaces the base one without calling super.onAfter().
                    @Override
                    public void onAfter() {
                        view.showEmpty();
                    }
                }));
    }


    /**
     * Deletes a bound account by nid. true is passed to ProgressSubscriber here, where the list
     * load passes false.
     */
    public void deleteTaobaoAccount(Context context, String nid) {
        subscriptions.add(RetrofitSerVice.getInstance(context)
                .deleteTaobaoAccount(context, nid)
                .subscribe(new ProgressSubscriber(context, true) {
                    @Override
                    public void onNext(Object data) {
                        onResult((String) data);
                    }

                    public void onResult(String json) {
                        view.showError();
                    }
                }));

    }
}
