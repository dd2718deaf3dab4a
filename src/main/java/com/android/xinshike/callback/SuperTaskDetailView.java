/*
 * Callback that receives a SuperTaskDetailBean, shows text messages, can finish itself, and
 * switches between loading, content, empty and error states.
 */
package com.android.xinshike.callback;

import com.android.xinshike.entity.SuperTaskDetailBean;

public interface SuperTaskDetailView {

    void onSuperTaskDetailLoaded(SuperTaskDetailBean info);

    void showMessage(String msg);

    void showEmpty();

    void finish();

    void showError();

    void showContent();

    void showLoading();
}
