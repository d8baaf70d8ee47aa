/*
 * Calls a failure listener only for tasks that finished unsuccessfully and were not canceled.
 * After confirming under the lock that a listener is still set, it runs a ListenerDispatchRunnable
 * (code 7) with the task on the executor.
 */
package app.tasks;

import java.util.concurrent.Executor;

import app.billing.ListenerDispatchRunnable;

public final class FailureListener implements TaskListener {
    private final Executor executor;
    private final Object lock = new Object();
    private OnFailureListener listener;

    public FailureListener(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public static OnFailureListener getListener(FailureListener failureListener) {
        return failureListener.listener;
    }

    public static Object getLock(FailureListener failureListener) {
        return failureListener.lock;
    }

    @Override
    public final void onTaskComplete(Task completedTask) {
        // The inner check keeps canceled tasks out even when isSuccessful returns false.
        if (!completedTask.isSuccessful()) {
            if (!completedTask.isCanceled()) {
                synchronized (this.lock) {
                    if (this.listener == null) {
                        return;
                    }
                }
                this.executor.execute(new ListenerDispatchRunnable(this, completedTask, 7));
            }
        }
    }
}
