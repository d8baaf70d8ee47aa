// Stand-in for libVLC's Media: the location to open and its options (libVLC's engine is native and can't run here).
package org.videolan.libvlc;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Media {
    private final LibVLC libVLC;
    private final Uri uri;
    private final List<String> options = new ArrayList<>();
    private boolean hwDecoderEnabled;
    private boolean released;

    public Media(LibVLC libVLC, String path) {
        this(libVLC, Uri.fromFile(new java.io.File(path)));
    }

    public Media(LibVLC libVLC, Uri uri) {
        if (libVLC == null || libVLC.isReleased()) throw new IllegalStateException("LibVLC is null or released");
        this.libVLC = libVLC;
        this.uri = uri;
    }

    public synchronized Uri getUri() {
        return uri;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
        // This stub only records the flag and ignores force, whereas libVLC turns both arguments
        // into codec options on the media.
        hwDecoderEnabled = enabled;
    }

    public void addOption(String option) {
        options.add(option);
    }

    public List<String> getOptions() {
        return options;
    }

    public LibVLC getLibVLC() {
        return libVLC;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
