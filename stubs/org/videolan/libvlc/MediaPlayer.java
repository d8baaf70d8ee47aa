// Stand-in for libVLC's MediaPlayer (its engine is native Android code that can't run here): opens the media's
// location (an HTTP(S) GET, or a readable file), then keeps the playback state and a clock-driven playing time,
// and reports libVLC's events on the main thread. It decodes nothing: no tracks, and the length is known only from
// an X-Content-Duration response header (seconds), else 0 as for a live stream.
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.videolan.libvlc.util.VLCVideoLayout;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MediaPlayer {
    public static class Event {
        public static final int MediaChanged = 256;
        public static final int Opening = 258;
        public static final int Buffering = 259;
        public static final int Playing = 260;
        public static final int Paused = 261;
        public static final int Stopped = 262;
        public static final int EndReached = 265;
        public static final int EncounteredError = 266;
        public static final int TimeChanged = 267;
        public static final int LengthChanged = 273;

        public final int type;
        protected final long arg1;

        protected Event(int type) {
            this(type, 0L);
        }

        protected Event(int type, long arg1) {
            this.type = type;
            this.arg1 = arg1;
        }

        public long getTimeChanged() {
            return arg1;
        }

        public long getLengthChanged() {
            return arg1;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class TrackDescription {
        public final int id;
        public final String name;

        TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public enum ScaleType {
        SURFACE_BEST_FIT, SURFACE_FIT_SCREEN, SURFACE_FILL, SURFACE_16_9, SURFACE_4_3, SURFACE_16_10,
        SURFACE_221_1, SURFACE_235_1, SURFACE_239_1, SURFACE_5_4, SURFACE_ORIGINAL
    }

    private static final int TICK_MS = 1000;
    private static final int TIMEOUT_MS = 10000;

    private final LibVLC libVLC;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Media media;
    private EventListener listener;
    private ScaleType videoScale = ScaleType.SURFACE_BEST_FIT;
    private VLCVideoLayout videoLayout;
    /** 0 stopped, 1 opening, 2 playing, 3 paused */
    private int state;
    private boolean opened;
    private int openId;
    private long time;
    private long length;
    private long playingSince;
    private boolean released;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != 2) return;
            long now = getTime();
            if (length > 0 && now >= length) {
                time = length;
                state = 0;
                opened = false;
                send(new Event(Event.EndReached));
                return;
            }
            send(new Event(Event.TimeChanged, now));
            main.postDelayed(this, TICK_MS);
        }
    };

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
    }

    public LibVLC getLibVLC() {
        return libVLC;
    }

    public void attachViews(VLCVideoLayout surfaceFrame, Object displayManager, boolean subtitles, boolean textureView) {
        // This stub only keeps the layout and ignores the other arguments, whereas libVLC adds its
        // video and subtitle surfaces to the layout.
        videoLayout = surfaceFrame;
    }

    public void detachViews() {
        videoLayout = null;
    }

    public void setVideoScale(ScaleType type) {
        // This stub only stores the scale, whereas libVLC applies it to the video surface.
        videoScale = type;
    }

    public ScaleType getVideoScale() {
        return videoScale;
    }

    public synchronized void setMedia(Media media) {
        stop();
        this.media = media;
        time = 0L;
        length = 0L;
        send(new Event(Event.MediaChanged));
    }

    public synchronized Media getMedia() {
        return media;
    }

    public synchronized boolean hasMedia() {
        return media != null;
    }

    public synchronized void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void play() {
        if (released || media == null || state == 1 || state == 2) return;
        if (opened) {
            startPlaying();
            return;
        }
        state = 1;
        final int id = ++openId;
        final Uri uri = media.getUri();
        send(new Event(Event.Opening));
        new Thread(() -> {
            long found;
            try {
                found = open(uri);
            } catch (Exception e) {
                found = -1L;
            }
            final long result = found;
            main.post(() -> {
                if (id != openId || state != 1) return;
                if (result < 0) {
                    state = 0;
                    send(new Event(Event.EncounteredError));
                    return;
                }
                opened = true;
                if (result > 0) {
                    length = result;
                    send(new Event(Event.LengthChanged, length));
                }
                send(new Event(Event.Buffering));
                startPlaying();
            });
        }, "vlc-standin-open").start();
    }

    /** Reads the start of the location; returns the length in ms when the server gives it, 0 if unknown. */
    private static long open(Uri uri) throws Exception {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try {
                if (connection.getResponseCode() >= 400) return -1L;
                try (InputStream in = connection.getInputStream()) {
                    in.read();
                }
                String duration = connection.getHeaderField("X-Content-Duration");
                return duration == null ? 0L : (long) (Double.parseDouble(duration.trim()) * 1000);
            } finally {
                connection.disconnect();
            }
        }
        File file = new File(scheme == null || "file".equalsIgnoreCase(scheme) ? uri.getPath() : uri.toString());
        return file.isFile() && file.canRead() ? 0L : -1L;
    }

    private void startPlaying() {
        state = 2;
        playingSince = SystemClock.uptimeMillis();
        send(new Event(Event.Playing));
        main.removeCallbacks(tick);
        main.postDelayed(tick, TICK_MS);
    }

    public boolean isPlaying() {
        return state == 2;
    }

    public void pause() {
        if (state != 2) return;
        time = getTime();
        state = 3;
        main.removeCallbacks(tick);
        send(new Event(Event.Paused));
    }

    public void stop() {
        if (state == 0 && !opened) return;
        openId++;
        main.removeCallbacks(tick);
        state = 0;
        opened = false;
        time = 0L;
        send(new Event(Event.Stopped));
    }

    public long getTime() {
        if (state != 2) return time;
        long now = time + (SystemClock.uptimeMillis() - playingSince);
        return length > 0 ? Math.min(now, length) : now;
    }

    public long getLength() {
        return length;
    }

    public long setTime(long position) {
        long t = Math.max(0L, position);
        if (length > 0) t = Math.min(t, length);
        time = t;
        playingSince = SystemClock.uptimeMillis();
        if (state != 0) send(new Event(Event.TimeChanged, t));
        return t;
    }

    public TrackDescription[] getAudioTracks() {
        return null;
    }

    public int getAudioTrack() {
        return -1;
    }

    public boolean setAudioTrack(int index) {
        return false;
    }

    public TrackDescription[] getSpuTracks() {
        return null;
    }

    public int getSpuTrack() {
        return -1;
    }

    public boolean setSpuTrack(int index) {
        return false;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        stop();
        listener = null;
        released = true;
    }

    private void send(Event event) {
        EventListener l = listener;
        if (l != null) l.onEvent(event);
    }
}
