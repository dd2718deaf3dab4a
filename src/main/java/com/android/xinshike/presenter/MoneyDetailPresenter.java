/*
 * Loads one page of balance entries and turns it into a display list with a month header row
 * before each run of entries from the same month. A header is a fresh MoneyDetailEntity with type
 * -1 whose create_time holds a year-and-month label. The lastCalendar field carries the previous
 * row's date between iterations and survives between pages. Even so, the first row of every page
 * gets its own header.
 */
package com.android.xinshike.presenter;

import android.content.Context;

import com.android.xinshike.callback.MoneyDetailView;
import com.android.xinshike.entity.MoneyDetailEntity;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.http.observer.ProgressSubscriber;
import com.android.xinshike.util.DateUtil;
import com.android.xinshike.util.FastJSONParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 余额明细
 */
public class MoneyDetailPresenter extends BasePresenter<MoneyDetailView> {

    /**
     * Date of the most recently processed row. It is null until a page with rows is handled, and
     * this class never resets it.
     */
    Calendar lastCalendar;

    public MoneyDetailPresenter(MoneyDetailView view) {
        super(view);
    }

    public void loadMoneyDetail(final Context context, int page) {
        subscriptions.add(RetrofitSerVice.getInstance(context)
                .getMoneyDetail(context, page)
                .subscribe(new ProgressSubscriber(context, false) {
                    @Override
                    public void onNext(Object data) {
                        onResult((String) data);
                    }

                    public void onResult(String json) {
                        List<MoneyDetailEntity> details = FastJSONParser.getBeanList(json, MoneyDetailEntity.class);
                        List<MoneyDetailEntity> showDetails = new ArrayList<>();
                        // Fewer than 10 rows marks the last page: 7 rows turns further loading
                        // off, and 10 keeps it on.
                        if (details.size() < 10) {
                            view.onToggleLoading(false);
                        } else {
                            view.onToggleLoading(true);
                        }
                        for (int i = 0; i < details.size(); i++) {

                            MoneyDetailEntity entity = details.get(i);
                            // Each row's create_time is parsed with the pattern "yyyy-MM-dd
                            // hh:mm:ss" into a Calendar so its year and month can be read.
                            Date date = DateUtil.getDate(details.get(i).getCreate_time(), "yyyy-MM-dd hh:mm:ss");
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);

                            // The first row of a page always gets a header, whatever month the
                            // previous page ended with.
                            if (i == 0) {
                                MoneyDetailEntity header = new MoneyDetailEntity();
                                header.setType(-1);
                                // Calendar.MONTH is zero-based, hence the +1: a row from May has
                                // MONTH 4 and gets a label ending in 5月.
                                header.setCreate_time(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
                                showDetails.add(header);
                            }

                            // A header is inserted wherever the month differs from the previous
                            // row's month, except on the first row, which has one already.
                            if (i > 0 && lastCalendar != null && calendar.get(Calendar.MONTH) != lastCalendar.get(Calendar.MONTH)) {
                                MoneyDetailEntity header = new MoneyDetailEntity();
                                header.setType(-1);
                                header.setCreate_time(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
                                showDetails.add(header);
                            }
                            // Updated after the check so the next row compares against this one.
                            // Example: rows from May, May and April give header May, row, row,
                            // header April, row.
                            lastCalendar = calendar;
                            showDetails.add(entity);
                        }
                        view.onMoneyDetailsLoaded(showDetails);
                    }

                    // Keeps ProgressSubscriber's own onAfter work, then asks the view for its
                    // empty state.
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        view.showEmpty();
                    }
                }));
    }
}
