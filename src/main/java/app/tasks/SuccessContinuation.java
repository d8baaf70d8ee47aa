/*
 * Maps a successful result to a new task, so that steps can be chained one after another.
 */
package app.tasks;

public interface SuccessContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> then(TResult tResult);
}
