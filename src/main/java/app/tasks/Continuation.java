/*
 * Turns a finished task into a continuation result and may throw any Exception.
 */
package app.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
