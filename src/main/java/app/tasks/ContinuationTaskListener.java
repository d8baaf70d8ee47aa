/*
 * Links a source task to a dependent TaskImpl. On completion it runs a DispatchRunnable (code 5)
 * with itself and the finished task on the executor. As a success, failure and cancel listener, it
 * copies each outcome into the dependent task as a result, an exception or a cancellation. Static
 * accessors expose the continuation and the dependent task.
 */
package app.tasks;

import java.util.concurrent.Executor;

import app.billing.DispatchRunnable;

public final class ContinuationTaskListener<TResult, TContinuationResult> implements OnSuccessListener<TContinuationResult>, OnFailureListener, OnCanceledListener, TaskListener {
    private final Executor executor;
    private final Continuation continuation;
    private final TaskImpl task;

    public ContinuationTaskListener(Executor executor, Continuation continuation, TaskImpl task) {
        this.executor = executor;
        this.continuation = continuation;
        this.task = task;
    }

    public static Continuation getContinuation(ContinuationTaskListener listener) {
        return listener.continuation;
    }

    public static TaskImpl getTask(ContinuationTaskListener listener) {
        return listener.task;
    }

    @Override
    public final void onTaskComplete(Task completedTask) {
        this.executor.execute(new DispatchRunnable(this, completedTask, 5));
    }

    @Override
    public final void onFailure(Exception exception) {
        this.task.setException(exception);
    }

    @Override
    public final void onCanceled() {
        this.task.setCanceled();
    }

    @Override
    public final void onSuccess(TContinuationResult tContinuationResult) {
        this.task.setResult(tContinuationResult);
    }
}
