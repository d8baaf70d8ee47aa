// Stand-in for PRDownloader's OnDownloadListener (com.downloader, not served): told on the main thread when a download ends.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
