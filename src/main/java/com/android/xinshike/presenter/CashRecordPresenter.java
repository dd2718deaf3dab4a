/*
 * Presenter that loads one page of cash records and turns it into a display list for a
 * CashRecordView. It inserts a month header before the first record and wherever the month
 * changes. It also tells the view whether more pages may follow, judging by how many records came
 * back, and calls showEmpty in onAfter. The lastRecordDate field carries the previous record's
 * calendar through the loop.
 */
package com.android.xinshike.presenter;

import android.content.Context;

import com.android.xinshike.callback.CashRecordView;
import com.android.xinshike.entity.CashRecordEntity;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.http.observer.ProgressSubscriber;
import com.android.xinshike.util.DateUtil;
import com.android.xinshike.util.FastJSONParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Presenter for the cash records, grouped by month.
 */
public class CashRecordPresenter extends BasePresenter<CashRecordView> {

    /**
     * Set on every pass of the loop. It persists between calls but is read only when i > 0, after
     * the same call has set it, so one page never affects another page's headers.
     */
    private Calendar lastRecordDate;

    public CashRecordPresenter(CashRecordView view) {
        super(view);
    }

    public void getCashRecords(Context context, int page) {

        subscriptions.add(RetrofitSerVice.getInstance(context)
                .getCashRecord(context, page)
                .subscribe(new ProgressSubscriber<String>(context, false) {
                    @Override
                    public void onNext(String result) {
                        List<CashRecordEntity> records = FastJSONParser.getBeanList(result, CashRecordEntity.class);
                        List<CashRecordEntity> showRecords = new ArrayList<CashRecordEntity>();


                        // Fewer than 10 records is taken as the last page: 9 records turn loading
                        // off, while 10 or more keep it on.
                        if (records.size() < 10) {
                            view.onToggleLoading(false);
                        } else {
                            view.onToggleLoading(true);
                        }

                        for (int i = 0; i < records.size(); i++) {
                            CashRecordEntity entity = records.get(i);

                            // Each dateTime is parsed with the pattern yyyy-MM-dd hh:mm:ss into a
                            // Calendar, which is used only for its year and month.
                            Date date = DateUtil.getDate(records.get(i).getDateTime(), "yyyy-MM-dd hh:mm:ss");
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);

                            // entries of type -1 are month headers
                            if (i == 0) {
                                // A header carries its label in dateTime. Calendar.MONTH is
                                // zero-based, so the +1 turns 0 into 1 and the label reads
                                // year年1月.
                                CashRecordEntity record = new CashRecordEntity();
                                record.setType(-1);
                                record.setDateTime(calendar.get(Calendar.YEAR) + "年"
                                        + (calendar.get(Calendar.MONTH) + 1) + "月");
                                showRecords.add(record);
                            }

                            // Only the month field is compared; a change from the previous record
                            // adds a header before this record, unless it is the first, which has one.
                            if (i > 0 && lastRecordDate != null && calendar.get(Calendar.MONTH) != lastRecordDate.get(Calendar.MONTH)) {
                                CashRecordEntity record = new CashRecordEntity();
                                record.setType(-1);
                                record.setDateTime(calendar.get(Calendar.YEAR) + "年"
                                        + (calendar.get(Calendar.MONTH) + 1) + "月");
                                showRecords.add(record);
                            }
                            // Stored after the check, so the next record is compared with this
                            // one.
                            lastRecordDate = calendar;
                            showRecords.add(entity);
                        }

                        view.onCashRecordsLoaded(showRecords);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        view.showEmpty();
                    }
                }));
    }
}
