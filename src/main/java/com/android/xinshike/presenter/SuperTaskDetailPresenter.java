/*
 * Loads a task's detail, uploads its pictures to Qiniu storage, submits the results and gives the
 * task up, reporting each outcome to a SuperTaskDetailView. uploadPic compresses a local file on
 * an io thread, requests an upload token, then starts the upload from the main thread. Volatile
 * counters shared by every upload compare successes and finished uploads with taskCount, and a
 * cancelled flag lets one failure stop the rest of the batch. Callers set taskCount and call
 * resetCounters before a batch, then call uploadPic once per picture. submitSuperTask comes only
 * after the uploads succeeded, because it sends whatever each bean's pic holds at that moment.
 */
package com.android.xinshike.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.android.xinshike.callback.SuperTaskDetailView;
import com.android.xinshike.entity.SuperTaskDetailBean;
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

public class SuperTaskDetailPresenter extends BasePresenter<SuperTaskDetailView> {
    /**
     * Counts pictures already in storage: remote URLs are counted at once, and local files after a
     * successful upload. Reaching taskCount calls view.showError.
     */
    private volatile int uploadedCount;
    /**
     * Counts uploads that reached the completion handler, whether they succeeded or failed; remote
     * URLs never add to it. When it equals taskCount, the cancelled flag is lowered.
     */
    private volatile int finishedCount;
    /**
     * Size of the current batch, which both counters are compared with. It must be set before
     * uploadPic: with the default 0 it never matches, because a counter is at least 1 after its
     * increment.
     */
    int taskCount;

    /**
     * Polled by each upload's UpCancellationSignal, so raising it lets Qiniu stop every upload of
     * the batch still running. A failed upload, a failed token request or compression, and
     * setCancelled can all raise it.
     */
    private volatile boolean cancelled;

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    /**
     * Also lowers the cancelled flag, which a failure in an earlier batch may have left raised.
     */
    public void resetCounters(){
        uploadedCount = 0;
        finishedCount = 0;
        cancelled = false;
    }

    public SuperTaskDetailPresenter(SuperTaskDetailView view) {
        super(view);
    }

    /**
     * Sends the id as "task_list_id" together with type, then hands the parsed SuperTaskDetailBean
     * to the view. On failure the inherited error handling runs first, and then view.showLoading
     * is called.
     */
    public void loadSuperDetail(Context context,String mainId,String type){
        HashMap<String,String> params = new HashMap<>();
        params.put("task_list_id", mainId);
        addSubscription(RetrofitSerVice.getInstance(context)
                .getSuperDetail(context,params,type)
                .subscribe(new ProgressSubscriber(context,true) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((String) o);
                    }

                    public void handleResponse(String data) {
                        SuperTaskDetailBean bean = FastJSONParser.getBean(data,SuperTaskDetailBean.class);
                        view.onSuperTaskDetailLoaded(bean);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showLoading();
                    }
                }));
    }

    public void uploadPic(final Context context,final TaskUploadBean taskUploadBean){
        // a remote URL is already uploaded and only counts towards the total
        if (taskUploadBean.getPic().startsWith("http://")){
            uploadedCount ++;
            if (uploadedCount == taskCount){
                view.showError();
            }
            return;
        }
        // Compression and the token request run on an io thread via subscribeOn, and observeOn
        // moves onNext to the main thread, where the Qiniu upload is started. An exception thrown
        // while compressing reaches onError below.
        addSubscription(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                String pic = taskUploadBean.getPic();
                Bitmap compressbm = BitmapUtil.compressBitmp(new File(pic), 720,1080);
                // The copy is named by the upload's own key, so "/a/x.jpg" and "/b/x.jpg" get
                // copies of their own under /rqlm.
                String fileName = taskUploadBean.getKey();
                String compressFile = FileUtils.getSDCardPath()+"/rqlm/"+fileName;
                ImageUtil.saveImage(compressbm,compressFile);
                // From here on the bean points at the compressed copy, so the upload reads that
                // file and not the original.
                taskUploadBean.setPic(compressFile);
                subscriber.onNext(true);
            }
        }).flatMap(new Func1<Object, Observable<JSONObject>>() {
            @Override
            public Observable<JSONObject> call(Object o) {
                return RetrofitSerVice.getInstance(context)
                        .getUploadToken(context);
            }

        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber(context,false) {
            @Override
            public void onNext(Object o) {
                handleToken((JSONObject)o);
            }

            void handleToken(JSONObject data){
                // Each picture requests its own token, read from "qiniu_token", before its upload
                // starts.
                String token = data.getString("qiniu_token");
                UploadUtil.getInstance(context.getApplicationContext()).upload(taskUploadBean.getPic(),
                        taskUploadBean.getKey(), token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                                // Incremented before the success check, so failed uploads also
                                // move the batch towards the flag reset below.
                                finishedCount ++;
                                if (info.isOK()){
                                    uploadedCount ++;
                                    // After success the bean holds the storage key instead of a
                                    // local path, and submitSuperTask sends that key.
                                    taskUploadBean.setPic(taskUploadBean.getKey());
                                    if (uploadedCount == taskCount){
                                        view.showError();
                                    }

                                }else{
                                    // One failure raises the flag, so the other uploads of the
                                    // batch see isCancelled return true and can stop early.
                                    cancelled = true;
                                    view.showEmpty();
                                }

                                // Once every upload has reported back, the flag is lowered so the
                                // next batch does not start already cancelled.
                                if(finishedCount == taskCount){
                                    cancelled = false;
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
                // A failed token request or compression is treated like a failed upload:
                // view.showEmpty is called and the flag stops the rest of the batch.
                super.onError(e);
                view.showEmpty();
                cancelled = true;
            }
        }));
    }

    public void submitSuperTask(Context context, String taskMainId, List<TaskUploadBean> data, String type,String shareTalk){
        HashMap<String,String> params = new HashMap<>();
        for(TaskUploadBean bean : data){
            params.put(bean.getType(),bean.getPic());
        }
        params.put("task_list_id",taskMainId);
        if (!StringUtils.isEmpty(shareTalk)){
            params.put("share_talk",shareTalk);
        }
        addSubscription(RetrofitSerVice.getInstance(context)
                .submitSuperTask(context,params,type)
                .subscribe(new ProgressSubscriber(context,false) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((String)o);
                    }

                    private void handleResponse(String data) {
                        view.showMessage(data);
                    }

                    @Override
                    public void onAfter() {
                        view.showEmpty();
                    }
                }));
    }

    /**
     * The reply body is ignored; a successful reply only calls view.showContent.
     */
    public void giveUpSuperTask(Context context, String mainId){
        addSubscription(RetrofitSerVice.getInstance(context)
                .giveUpSuperTask(context,mainId)
                .subscribe(new ProgressSubscriber(context,true) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((String)o);
                    }

                    private void handleResponse(String data) {
                        view.showContent();
                    }
                }));
    }
}
