package com.android.xinshike.service.download;

parcelable DownloadModel;
