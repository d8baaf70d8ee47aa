// Stand-in for PRDownloader's Status (com.downloader, not served): the states a download request goes through.
package com.downloader;

public enum Status {
    QUEUED,
    RUNNING,
    PAUSED,
    COMPLETED,
    CANCELLED,
    FAILED,
    UNKNOWN
}
