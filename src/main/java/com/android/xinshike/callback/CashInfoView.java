/*
 * Callback that receives one loaded CashInfo, or an empty signal instead.
 */
package com.android.xinshike.callback;

import com.android.xinshike.entity.CashInfo;

public interface CashInfoView {

   void  onCashInfoLoaded(CashInfo info);

   void showEmpty();

}
