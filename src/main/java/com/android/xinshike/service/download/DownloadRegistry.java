package com.android.xinshike.service.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out the download tasks and tells the screens in this process (the progress dialog) how
 * each one goes.
 */
public class DownloadRegistry {

    public interface OnProgressListener {
        void onProgress(DownloadModel model);
    }

    /**
     * Process-wide, so every listener hears about every task, whatever its id.
     */
    private static final DownloadRegistry instance = new DownloadRegistry();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Used only on the main thread: add and remove are called there, and notifyProgress reads it
     * only inside the posted run.
     */
    private final List<OnProgressListener> listeners = new ArrayList<>();
    /**
     * Ids start at 1 and rise with each start in this process; stopDownload names a task by this
     * id.
     */
    private int nextTaskId = 1;

    public static DownloadRegistry getInstance() {
        return instance;
    }

    public Builder newBuilder() {
        return new Builder();
    }

    public void addListener(OnProgressListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnProgressListener listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners on the main thread; the service calls it from its download thread. */
    public void notifyProgress(final DownloadModel model) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Iterates over a copy, so a listener that adds or removes listeners inside
                // onProgress does not break the loop.
                for (OnProgressListener listener : new ArrayList<>(listeners)) {
                    // Each post passes the same model object, which the download thread keeps
                    // changing. A listener therefore sees the values at run time, not those at the
                    // post.
                    listener.onProgress(model);
                }
            }
        });
    }

    /**
     * An inner class, so start draws ids from this registry's counter.
     */
    public class Builder {
        private String url;
        private String savePath;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder savePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        /** Hands the task to the download service behind the binder and returns it. */
        public DownloadModel start(Context context, IDownloadAidlInterface binder) {
            DownloadModel model = new DownloadModel();
            model.setTaskId(nextTaskId++);
            model.setUrl(url);
            model.setSavePath(savePath);
            try {
                binder.startDownload(model);
            } catch (RemoteException e) {
                model.setStatus(DownloadModel.STATUS_FAILED);
            }
            return model;
        }
    }
}
