/*
 * Producer side of a task: owns one TaskImpl created with it and forwards results and exceptions
 * to that task. The try variants delegate to the task's own try methods, and trySetException
 * returns the task's boolean.
 */
package app.tasks;

public final class TaskCompletionSource<TResult> {
    private final TaskImpl task = new TaskImpl<>();

    public TaskCompletionSource() {}

    public final TaskImpl getTask() {
        return this.task;
    }

    public final void setException(Exception exception) {
        this.task.setException(exception);
    }

    public final void setResult(TResult result) {
        this.task.setResult(result);
    }

    public final boolean trySetException(Exception exception) {
        return this.task.trySetException(exception);
    }

    public final void trySetResult(Object result) {
        this.task.trySetResult(result);
    }
}
