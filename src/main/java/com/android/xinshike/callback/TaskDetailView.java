/*
 * Callback that receives a TaskDetailBean and switches between loading, content, empty and error
 * states.
 */
package com.android.xinshike.callback;

import com.android.xinshike.entity.TaskDetailBean;

public interface TaskDetailView {

    void onTaskDetailLoaded(TaskDetailBean info);

    void showEmpty();

    void showError();

    void showContent();

    void showLoading();
}
