/*
 * Loads a task's detail, uploads its pictures to Qiniu storage, submits the results and gives the
 * task up, reporting each outcome to a TaskDetailView. uploadPic compresses a local file on an io
 * thread, requests an upload token, then starts the upload from the main thread. uploadedCount and
 * the cancelled flag are shared by every upload of a batch. A batch needs setTaskCount and
 * resetCounters first, then one uploadPic call per picture. submitTask comes only after the
 * uploads succeeded, because it sends whatever each bean's pic holds at that moment.
 */
package com.android.xinshike.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.android.xinshike.callback.TaskDetailView;
import com.android.xinshike.entity.TaskDetailBean;
import com.android.xinshike.entity.TaskUploadBean;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.http.observer.ProgressSubscriber;
import com.android.xinshike.util.BitmapUtil;
import com.android.xinshike.util.FastJSONParser;
import com.android.xinshike.util.FileUtils;
import com.android.xinshike.util.ImageUtil;
import com.android.xinshike.util.StringUtils;
import com.android.xinshike.util.UploadUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Single-task counterpart of SuperTaskDetailPresenter. It counts only successful uploads, and a
 * batch is complete when uploadedCount reaches taskCount.
 */
public class TaskPresenter extends BasePresenter<TaskDetailView> {
    /**
     * Must be set before uploadPic: with the default 0 it never matches, because uploadedCount is
     * already at least 1 after its increment, and the view is never told.
     */
    int taskCount;
    /**
     * Polled by each upload's UpCancellationSignal. It is raised by a failed upload, a failed
     * token request or compression, or setCancelled. Only resetCounters or setCancelled lower it,
     * since this class keeps no finished count to clear it.
     */
    private volatile boolean cancelled;
    /**
     * Holds remote URLs plus successful uploads, and is compared with taskCount after every
     * increment.
     */
    private volatile int uploadedCount;

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }
    /**
     * Resets the success count and lowers the cancelled flag that a failure in an earlier batch
     * raised.
     */
    public void resetCounters(){
        // Must run before the next batch: once a failure has raised the flag, every new upload
        // would report isCancelled true from the start.
        uploadedCount = 0;
        cancelled = false;
    }

    public TaskPresenter(TaskDetailView view) {
        super(view);
    }

    /**
     * Sends the id as "task_list_id" and hands the parsed TaskDetailBean to the view. Unlike
     * loadSuperDetail there is no onError override, so a failure gets only ProgressSubscriber's
     * own handling.
     */
    public void loadTaskDetail(Context context, String mainId){
        HashMap<String,String> params = new HashMap<>();
        params.put("task_list_id",mainId);
        addSubscription(RetrofitSerVice.getInstance(context)
                .getTaskDetail(context,params)
                .subscribe(new ProgressSubscriber(context,true) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((String) o);
                    }

                    public void handleResponse(String data) {
                        TaskDetailBean bean = FastJSONParser.getBean(data,TaskDetailBean.class);
                        view.onTaskDetailLoaded(bean);
                    }
                }));
    }


    public void uploadPic(final Context context, final TaskUploadBean taskUploadBean){
        // a remote URL is already uploaded and only counts towards the total
        if (taskUploadBean.getPic().startsWith("http://")){
            uploadedCount ++;
            if (uploadedCount == taskCount){
                view.showError();
            }
            return;
        }
        // Compression and the token request run on an io thread, and observeOn brings onNext to
        // the main thread, where the upload is started. An exception thrown while compressing
        // reaches onError below.
        addSubscription(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                String pic = taskUploadBean.getPic();
                // The second bound is 1280 here, unlike the 1080 in SuperTaskDetailPresenter.
                Bitmap compressbm = BitmapUtil.compressBitmp(new File(pic), 720,1280);
                // Named by the upload's own key, so two sources with the same file name get
                // compressed copies of their own.
                String fileName = taskUploadBean.getKey();
                // The copy is written under /rqlm on the SD card path before the bean is
                // repointed, so the upload reads the compressed file.
                String compressFile = FileUtils.getSDCardPath()+"/rqlm/"+fileName;
                ImageUtil.saveImage(compressbm,compressFile);
                taskUploadBean.setPic(compressFile);
                subscriber.onNext(true);
            }
        }).flatMap(new Func1<Object, Observable<JSONObject>>() {
            @Override
            public Observable<JSONObject> call(Object o) {
                return RetrofitSerVice.getInstance(context)
                        .getUploadToken(context);
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(context,false) {
            @Override
            public void onNext(Object o) {
                handleToken((JSONObject)o);
            }

            private void handleToken(JSONObject data) {
                // Every picture requests its own token, read from "qiniu_token", before its upload
                // starts.
                String token = data.getString("qiniu_token");
                UploadUtil.getInstance(context.getApplicationContext()).upload(taskUploadBean.getPic(),
                        taskUploadBean.getKey(), token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                                // Only successes are counted, so a single failure keeps
                                // uploadedCount below taskCount for the whole batch.
                                if (info.isOK()){
                                    uploadedCount ++;
                                    // The bean now holds the storage key, which submitTask sends
                                    // in place of a file path.
                                    taskUploadBean.setPic(taskUploadBean.getKey());
                                    if (uploadedCount == taskCount){
                                        view.showError();
                                    }
                                }else{
                                   // Raising the flag lets the other uploads of the batch see
                                   // isCancelled return true and stop early.
                                   cancelled = true;
                                   view.showEmpty();
                                }
                            }
                        },new UploadOptions(null,null,false,null,new UpCancellationSignal() {
                            @Override
                            public boolean isCancelled() {
                                return cancelled;
                            }
                        }));
            }

            @Override
            public void onError(Throwable e) {
                // A compression or token failure is handled like a failed upload: view.showEmpty
                // is called and the flag stops the rest of the batch.
                super.onError(e);
                view.showEmpty();
                cancelled = true;
            }
        }));
    }

    /**
     * One parameter per bean, named by its type and holding its pic, which after a good upload is
     * the storage key. When types repeat, the last bean's value is kept. "share_talk" is added
     * only when StringUtils.isEmpty is false for talk. "task_list_id" goes in last, so it always
     * holds taskListId. A successful reply calls view.showContent, and its body is ignored.
     */
    public void submitTask(Context context,String taskListId,List<TaskUploadBean> data,String talk){
        HashMap<String,String> params = new HashMap<>();
        for (TaskUploadBean bean : data){
            params.put(bean.getType(),bean.getPic());
        }
        if (!StringUtils.isEmpty(talk)){
            params.put("share_talk",talk);
        }
        params.put("task_list_id",taskListId);
        addSubscription(RetrofitSerVice.getInstance(context)
                .submitTask(context, params)
                .subscribe(new ProgressSubscriber(context,false) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((String)o);
                    }

                    void handleResponse(String data){
                        view.showContent();
                    }

                    @Override
                    public void onAfter() {
                        view.showEmpty();
                    }
                }));
    }

    /**
     * Uses giveUp; giveUpTaskNoProgress uses giveUpSuperTask with false passed to
     * ProgressSubscriber. Both call showLoading on success.
     */
    public void giveUpTask(Context context,String taskId){
        addSubscription(RetrofitSerVice.getInstance(context)
                .giveUp(context,taskId)
                .subscribe(new ProgressSubscriber(context,true) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((String)o);
                    }

                    private void handleResponse(String o) {
                        view.showLoading();
                    }
                }));
    }

    /**
     * The reply body is ignored, and no progress indicator is requested from ProgressSubscriber
     * for this call.
     */
    public void giveUpTaskNoProgress(Context context, String taskId){
        addSubscription(RetrofitSerVice.getInstance(context)
                .giveUpSuperTask(context,taskId)
                .subscribe(new ProgressSubscriber(context,false) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((String)o);
                    }

                    private void handleResponse(String o) {
                        view.showLoading();
                    }
                }));
    }
}
