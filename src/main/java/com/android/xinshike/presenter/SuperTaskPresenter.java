/*
 * Loads the super-task list for a page together with the user's Taobao accounts, and applies for a
 * super task with a chosen account. The task list and the accounts are read from fields of a
 * single JSON reply and passed to TaoBaoAccountView. The apply call has two result paths. A normal
 * reply chooses between addAccount and updateAccount by its status field, and an API error with
 * code 201 carrying an object payload becomes addAccountWithRemark.
 */
package com.android.xinshike.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.xinshike.callback.TaoBaoAccountView;
import com.android.xinshike.entity.TaoBaoAccount;
import com.android.xinshike.entity.TaskListBean;
import com.android.xinshike.http.ApiException;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.http.observer.ProgressSubscriber;
import com.android.xinshike.util.FastJSONParser;
import com.android.xinshike.util.StringUtils;

import java.util.List;

public class SuperTaskPresenter extends BasePresenter<TaoBaoAccountView> {

    public SuperTaskPresenter(TaoBaoAccountView view) {
        super(view);
    }

    public void loadSuperDayTask(Context context, int page) {
        subscriptions.add(RetrofitSerVice.getInstance(context)
                .getSuperDayTask(context, page)
                .subscribe(new ProgressSubscriber(context, false) {
                    @Override
                    public void onNext(Object data) {
                        onResult((String) data);
                    }

                    public void onResult(String json) {
                        // The reply is one object holding both arrays: "list" with the tasks and
                        // "wnumbers" with the accounts. Each is read back as a string and parsed
                        // into beans.
                        JSONObject jsonObj = JSONObject.parseObject(json);
                        List<TaskListBean> tasks = FastJSONParser.getBeanList(jsonObj.getString("list"), TaskListBean.class);
                        List<TaoBaoAccount> accounts = FastJSONParser.getBeanList(jsonObj.getString("wnumbers"), TaoBaoAccount.class);
                        // Tasks are passed to the view before accounts.
                        view.showTaskList(tasks);
                        view.showTaoBaoAccounts(accounts);
                    }
                }));
    }

    public void applySuperTask(Context context, String id, String taobaoId) {
        subscriptions.add(RetrofitSerVice.getInstance(context)
                .applySuperTask(context, id, taobaoId)
                .subscribe(new ProgressSubscriber(context, true) {
                    @Override
                    public void onNext(Object data) {
                        onResult((String) data);
                    }

                    public void onResult(String json) {
                        JSONObject jsonObj = JSONObject.parseObject(json);
                        // This local shadows the id parameter, so the view gets the task_list_id
                        // from the reply, not the id that was sent.
                        String id = jsonObj.getString("task_list_id");
                        String account = jsonObj.getString("type");
                        String info = jsonObj.getString("status");
                        // A non-empty status leads to addAccount(status, task_list_id); otherwise
                        // updateAccount(task_list_id, type) is called. The two calls take their
                        // arguments in different orders.
                        if(!StringUtils.isEmpty(info)) {
                            view.addAccount(info, id);
                        }else{
                            view.updateAccount(id, account);
                        }
                    }
                    @Override
                    public void apiError(ApiException e) {
                        // Only a 201 error whose data is a non-empty string not starting with "["
                        // is parsed, which keeps JSON arrays such as "[]" out of parseObject. Any
                        // other error gets no view call here, and super.apiError is not called.
                        if(e.getCode() == 201 && !StringUtils.isEmpty(e.getData()) && !e.getData().startsWith("[")){
                            JSONObject jsonObj = JSONObject.parseObject(e.getData());
                            String account = jsonObj.getString("type");
                            String id = jsonObj.getString("task_list_id");
                            String status = jsonObj.getString("set_status");
                            view.addAccountWithRemark(id, account, status);
                        }
                    }
                }));
    }
}
