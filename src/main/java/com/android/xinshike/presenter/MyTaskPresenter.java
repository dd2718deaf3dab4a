/*
 * Loads a page of the user's tasks and gives up a task; each is one request whose subscription is
 * added to subscriptions from BasePresenter. loadTaskList builds the query parameters once and
 * sends them to one of two endpoints depending on isSuper. Both branches parse the reply into
 * MyTaskList items for onMyTasksLoaded. A successful give-up calls the view's onLoadMore, and
 * every request here ends with the view's onEmpty hook.
 */
package com.android.xinshike.presenter;

import android.content.Context;

import com.android.xinshike.callback.MyTaskView;
import com.android.xinshike.entity.MyTaskList;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.http.observer.ProgressSubscriber;
import com.android.xinshike.util.FastJSONParser;
import com.android.xinshike.util.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 *    我的任务
 */

public class MyTaskPresenter extends BasePresenter<MyTaskView> {

    public MyTaskPresenter(MyTaskView view) {
        super(view);
    }

    public void loadTaskList(final Context context, int page, String type, boolean isSuper) {
        HashMap<String, String> params = new HashMap<>();
        // page is sent as a decimal string, so page 2 becomes "2".
        params.put("page", page + "");
        // status is added only when a type is given; with an empty type the request carries the
        // page alone, in either branch.
        if (!StringUtils.isEmpty(type)) {
            params.put("status", type);
        }
        // false takes getMyTaskList and true takes getMySuperList; the reply handling is the same.
        if(!isSuper) {
            subscriptions.add(RetrofitSerVice.getInstance(context)
                    .getMyTaskList(context, params)
                    .subscribe(new ProgressSubscriber(context, false) {
                        @Override
                        public void onNext(Object data) {
                            onResult((String) data);
                        }

                        public void onResult(String json) {
                            List<MyTaskList> tasks = FastJSONParser.getBeanList(json, MyTaskList.class);
                            view.onMyTasksLoaded(tasks);
                        }

                        // Unlike giveUp and giveUpSuper, this onAfter calls onEmpty without
                        // calling super.onAfter() first, as does the branch below.
                        @Override
                        public void onAfter() {
                            view.onEmpty();
                        }
                    }));
        }else{
            subscriptions.add(RetrofitSerVice.getInstance(context)
                    .getMySuperList(context, params)
                    .subscribe(new ProgressSubscriber(context, false) {
                        @Override
                        public void onNext(Object data) {
                            onResult((String) data);
                        }

                        public void onResult(String json) {
                            List<MyTaskList> tasks = FastJSONParser.getBeanList(json, MyTaskList.class);
                            view.onMyTasksLoaded(tasks);
                        }

                        @Override
                        public void onAfter() {
                            view.onEmpty();
                        }
                    }));
        }
    }

    /**
     * Abandons an ordinary task by id. Success calls the view's onLoadMore and does not read the
     * reply.
     */
    public void giveUp(final Context context, String id) {
        subscriptions.add(RetrofitSerVice.getInstance(context)
                .giveUp(context, id)
                .subscribe(new ProgressSubscriber(context, true) {
                    @Override
                    public void onNext(Object data) {
                        onResult((String) data);
                    }

                    public void onResult(String json) {
                        view.onLoadMore();
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        view.onEmpty();
                    }
                }));
    }

    /**
     * Gives up a super task through the service's giveUpSuperTask endpoint. It has the same
     * callbacks as the ordinary case.
     */
    public void giveUpSuper(final Context context, String id) {
        subscriptions.add(RetrofitSerVice.getInstance(context)
                .giveUpSuperTask(context, id)
                .subscribe(new ProgressSubscriber(context, true) {
                    @Override
                    public void onNext(Object data) {
                        onResult((String) data);
                    }

                    public void onResult(String json) {
                        view.onLoadMore();
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        view.onEmpty();
                    }
                }));
    }
}
