/*
 * Callback that receives a list of cash records, switches a loading indicator by a boolean, and
 * shows an empty state.
 */
package com.android.xinshike.callback;

import com.android.xinshike.entity.CashRecordEntity;

import java.util.List;

public interface CashRecordView {

   void  onCashRecordsLoaded(List<CashRecordEntity> cashRecordEntityList);

   void  onToggleLoading(boolean loading);

   void showEmpty();

}
