/*
 * Requests home-screen data and task applications from RetrofitSerVice and hands the parsed
 * results to a TaskHomeView. Each call subscribes a ProgressSubscriber, registers it through
 * addSubscription from BasePresenter, and parses the string result with fastjson before calling
 * view methods. The class declares no fields, so the only state it shares between calls is the
 * view passed to the constructor.
 */
package com.android.xinshike.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.xinshike.callback.TaskHomeView;
import com.android.xinshike.entity.BannerBean;
import com.android.xinshike.entity.GongGaoBean;
import com.android.xinshike.entity.TaoBaoAccount;
import com.android.xinshike.entity.TaskListBean;
import com.android.xinshike.http.ApiException;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.http.observer.ProgressSubscriber;
import com.android.xinshike.util.FastJSONParser;
import com.android.xinshike.util.StringUtils;

import java.util.List;

public class HomePresenter extends BasePresenter<TaskHomeView> {

    public HomePresenter(TaskHomeView view) {
        super(view);
    }

    /**
     * Fetches one response that carries four JSON arrays under "banners", "bulletins", "wnumbers"
     * and "tasks". All four are parsed before the view is touched, so if any parse throws, the
     * view receives none of the lists.
     */
    public void loadBanners(Context context, int page) {
        addSubscription(RetrofitSerVice.getInstance(context)
                .getBannerGonggao(context)
                .subscribe(new ProgressSubscriber(context,false) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((String) o);
                    }

                    public void handleResponse(String result) {
                        JSONObject object = JSONObject.parseObject(result);
                        List<BannerBean> banners = FastJSONParser.getBeanList(object.getString("banners"),BannerBean.class);
                        List<GongGaoBean> notices = FastJSONParser.getBeanList(object.getString("bulletins"),GongGaoBean.class);
                        List<TaoBaoAccount> wnumbers= FastJSONParser.getBeanList(object.getString("wnumbers"),TaoBaoAccount.class);
                        List<TaskListBean> tasks = FastJSONParser.getBeanList(object.getString("tasks"), TaskListBean.class);
                        view.showTaoBaoAccounts(wnumbers);

                        view.showBannersAndNotices(banners,notices);
                        view.showTaskList(tasks);
                    }

                    @Override
                    public void onAfter() {
                        view.onEmpty();
                    }
                }));
    }

    /**
     * The success body picks one of two view updates. For example,
     * {"task_list_id":"7","type":"1","status":""} has an empty status, so it calls
     * addAccount("7","1"). The same body with "status":"2" calls updateAccount("2","7") instead.
     */
    public void applyTask(Context mContext, final String taskListId,String senderId){
        addSubscription(RetrofitSerVice.getInstance(mContext)
                .applyTask(mContext,taskListId,senderId)
                .subscribe(new ProgressSubscriber(mContext,true) {

                    @Override
                    public void onNext(Object o) {
                        handleResponse((String) o);
                    }
                    void handleResponse(String result){
                        JSONObject object = JSONObject.parseObject(result);
                        String listId = object.getString("task_list_id");
                        String type = object.getString("type");
                        String setStatus = object.getString("status");
                        if(!StringUtils.isEmpty(setStatus)){
                            view.updateAccount(setStatus,listId);
                        }else{
                            view.addAccount(listId,type);
                        }
                    }

                    @Override
                    public void apiError(ApiException apie) {
                        // Only code 201 is handled, and super.apiError is not called, so other
                        // error codes get no view update from this override.
                        if (apie.getCode() == 201){
                            // The data must be a non-empty JSON object; an array body such as "[]"
                            // is skipped before JSONObject.parseObject sees it. The status here is
                            // read from "set_status", not from the "status" key that the success
                            // path uses.
                            if (!StringUtils.isEmpty(apie.getData()) && !apie.getData().startsWith("[")){
                                JSONObject object = JSONObject.parseObject(apie.getData());
                                String type = object.getString("type");
                                String listId = object.getString("task_list_id");
                                String setStatus = object.getString("set_status");
                                view.addAccountWithRemark(listId,type,setStatus);
                            }
                        }
                    }
                }));
    }
}
