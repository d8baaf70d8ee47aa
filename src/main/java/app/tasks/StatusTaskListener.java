/*
 * Holds a continuation, an executor and a dependent TaskImpl. On any completion it runs an m50
 * built from itself and the finished task on the executor. Static accessors expose the
 * continuation and the dependent task.
 */
package app.tasks;

import com.google.android.gms.internal.ads.m50;

import java.util.concurrent.Executor;

public final class StatusTaskListener implements TaskListener {
    private final Executor executor;
    private final Continuation continuation;
    private final TaskImpl task;

    public StatusTaskListener(Executor executor, Continuation continuation, TaskImpl task) {
        this.executor = executor;
        this.continuation = continuation;
        this.task = task;
    }

    public static Continuation getContinuation(StatusTaskListener listener) {
        return listener.continuation;
    }

    public static TaskImpl getTask(StatusTaskListener listener) {
        return listener.task;
    }

    @Override
    public final void onTaskComplete(Task completedTask) {
        this.executor.execute(new m50(this, completedTask));
    }
}
