/*
 * Runnable posted on the manager's handler that sends progress to its owner's listeners and then
 * reposts itself after the owner's interval. It keeps running until its callbacks are removed.
 */
package app.cast.media;

import java.util.Set;
import java.util.TimerTask;

public final class PeriodicFlushTask extends TimerTask {
    public PeriodicFlushTask(ListenerScheduler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        RemoteMediaClient manager = owner.manager;
        Set listeners = ListenerScheduler.listenersOf(owner);
        int state = RemoteMediaClient.state;
        manager.notifyProgressListeners(listeners);
        RemoteMediaClient.getHandler(owner.manager).postDelayed(this, ListenerScheduler.intervalOf(owner));
    }

    public final ListenerScheduler owner;
}
