package com.android.xinshike.service.download;

import com.android.xinshike.service.download.DownloadModel;

// Told of a download's progress and end.
interface IDownloadCallback {
    void callback(in DownloadModel model);
}
