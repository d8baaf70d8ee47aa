/*
 * Reads media state from a session object (v7.o_2) and sends playback, seek and status requests
 * over a channel (p1_2). Every state query goes through getMediaStatus or getMediaInfo, which read
 * the session while holding a shared lock, and the boolean predicates are built from those reads.
 * A request object is run through executeRequest only when a channel is set; otherwise a
 * no-session result is made instead. setChannel swaps channels and removes this client's namespace
 * entry from the old one, while registerNamespace adds that entry to the current channel and asks
 * for status. Progress listeners are grouped into one ListenerScheduler per polling period, and
 * updateProgressPollers starts or stops these schedulers as media becomes active or inactive.
 */
package app.cast.media;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.internal.zzan;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import p7.p1_2;

/**
 * registerNamespace puts this instance into the channel's map f under the session namespace, so
 * the channel can find it by namespace.
 */
public final class RemoteMediaClient implements p7.e_2.d_2 {
    private final v7.o_2 session;
    /**
     * Null until setChannel supplies one; hasChannel tests this field, and the request paths check
     * it before building a request.
     */
    private p1_2 channel;
    private final MediaHost mediaHost;
    /**
     * Filled only through the deprecated add and remove status listener methods; the list is
     * copy-on-write, so it can be iterated while listeners are added or removed.
     */
    private final List statusListeners = new CopyOnWriteArrayList<>();
    @VisibleForTesting
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
    /**
     * Maps each progress listener to the scheduler it joined, so a listener is registered at most
     * once and removal can find its scheduler.
     */
    private final Map callbackByListener = new ConcurrentHashMap<>();
    /**
     * Maps a polling period in milliseconds, boxed as Long, to the single ListenerScheduler for
     * that period.
     */
    private final Map progressPollers = new ConcurrentHashMap<>();
    /**
     * Monitor held by the getters that read session state; getLock exposes it to other classes.
     */
    private final Object lock = new Object();
    /**
     * Runs on the main looper; setChannel drops all of its pending callbacks and messages when the
     * old channel is detached.
     */
    private final Handler handler = new com.google.android.gms.internal.cast.j0_2(Looper.getMainLooper());
    private final ChannelListener channelListener = new ChannelListener(this);
    public static final int NONE;
    private ChannelHost sessionHost;

    static {
        NONE = 0;
        // reading the field makes sure the session class is initialised
        String p = v7.o_2.p;
    }

    /**
     * Hands error.h a NoSessionResult with status code 17 and returns error; the request paths use
     * this in place of a request when no channel is set.
     */
    public static NoSessionPendingResult createNoSessionResult() {
        NoSessionPendingResult error = new NoSessionPendingResult();
        Status status = new Status(17, null, null, null);
        error.h(new NoSessionResult(status));
        return error;
    }

    /**
     * An IllegalArgumentException reaches the caller, but any other Throwable is caught and
     * request.h gets a RequestFailedResult with status code 2100, so the same request object can
     * still be returned to callers.
     */
    public static final void executeRequest(MediaRequest request) {
        try {
            request.execute();
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Throwable t) {
            Status status = new Status(2100, null, null, null);
            request.h(new RequestFailedResult(status));
        }
    }

    /**
     * There are three outcomes: with no channel, the value comes from a9.j_2.d with a new zzan; a
     * status whose z(262144L) is true defers to session.n(); otherwise a state is assembled from
     * the cached MediaInfo and status and given to a new source.
     */
    public final a9.y_2 getSessionState() {
        c8.o_2.d("Must be called from the main thread.");
        if (!hasChannel()) {
            return a9.j_2.d(new zzan());
        }
        p7.o_2 mediaStatus = getMediaStatus();
        c8.o_2.i(mediaStatus);
        if (mediaStatus.z(262144L)) {
            return session.n();
        }
        a9.h_2 source = new a9.h_2<>();
        Log.d("RemoteMediaClient", "create SessionState with cached mediaInfo and mediaStatus");
        MediaInfo mediaInfo = getMediaInfo();
        p7.o_2 mediaStatus2 = getMediaStatus();
        p7.p_2 sessionState = null;
        // sessionState stays null when either cached value is missing, and the source still
        // receives that null.
        if (mediaInfo != null && mediaStatus2 != null) {
            // The load request copies the media info, the live seekable duration and the fields
            // b0, g, Q and U from the cached status.
            p7.i_2.a_2 builder = new p7.i_2.a_2();
            builder.j(mediaInfo);
            builder.h(getLiveSeekableDuration());
            builder.l(mediaStatus2.b0);
            builder.k(mediaStatus2.g);
            builder.b(mediaStatus2.Q);
            builder.i(mediaStatus2.U);
            p7.i_2 loadRequest = builder.a();

            p7.p_2.a_2 stateBuilder = new p7.p_2.a_2();
            stateBuilder.b(loadRequest);
            sessionState = stateBuilder.a();
        }

        source.c(sessionState);
        return source.a();
    }

    /**
     * Does nothing without a channel. Otherwise it maps the session namespace to this client in
     * the channel's map f under that map's monitor, submits a builder carrying p7.h0_2 and code
     * 8413 through k(1, ...), and then runs a StatusRequest.
     */
    public final void registerNamespace() {
        p1_2 channel = this.channel;
        if (channel == null) {
            return;
        }
        c8.o_2.d("Must be called from the main thread.");
        String namespace = session.b();
        p7.u0_2 channel2 = (p7.u0_2) channel;
        v7.a_2.d(namespace);
        synchronized (channel2.f) {
            channel2.f.put(namespace, this);
        }
        a8.q_2.a_2 builder = new a8.q_2.a_2<>();
        builder.b(new p7.h0_2(this, channel2, namespace));
        builder.e(8413);
        channel2.k(1, builder.a());
        c8.o_2.d("Must be called from the main thread.");
        if (!hasChannel()) {
            createNoSessionResult();
        } else {
            executeRequest(new StatusRequest(this));
        }
    }

    /**
     * Returns at once when the same channel is passed again. Detaching a previous channel calls
     * session.B(), resets mediaHost, removes the namespace entry from that channel's map, submits
     * a builder with p7.f0_2 and code 8414, detaches channelListener and drops pending handler
     * work; only then is the new channel stored and, if non-null, handed to channelListener.
     */
    public final void setChannel(p1_2 channel) {
        p1_2 channel2 = this.channel;
        if (channel2 == channel) {
            return;
        }
        if (channel2 != null) {
            session.B();
            mediaHost.reset();
            c8.o_2.d("Must be called from the main thread.");
            String namespace = session.b();
            p7.u0_2 channel3 = (p7.u0_2) channel2;
            // A null or empty namespace is rejected with IllegalArgumentException before the map
            // is touched.
            if (TextUtils.isEmpty(namespace)) {
                throw new IllegalArgumentException("Channel namespace cannot be null or empty");
            }
            p7.e_2.d_2 sessionExtensionWrapper;
            synchronized (channel3.f) {
                sessionExtensionWrapper = (p7.e_2.d_2) channel3.f.remove(namespace);
            }
            a8.q_2.a_2 builder = new a8.q_2.a_2<>();
            builder.b(new p7.f0_2(sessionExtensionWrapper, channel3, namespace));
            builder.e(8414);
            channel3.k(1, builder.a());
            this.channelListener.setChannel(null);
            this.handler.removeCallbacksAndMessages(null);
        }
        this.channel = channel;
        if (channel != null) {
            this.channelListener.setChannel(channel);
        }
    }

    /**
     * True only when the status field q equals 5; a missing status counts as not loading.
     */
    public final boolean isLoading() {
        c8.o_2.d("Must be called from the main thread.");
        p7.o_2 mediaStatus = getMediaStatus();
        return mediaStatus != null && mediaStatus.q == 5;
    }

    /**
     * Non-live media is always seekable. For live media a status is required, z(2L) must be true
     * and a0_3 must be non-null; a missing status yields false.
     */
    public final boolean isSeekable() {
        c8.o_2.d("Must be called from the main thread.");
        if (!isLiveStream()) {
            return true;
        }
        p7.o_2 mediaStatus = getMediaStatus();
        if (mediaStatus == null) {
            return false;
        }
        return mediaStatus.z(2L) && mediaStatus.a0_3 != null;
    }

    /**
     * Looks up the status item matching R through y; returns null when there is no status.
     */
    public final p7.m_2 getCurrentQueueItem() {
        c8.o_2.d("Must be called from the main thread.");
        p7.o_2 mediaStatus = getMediaStatus();
        if (mediaStatus == null) {
            return null;
        }
        return mediaStatus.y(mediaStatus.R);
    }

    /**
     * Returns q from the status, or 1 when there is none; the predicates in this class compare the
     * same field with 2, 3, 4 and 5.
     */
    public final int getPlayerState() {
        int playerState;
        synchronized (lock) {
            c8.o_2.d("Must be called from the main thread.");
            p7.o_2 mediaStatus = getMediaStatus();
            playerState = mediaStatus != null ? mediaStatus.q : 1;
        }
        return playerState;
    }

    /**
     * The duration comes from C() on the session's MediaInfo, and is 0 when there is no media
     * info.
     */
    public final long getStreamDuration() {
        synchronized (lock) {
            c8.o_2.d("Must be called from the main thread.");
            MediaInfo mediaInfo = session.k();
            return mediaInfo != null ? mediaInfo.C() : 0L;
        }
    }

    public final boolean isBuffering() {
        c8.o_2.d("Must be called from the main thread.");
        p7.o_2 mediaStatus = getMediaStatus();
        return mediaStatus != null && mediaStatus.q == 4;
    }

    /**
     * An R of 0 is treated as having no current item.
     */
    public final boolean hasCurrentItem() {
        c8.o_2.d("Must be called from the main thread.");
        p7.o_2 mediaStatus = getMediaStatus();
        return mediaStatus != null && mediaStatus.R != 0;
    }

    /**
     * Paused when q is 3. For live streams it is also paused when field v is 2; v is re-read under
     * the lock and taken as 0 if the status has gone. Example: a live stream with q = 2 and v = 2
     * returns true.
     */
    public final boolean isPaused() {
        c8.o_2.d("Must be called from the main thread.");
        p7.o_2 mediaStatus = getMediaStatus();
        if (mediaStatus != null) {
            if (mediaStatus.q == 3) {
                return true;
            }
            if (isLiveStream()) {
                int idleReason;
                synchronized (lock) {
                    c8.o_2.d("Must be called from the main thread.");
                    p7.o_2 currentStatus = getMediaStatus();
                    idleReason = currentStatus != null ? currentStatus.v : 0;
                }
                if (idleReason == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isPlaying() {
        c8.o_2.d("Must be called from the main thread.");
        p7.o_2 mediaStatus = getMediaStatus();
        return mediaStatus != null && mediaStatus.q == 2;
    }

    public final boolean isPlayingAd() {
        c8.o_2.d("Must be called from the main thread.");
        p7.o_2 mediaStatus = getMediaStatus();
        return mediaStatus != null && mediaStatus.X;
    }

    public final void togglePlayback() {
        c8.o_2.d("Must be called from the main thread.");
        // Reads q through getPlayerState, so a missing status gives 1 and leads to a play request.
        int playerState = getPlayerState();
        // buffering (4) or playing (2) pauses, any other state plays
        if (playerState != 4 && playerState != 2) {
            c8.o_2.d("Must be called from the main thread.");
            if (!hasChannel()) {
                createNoSessionResult();
            } else {
                executeRequest(new PlayRequest(this));
            }
            return;
        }
        c8.o_2.d("Must be called from the main thread.");
        if (!hasChannel()) {
            createNoSessionResult();
        } else {
            executeRequest(new PauseRequest(this));
        }
    }

    /**
     * Registers a ServiceRef and the shared channelListener on the session; mediaHost is created
     * after both.
     */
    public RemoteMediaClient(v7.o_2 session) {
        this.session = session;
        session.r(new ServiceRef(this));
        session.d(this.channelListener);
        this.mediaHost = new MediaHost(this);
    }

    /**
     * These static accessors expose the lock, listener list, handler and session to other classes.
     */
    public static Object getLock(RemoteMediaClient client) {
        return client.lock;
    }

    public static List getStatusListeners(RemoteMediaClient client) {
        return client.statusListeners;
    }

    /**
     * For each scheduler, starts it when media is active and stops it when media is not. A
     * scheduler that is then running pushes one update to its listeners if the media is buffering,
     * loading or paused, or has a current item.
     */
    public static void updateProgressPollers(RemoteMediaClient rmc) {
        for (ListenerScheduler scheduler : (Collection<ListenerScheduler>) rmc.progressPollers.values()) {
            if (rmc.hasActiveMedia() && !scheduler.isRunning()) {
                scheduler.start();
            } else if (!rmc.hasActiveMedia() && scheduler.isRunning()) {
                scheduler.stop();
            }
            if (scheduler.isRunning() && (rmc.isBuffering() || rmc.isLoading() || rmc.isPaused() || rmc.hasCurrentItem())) {
                rmc.notifyProgressListeners(ListenerScheduler.listenersOf(scheduler));
            }
        }
    }

    public static Handler getHandler(RemoteMediaClient client) {
        return client.handler;
    }

    public static v7.o_2 getSession(RemoteMediaClient client) {
        return client.session;
    }

    /**
     * Works on a copy of the set, so the caller's set may change during the loop. When playing,
     * paused, buffering or loading, every listener is notified. Otherwise, with a current item,
     * listeners are notified only if that item and its y() are non-null. With neither condition
     * met, every listener is still notified.
     */
    public final void notifyProgressListeners(Set set) {
        HashSet hashSet = new HashSet<>(set);
        if (isPlaying() || isPaused() || isBuffering() || isLoading()) {
            for (ProgressListener progressListener : (HashSet<ProgressListener>) hashSet) {
                getLiveSeekableDuration();
                getStreamDuration();
                progressListener.onProgressUpdated();
            }
            return;
        }
        if (hasCurrentItem()) {
            p7.m_2 queueItem = getCurrentQueueItem();
            if (queueItem != null && queueItem.y() != null) {
                for (ProgressListener progressListener : (HashSet<ProgressListener>) hashSet) {
                    progressListener.onProgressUpdated();
                }
            }
            return;
        }
        for (ProgressListener progressListener : (HashSet<ProgressListener>) hashSet) {
            progressListener.onProgressUpdated();
        }
    }

    public final boolean hasChannel() {
        return channel != null;
    }

    @Override
    public final void a(String message) {
        this.session.q(message);
    }

    @Deprecated
    public final void addStatusListener(StatusListener listener) {
        c8.o_2.d("Must be called from the main thread.");
        if (listener != null) {
            this.statusListeners.add(listener);
        }
    }

    /**
     * Null listeners and listeners already registered are ignored. Listeners with the same period
     * share one scheduler: adding two listeners with 1000 creates one scheduler keyed 1000L that
     * holds both. The scheduler starts here only if media is active; otherwise
     * updateProgressPollers can start it later.
     */
    public final void addProgressListener(ProgressListener listener, long periodInMs) {
        c8.o_2.d("Must be called from the main thread.");
        if (listener != null && !this.callbackByListener.containsKey(listener)) {
            Long period = periodInMs;
            ListenerScheduler scheduler = (ListenerScheduler) this.progressPollers.get(period);
            if (scheduler == null) {
                scheduler = new ListenerScheduler(this, periodInMs);
                this.progressPollers.put(period, scheduler);
            }
            scheduler.addListener(listener);
            this.callbackByListener.put(listener, scheduler);
            if (hasActiveMedia()) {
                scheduler.start();
            }
        }
    }

    /**
     * Each of these session getters reads the session while holding lock.
     */
    public final long getApproximateStreamPosition() {
        synchronized (lock) {
            c8.o_2.d("Must be called from the main thread.");
            return this.session.D();
        }
    }

    public final long getLiveSeekableRangeStart() {
        synchronized (lock) {
            c8.o_2.d("Must be called from the main thread.");
            return this.session.E();
        }
    }

    public final long getLiveSeekableRangeEnd() {
        synchronized (lock) {
            c8.o_2.d("Must be called from the main thread.");
            return this.session.F();
        }
    }

    public final long getLiveSeekableDuration() {
        synchronized (lock) {
            c8.o_2.d("Must be called from the main thread.");
            return this.session.G();
        }
    }

    public final MediaInfo getMediaInfo() {
        synchronized (lock) {
            c8.o_2.d("Must be called from the main thread.");
            return this.session.k();
        }
    }

    public final p7.o_2 getMediaStatus() {
        synchronized (lock) {
            c8.o_2.d("Must be called from the main thread.");
            return this.session.l();
        }
    }

    /**
     * Active means buffering, loading, playing or paused, or having a current item; scheduler
     * start-up and the tracks dialog both depend on this.
     */
    public final boolean hasActiveMedia() {
        c8.o_2.d("Must be called from the main thread.");
        return isBuffering() || isLoading() || isPlaying() || isPaused() || hasCurrentItem();
    }

    /**
     * Live only when MediaInfo.I() returns 2; no media info means not live.
     */
    public final boolean isLiveStream() {
        c8.o_2.d("Must be called from the main thread.");
        MediaInfo mediaInfo = getMediaInfo();
        return mediaInfo != null && mediaInfo.I() == 2;
    }

    @Deprecated
    public final void removeStatusListener(StatusListener listener) {
        c8.o_2.d("Must be called from the main thread.");
        if (listener != null) {
            this.statusListeners.remove(listener);
        }
    }

    /**
     * When the listener's scheduler is left empty, it is removed from progressPollers under its
     * period and stopped, so a later add with that period creates a new scheduler.
     */
    public final void removeProgressListener(ProgressListener listener) {
        c8.o_2.d("Must be called from the main thread.");
        ListenerScheduler listenerScheduler = (ListenerScheduler) this.callbackByListener.remove(listener);
        if (listenerScheduler != null) {
            listenerScheduler.removeListener(listener);
            if (!listenerScheduler.hasListeners()) {
                this.progressPollers.remove(Long.valueOf(listenerScheduler.getIntervalMs()));
                listenerScheduler.stop();
            }
        }
    }

    /**
     * Without a channel the no-session result is returned. Otherwise the SeekRequest itself is
     * returned after executeRequest, so any failure shows up on that same object.
     */
    public final BasePendingResult sendRequest(p7.n_2 options) {
        c8.o_2.d("Must be called from the main thread.");
        if (!hasChannel()) {
            return createNoSessionResult();
        }
        SeekRequest request = new SeekRequest(this, options);
        executeRequest(request);
        return request;
    }

    @Deprecated
    public final void seek(long position) {
        // The options carry the position plus the builder's e() and b() calls; the result of
        // sendRequest is discarded.
        p7.n_2.a_2 builder = new p7.n_2.a_2();
        builder.d(position);
        builder.e();
        builder.b();
        sendRequest(builder.a());
    }

    /**
     * Every method has an empty body, so subclasses override only the events they need.
     */
    public abstract static class MediaCallback {
        public void onStatusUpdated() {
        }

        public void onQueueItemsInserted(int[] itemIds) {
        }

        public void onQueueItemsUpdated(int[] itemIds, int position) {
        }

        public void onQueueStatusUpdated(p7.m_2[] items) {
        }

        public void onQueueItemsRemoved(int[] itemIds) {
        }

        public void onQueueChanged(ArrayList first, ArrayList second, int position) {
        }

        public void onQueueItemsReordered(int[] itemIds) {
        }

        public void onMetadataUpdated() {
        }
    }

    /**
     * Instances are kept in statusListeners through the deprecated add and remove methods.
     */
    @Deprecated
    public interface StatusListener {
        void onStatusChanged();

        void onMetadataChanged();

        void onQueueStatusChanged();

        void onPreloadStatusChanged();

        void onSendingRemoteMediaRequest();

        void onAdBreakStatusChanged();
    }

    /**
     * notifyProgressListeners calls this without arguments.
     */
    public interface ProgressListener {
        void onProgressUpdated();
    }

    public interface ChannelHost {
    }

    public interface ChannelCallbacks extends z7.c_2 {
    }
}
