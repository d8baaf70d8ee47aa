// Stand-in for PRDownloader's entry point (com.downloader, not served): holds the context and settings downloads run with.
package com.downloader;

import android.content.Context;

public final class PRDownloader {
    private static Context context;
    private static PRDownloaderConfig config;

    private PRDownloader() {
    }

    public static void initialize(Context context, PRDownloaderConfig config) {
        PRDownloader.context = context.getApplicationContext();
        PRDownloader.config = config;
    }
}
