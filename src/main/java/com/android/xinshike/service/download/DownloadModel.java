/*
 * Carries one download task across the service binder and back in callbacks: the status constants
 * mark its stage, and current and total hold its byte counts. writeToParcel and the Parcel
 * constructor must list the fields in the same order, since a Parcel is read back by position.
 */
package com.android.xinshike.service.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One download task: where from, where to, and how far it has come. It crosses the download
 * service's binder, so it is Parcelable.
 */
public class DownloadModel implements Parcelable {

    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_DONE = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_STOPPED = 4;

    private int taskId;
    private String url;
    private String savePath;
    private String title;
    private long current;
    /**
     * -1 when the server sent no length.
     */
    private long total;
    /**
     * Starts at 0, which matches no constant, until the service sets downloading.
     */
    private int status;

    public DownloadModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so a new field must be added at the same
     * place in both.
     */
    protected DownloadModel(Parcel in) {
        taskId = in.readInt();
        url = in.readString();
        savePath = in.readString();
        title = in.readString();
        current = in.readLong();
        total = in.readLong();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(taskId);
        dest.writeString(url);
        dest.writeString(savePath);
        dest.writeString(title);
        dest.writeLong(current);
        dest.writeLong(total);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are flagged.
        return 0;
    }

    /**
     * Android looks up this static field named CREATOR to rebuild the object from a Parcel.
     */
    public static final Creator<DownloadModel> CREATOR = new Creator<DownloadModel>() {
        @Override
        public DownloadModel createFromParcel(Parcel in) {
            return new DownloadModel(in);
        }

        @Override
        public DownloadModel[] newArray(int size) {
            return new DownloadModel[size];
        }
    };

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
