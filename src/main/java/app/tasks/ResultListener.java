/*
 * Forwards every completion, whatever its outcome, to an OnCompleteListener: if a listener is
 * still set, a CompletionRunnable carrying the task runs on the executor.
 */
package app.tasks;

import java.util.concurrent.Executor;

import app.runner.CompletionRunnable;

public final class ResultListener implements TaskListener {
    private final Executor executor;
    private final Object lock = new Object();
    private OnCompleteListener listener;

    public ResultListener(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public static OnCompleteListener getListener(ResultListener resultListener) {
        return resultListener.listener;
    }

    public static Object getLock(ResultListener resultListener) {
        return resultListener.lock;
    }

    @Override
    public final void onTaskComplete(Task completedTask) {
        // The lock covers only the check; execute is called after it is released, so the executor
        // is never entered while this lock is held.
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new CompletionRunnable(this, completedTask));
    }
}
