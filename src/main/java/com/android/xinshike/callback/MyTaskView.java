/*
 * Callback that receives lists of MyTaskList items and is told about empty, retry and load-more
 * events.
 */
package com.android.xinshike.callback;

import com.android.xinshike.entity.MyTaskList;

import java.util.List;

public interface MyTaskView {

    void onMyTasksLoaded(List<MyTaskList> myTaskLists);

    void onEmpty();

    void onRetry();

    void onLoadMore();

}
