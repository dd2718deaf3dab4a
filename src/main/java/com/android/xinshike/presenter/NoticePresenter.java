/*
 * Loads one page of notices, parses the reply into NoticeItem objects and passes them to
 * NoticeView. Before that, it switches further loading off when the page holds fewer than 10
 * items.
 */
package com.android.xinshike.presenter;

import android.content.Context;

import com.android.xinshike.callback.NoticeView;
import com.android.xinshike.entity.NoticeItem;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.http.observer.ProgressSubscriber;
import com.android.xinshike.util.FastJSONParser;

import java.util.Calendar;
import java.util.List;

/**
 * 公告通知
 */

public class NoticePresenter extends BasePresenter<NoticeView> {

    private Calendar lastCalendar;

    public NoticePresenter(NoticeView view) {
        super(view);
    }

    public void loadNoticeList(final Context context, int page) {
        subscriptions.add(RetrofitSerVice.getInstance(context)
                .getNoticeList(context, page)
                .subscribe(new ProgressSubscriber(context, false) {
                    @Override
                    public void onNext(Object data) {
                        onResult((String) data);
                    }

                    public void onResult(String json) {
                        List<NoticeItem> entities = FastJSONParser.getBeanList(json, NoticeItem.class);
                        // A short page marks the end, so page size 10 is assumed: 9 items gives
                        // onToggleLoading(false), and 10 or more gives true.
                        if (entities.size() < 10) {
                            view.onToggleLoading(false);
                        } else {
                            view.onToggleLoading(true);
                        }
                        view.onNoticesLoaded(entities);
                    }

                    // Runs ProgressSubscriber's onAfter, then lets the view show its empty state.
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        view.showEmpty();
                    }
                }));
    }
}
