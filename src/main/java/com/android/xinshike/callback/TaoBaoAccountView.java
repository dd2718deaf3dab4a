/*
 * Callback that receives TaoBaoAccount and TaskListBean lists and is handed status and data
 * strings when an account is added or updated. Adding has a second form that also carries a remark
 * string.
 */
package com.android.xinshike.callback;

import com.android.xinshike.entity.TaoBaoAccount;
import com.android.xinshike.entity.TaskListBean;

import java.util.List;

public interface TaoBaoAccountView {

    void showTaoBaoAccounts(List<TaoBaoAccount> taoBaoAccounts);

    void addAccount(String status, String data);

    void addAccountWithRemark(String status, String data,String remark);

    void showTaskList(List<TaskListBean> taskListBeans);

    void updateAccount(String status, String data);

}
