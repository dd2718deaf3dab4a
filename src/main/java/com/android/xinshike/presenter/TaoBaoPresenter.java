/*
 * Presenter that adds a Taobao account with a picture and loads account details and wang labels
 * for a LabelView. uploadAndAddAccount chooses the path. A picture that is already remote goes
 * straight to addTaoBaoAccount by its file name. A local picture first needs an upload token, then
 * a Qiniu upload, and only a successful upload leads to addTaoBaoAccount.
 */
package com.android.xinshike.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.xinshike.callback.LabelView;
import com.android.xinshike.entity.LabelBean;
import com.android.xinshike.http.RetrofitSerVice;
import com.android.xinshike.http.observer.ProgressSubscriber;
import com.android.xinshike.util.FastJSONParser;
import com.android.xinshike.util.UploadUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadOptions;

import java.util.HashMap;
import java.util.List;

/**
 * Presenter for adding a Taobao account.
 */
public class TaoBaoPresenter extends BasePresenter<LabelView> {
    /**
     * Setting this to true makes a running upload stop, because the upload's cancellation signal
     * reads it; complete() resets it to false.
     */
    public boolean cancelled;

    public TaoBaoPresenter(LabelView view) {
        super(view);
    }

    public void addTaoBaoAccount(Context context, HashMap<String, String> params) {

        subscriptions.add(RetrofitSerVice.getInstance(context)
                .addTBAccount(context, params)
                .subscribe(new ProgressSubscriber<String>(context, false) {
                    @Override
                    public void onNext(String result) {
                        view.showEmpty();
                    }

                    @Override
                    public void onAfter() {
                        view.showError();
                    }
                }));
    }

    /**
     * params is modified: taobao_pic is added before the account request, holding either a file
     * name or dstPic.
     */
    public void uploadAndAddAccount(final Context context, final String srcPic, final String dstPic, final HashMap<String, String> params) {

        // a remote picture is already uploaded, only its file name is sent
        if (srcPic.startsWith("http://")) {
            // Keeps the text after the last slash, so a picture address ending in /pic/a.jpg sends
            // a.jpg.
            String srcName = srcPic.substring(srcPic.lastIndexOf("/") + 1, srcPic.length());

            params.put("taobao_pic", srcName);
            addTaoBaoAccount(context, params);
            return;
        }

        subscriptions.add(RetrofitSerVice.getInstance(context)
                .getUploadToken(context)
                .subscribe(new ProgressSubscriber<JSONObject>(context, false) {
                    @Override
                    public void onNext(JSONObject result) {
                        // The qiniu_token field of the reply is handed to UploadUtil together with
                        // both picture names.
                        String token = result.getString("qiniu_token");
                        UploadUtil.getInstance(context.getApplicationContext()).upload(srcPic, dstPic, token,
                                new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                                        // Reset on every completion, whether it succeeded or
                                        // failed, so a cancel from an earlier upload does not stop
                                        // the next one.
                                        cancelled = false;

                                        // Only a successful upload goes on to the account request,
                                        // with dstPic as taobao_pic; a failed or cancelled upload
                                        // ends in showError.
                                        if (info.isOK()) {
                                            params.put("taobao_pic", dstPic);
                                            addTaoBaoAccount(context, params);
                                        } else {
                                            view.showError();
                                        }
                                    }
                                },new UploadOptions(null, null, false, null, new UpCancellationSignal() {
                                    public boolean isCancelled() {
                                        // The field is read on each call, so a change made while
                                        // the upload is running takes effect.
                                        return cancelled;
                                    }
                                }));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed token request also ends in showError after the base error
                        // handling, matching the signal for a failed upload.
                        view.showError();
                    }
                }));

    }



    public void getTaoBaoDetail(Context context, String id) {

        subscriptions.add(RetrofitSerVice.getInstance(context)
                .getTaoBaoDetail(context, id)
                .subscribe(new ProgressSubscriber<String>(context, false) {
                    @Override
                    public void onNext(String result) {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        // The reply goes to the view as a JSONObject, without being mapped to a
                        // bean.
                        view.onLabelInfoLoaded(jsonObject);
                    }
                }));
    }

    public void getWangLabels(Context context) {

        subscriptions.add(RetrofitSerVice.getInstance(context)
                .getWangLabel(context)
                .subscribe(new ProgressSubscriber<String>(context, false) {
                    @Override
                    public void onNext(String result) {
                        List<LabelBean> labels = FastJSONParser.getBeanList(result, LabelBean.class);
                        view.onLabelsLoaded(labels);
                    }
                }));
    }
}
