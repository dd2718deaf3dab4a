/*
 * Callback that receives money detail entries, switches a loading indicator by a boolean, and
 * shows an empty state.
 */
package com.android.xinshike.callback;

import com.android.xinshike.entity.MoneyDetailEntity;

import java.util.List;

public interface MoneyDetailView {

   void  onMoneyDetailsLoaded(List<MoneyDetailEntity> moneyDetailEntityList);

   void  onToggleLoading(boolean loading);

   void showEmpty();

}
