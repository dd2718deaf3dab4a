/*
 * Callback for a home screen that receives accounts, task lists, and banners together with notices
 * in a single call, takes status and data strings when an account is added or updated, and has an
 * empty signal. It repeats the five account and task methods of TaoBaoAccountView with the same
 * signatures but does not extend it, so one class can implement both interfaces at once.
 */
package com.android.xinshike.callback;

import com.android.xinshike.entity.BannerBean;
import com.android.xinshike.entity.GongGaoBean;
import com.android.xinshike.entity.TaoBaoAccount;
import com.android.xinshike.entity.TaskListBean;

import java.util.List;

public interface TaskHomeView {

    void showTaoBaoAccounts(List<TaoBaoAccount> taoBaoAccounts);

    void showBannersAndNotices(List<BannerBean> banners, List<GongGaoBean> notices);

    void addAccount(String status, String data);

    void addAccountWithRemark(String status, String data,String remark);

    void showTaskList(List<TaskListBean> taskListBeans);

    void updateAccount(String status, String data);

    void onEmpty();

}
