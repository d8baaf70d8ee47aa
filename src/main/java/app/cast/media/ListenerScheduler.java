/*
 * Groups progress listeners that share one polling interval and drives a repeating flush task on
 * the manager's handler. start posts the task after the interval. The task then notifies this
 * listener set and reposts itself, so polling goes on until stop removes it. The running flag
 * records whether the task was last started or stopped.
 */
package app.cast.media;

import java.util.HashSet;
import java.util.Set;

public final class ListenerScheduler {

    /**
     * These static accessors let the flush task read the interval and the listener set.
     */
    public static long intervalOf(ListenerScheduler scheduler) { return scheduler.intervalMs; }
    public static Set listenersOf(ListenerScheduler scheduler) { return scheduler.listeners; }

    public final RemoteMediaClient manager;
    private final Set listeners;
    private final long intervalMs;
    private final Runnable pollTask;
    private boolean running;

    public ListenerScheduler(RemoteMediaClient manager, long intervalMs) {
		super();
        this.manager = manager;
        this.listeners = new HashSet();
        this.intervalMs = intervalMs;
        this.pollTask = new PeriodicFlushTask(this);
    }

    public final long getIntervalMs() {
        return this.intervalMs;
    }

    public final void addListener(RemoteMediaClient.ProgressListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(RemoteMediaClient.ProgressListener listener) {
        listeners.remove(listener);
    }

    public final void start() {
        // Removing any pending post first keeps repeated start calls from scheduling the task
        // twice.
        RemoteMediaClient.getHandler(manager).removeCallbacks(pollTask);
        running = true;
        RemoteMediaClient.getHandler(manager).postDelayed(pollTask, intervalMs);
    }

    public final void stop() {
        RemoteMediaClient.getHandler(manager).removeCallbacks(pollTask);
        running = false;
    }

    public final boolean hasListeners() {
        return !listeners.isEmpty();
    }

    public final boolean isRunning() {
        return running;
    }
}
