package com.android.xinshike.service.download;

import com.android.xinshike.service.download.DownloadModel;
import com.android.xinshike.service.download.IDownloadCallback;

// The download service's binder: start or stop a task, and the callbacks told of its progress.
interface IDownloadAidlInterface {
    void startDownload(in DownloadModel model);
    void stopDownload(int taskId);
    void registerCallback(IDownloadCallback callback);
    void unregisterCallback(IDownloadCallback callback);
}
