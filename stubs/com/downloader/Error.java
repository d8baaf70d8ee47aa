// Stand-in for PRDownloader's Error (com.downloader, not served): why a download failed.
package com.downloader;

public class Error {
    private final boolean serverError;
    private final String message;

    public Error(boolean serverError, String message) {
        this.serverError = serverError;
        this.message = message;
    }

    public boolean isServerError() {
        return serverError;
    }

    /**
     * Any error that is not a server error counts as a connection error here, whereas
     * PRDownloader's Error keeps the two flags separate.
     */
    public boolean isConnectionError() {
        return !serverError;
    }

    @Override
    public String toString() {
        return (serverError ? "server error: " : "connection error: ") + message;
    }
}
