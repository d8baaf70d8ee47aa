// Stand-in for PRDownloader's entry point (com.downloader, not served): holds the settings and starts, pauses, cancels and reports downloads.
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {
    private static Context context;
    private static PRDownloaderConfig config;

    private PRDownloader() {
    }

    public static void initialize(Context context, PRDownloaderConfig config) {
        PRDownloader.context = context.getApplicationContext();
        // Only stored in this stub, so the database setting has no effect, unlike PRDownloader,
        // which then keeps download records.
        PRDownloader.config = config;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void pause(int downloadId) {
        DownloadRequest.pause(downloadId);
    }

    public static void cancel(int downloadId) {
        DownloadRequest.cancel(downloadId);
    }

    public static Status getStatus(int downloadId) {
        return DownloadRequest.getStatus(downloadId);
    }
}
