/*
 * Dispatches to an OnSuccessListener only for successful tasks. Under the lock it confirms the
 * listener is still set, then runs a TimeoutCancelRunnable with itself and the task on the
 * executor, outside the lock.
 */
package app.tasks;

import java.util.concurrent.Executor;

import app.billing.TimeoutCancelRunnable;

public final class SuccessListener implements TaskListener {
    private final Executor executor;
    private final Object lock = new Object();
    private OnSuccessListener listener;

    public SuccessListener(Executor executor, OnSuccessListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public static OnSuccessListener getListener(SuccessListener successListener) {
        return successListener.listener;
    }

    public static Object getLock(SuccessListener successListener) {
        return successListener.lock;
    }

    @Override
    public final void onTaskComplete(Task completedTask) {
        // Unsuccessful tasks fall through without any dispatch.
        if (completedTask.isSuccessful()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new TimeoutCancelRunnable(this, completedTask));
        }
    }
}
