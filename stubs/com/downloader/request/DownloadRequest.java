// Stand-in for PRDownloader's DownloadRequest (com.downloader.request, not served): one download, run by an HTTP GET on a background thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.Progress;
import com.downloader.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadRequest {
    private static final int TIMEOUT_MS = 20_000;
    /** Requests that are queued, running or paused, by id; finished, failed and cancelled ones leave it. */
    private static final Map<Integer, DownloadRequest> REQUESTS = new ConcurrentHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "PRDownloader");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final int downloadId;
    private volatile Status status = Status.UNKNOWN;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
        // The same url and target always give the same id, so a new request for them resumes the old one.
        this.downloadId = (url + File.separator + dirPath + File.separator + fileName).hashCode();
    }

    public DownloadRequest setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    public int start(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
        status = Status.QUEUED;
        REQUESTS.put(downloadId, this);
        EXECUTOR.execute(this::run);
        return downloadId;
    }

    public static Status getStatus(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        return request != null ? request.status : Status.UNKNOWN;
    }

    /**
     * Pausing only stops the read loop and keeps the .temp file and the map entry. This stub has
     * no resume, unlike PRDownloader's resume(downloadId), so a paused download continues only
     * when a new request for the same url and target starts and asks for the rest with a Range
     * header.
     */
    public static void pause(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        if (request != null && (request.status == Status.QUEUED || request.status == Status.RUNNING)) {
            request.status = Status.PAUSED;
        }
    }

    public static void cancel(int downloadId) {
        DownloadRequest request = REQUESTS.remove(downloadId);
        if (request != null) {
            request.status = Status.CANCELLED;
            request.tempFile().delete();
        }
    }

    private File tempFile() {
        return new File(dirPath, fileName + ".temp");
    }

    private void run() {
        if (status != Status.QUEUED) {
            return;
        }
        status = Status.RUNNING;
        File temp = tempFile();
        HttpURLConnection connection = null;
        try {
            long downloaded = temp.length();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (downloaded > 0) {
                connection.setRequestProperty("Range", "bytes=" + downloaded + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                fail(new Error(true, code + " " + connection.getResponseMessage()));
                return;
            }
            // A server that ignores the range sends the whole file again.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                downloaded = 0;
            }
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : downloaded + length;
            new File(dirPath).mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp, append)) {
                byte[] buffer = new byte[8192];
                int read;
                while (status == Status.RUNNING && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    downloaded += read;
                    Progress progress = new Progress(downloaded, total);
                    OnProgressListener listener = onProgressListener;
                    if (listener != null) {
                        MAIN.post(() -> listener.onProgress(progress));
                    }
                }
            }
            if (status == Status.CANCELLED) {
                temp.delete();
            } else if (status == Status.RUNNING) {
                File target = new File(dirPath, fileName);
                target.delete();
                if (!temp.renameTo(target)) {
                    fail(new Error(false, "could not rename " + temp + " to " + target));
                    return;
                }
                status = Status.COMPLETED;
                REQUESTS.remove(downloadId, this);
                MAIN.post(onDownloadListener::onDownloadComplete);
            }
        } catch (Exception e) {
            if (status == Status.RUNNING) {
                fail(new Error(false, String.valueOf(e)));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(Error error) {
        status = Status.FAILED;
        REQUESTS.remove(downloadId, this);
        MAIN.post(() -> onDownloadListener.onError(error));
    }
}
