/*
 * Presenter that fetches the invite ranking for the given params and passes the parsed
 * InviteRankEntity list to the InviteRankView. Its subscription is kept so that detachView can
 * cancel the request.
 */
package com.android.xinshike.presenter;

import android.content.Context;

import com.android.xinshike.callback.InviteRankView;
import com.android.xinshike.entity.InviteRankEntity;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.http.observer.ProgressSubscriber;
import com.android.xinshike.util.FastJSONParser;

import java.util.HashMap;
import java.util.List;

/**
 * Presenter for the invite ranking.
 */
public class InviteRankPresenter extends BasePresenter<InviteRankView> {
    public InviteRankPresenter(InviteRankView view) {
        super(view);
    }

    public void getInviteRank(Context context, HashMap<String, String> params) {
        subscriptions.add(RetrofitSerVice.getInstance(context)
                .getMyInviteRank(context, params)
                .subscribe(new ProgressSubscriber<String>(context, false) {
                    @Override
                    public void onNext(String result) {
                        // The whole reply is parsed as a list, and the params are passed to
                        // RetrofitSerVice unchanged.
                        List<InviteRankEntity> entities = FastJSONParser.getBeanList(result, InviteRankEntity.class);
                        view.onInviteRankLoaded(entities);
                    }

                    @Override
                    public void onAfter() {
                        // showEmpty follows the base onAfter handling; it sits in this hook rather
                        // than in onNext.
                        super.onAfter();
                        view.showEmpty();
                    }
                }));
    }
}
