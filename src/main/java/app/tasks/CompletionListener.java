/*
 * Reacts only to canceled tasks. It checks under its lock that a cancel listener is still set,
 * then runs a ListenerRunnable on its executor outside the lock. The static accessors expose the
 * lock and the listener.
 */
package app.tasks;

import java.util.concurrent.Executor;

public final class CompletionListener implements TaskListener {
    private final Executor executor;
    private final Object lock = new Object();
    private OnCanceledListener listener;

    public CompletionListener(DirectExecutor executor, OnCanceledListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public static OnCanceledListener getListener(CompletionListener completionListener) {
        return completionListener.listener;
    }

    public static Object getLock(CompletionListener completionListener) {
        return completionListener.lock;
    }

    @Override
    public final void onTaskComplete(Task completedTask) {
        if (completedTask.isCanceled()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new ListenerRunnable(this));
        }
    }
}
