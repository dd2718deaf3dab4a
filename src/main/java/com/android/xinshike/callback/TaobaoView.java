/*
 * Callback that receives a list of TaobaoEntity items, or an empty or error signal.
 */
package com.android.xinshike.callback;

import com.android.xinshike.entity.TaobaoEntity;

import java.util.List;

public interface TaobaoView {

    void onTaobaoLoaded(List<TaobaoEntity> taobaoEntityList);

    void showEmpty();

    void showError();

}
