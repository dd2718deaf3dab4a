/*
 * Runs downloads for clients bound through the AIDL binder: startDownload spawns a thread per
 * task, download streams the URL into the save path, and report pushes each step to the remote
 * callbacks and to DownloadRegistry. stopDownload only records the task id, which the copy loop
 * checks between chunks. A download that ends with status done is handed to the package installer.
 */
package com.android.xinshike.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.android.xinshike.service.download.DownloadModel;
import com.android.xinshike.service.download.DownloadRegistry;
import com.android.xinshike.service.download.IDownloadAidlInterface;
import com.android.xinshike.service.download.IDownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads a file to its path on a thread of its own, tells the callbacks and the progress dialog
 * how far it has come, and offers a finished APK for install.
 */
public class DownloadService extends Service {

    private final RemoteCallbackList<IDownloadCallback> callbacks = new RemoteCallbackList<>();
    /**
     * Ids of tasks asked to stop, shared by binder and download threads, so every access locks the
     * set; ids are only ever added.
     */
    private final Set<Integer> stopped = new HashSet<>();

    private final IDownloadAidlInterface.Stub binder = new IDownloadAidlInterface.Stub() {
        @Override
        public void startDownload(final DownloadModel model) {
            // Each call gets its own thread, so several downloads can run at once and each reports
            // on its own.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download(model);
                }
            }).start();
        }

        @Override
        public void stopDownload(int taskId) {
            synchronized (stopped) {
                stopped.add(taskId);
            }
        }

        @Override
        public void registerCallback(IDownloadCallback callback) {
            callbacks.register(callback);
        }

        @Override
        public void unregisterCallback(IDownloadCallback callback) {
            callbacks.unregister(callback);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private boolean isStopped(DownloadModel model) {
        synchronized (stopped) {
            return stopped.contains(model.getTaskId());
        }
    }

    private void download(DownloadModel model) {
        model.setStatus(DownloadModel.STATUS_DOWNLOADING);
        File file = new File(model.getSavePath());
        // Creates the target folder first, so that opening the output file does not fail for a
        // missing directory.
        file.getParentFile().mkdirs();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(model.getUrl()).openConnection();
            // getContentLength gives -1 when no length is sent; total then stays negative, and the
            // dialog shows 0 percent.
            model.setTotal(connection.getContentLength());
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                // The read comes before the stop check, so after a stop at most one chunk is read
                // and then discarded.
                while ((read = in.read(buffer)) != -1 && !isStopped(model)) {
                    out.write(buffer, 0, read);
                    model.setCurrent(model.getCurrent() + read);
                    // Reports after every chunk of up to 8192 bytes; for example, a 1 MB file
                    // gives about 128 reports.
                    report(model);
                }
            } finally {
                out.close();
                in.close();
            }
            // A recorded stop gives status stopped even if the whole file was already read, so no
            // install follows.
            model.setStatus(isStopped(model) ? DownloadModel.STATUS_STOPPED : DownloadModel.STATUS_DONE);
        } catch (Exception e) {
            // A failure in connecting, reading or writing ends as failed, and the partial file
            // stays on disk.
            model.setStatus(DownloadModel.STATUS_FAILED);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // The final report carries the end status, which closes the progress dialog.
        report(model);
        if (model.getStatus() == DownloadModel.STATUS_DONE) {
            install(file);
        }
    }

    private void report(DownloadModel model) {
        // beginBroadcast must not be nested, so concurrent download threads take turns here.
        synchronized (callbacks) {
            int count = callbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    callbacks.getBroadcastItem(i).callback(model);
                } catch (RemoteException ignored) {
                }
            }
            callbacks.finishBroadcast();
        }
        DownloadRegistry.getInstance().notifyProgress(model);
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
