/*
 * Tracks in-flight results and task sources, each paired with a flag, so they can be failed in
 * bulk. Tracking a result or a task also attaches a listener built from the registry and that
 * item. hasPending reports whether either map holds anything. cancelPending fails the tracked
 * entries that qualify, using a given status.
 */
package app.connect;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import app.tasks.TaskCompletionSource;

public final class PendingResultRegistry {
    /**
     * Weak keys let an entry drop out once nothing else references its result or task. The
     * synchronized wrapper guards single operations but not iteration, so cancelPending copies
     * each map while holding that map's own lock.
     */
    private final Map<BasePendingResult<?>, Boolean> pendingResults = Collections.synchronizedMap(new WeakHashMap());
    private final Map<TaskCompletionSource<?>, Boolean> pendingTasks = Collections.synchronizedMap(new WeakHashMap());

    public static Map getPendingResults(PendingResultRegistry registry) {
        return registry.pendingResults;
    }

    public static Map getPendingTasks(PendingResultRegistry registry) {
        return registry.pendingTasks;
    }

    public final void trackResult(com.google.android.gms.common.api.internal.a_2 result, boolean z) {
        this.pendingResults.put(result, Boolean.valueOf(z));
        result.d(new PendingResultListener(this, result));
    }

    public final <TResult> void trackTask(TaskCompletionSource<TResult> taskCompletionSource, boolean z) {
        this.pendingTasks.put(taskCompletionSource, Boolean.valueOf(z));
        taskCompletionSource.getTask().addCompletionListener(new PendingTaskListener(this, taskCompletionSource));
    }

    public final boolean hasPending() {
        return !this.pendingResults.isEmpty() || !this.pendingTasks.isEmpty();
    }

    /**
     * With z true every tracked entry is failed; with z false only entries tracked with true are
     * failed. Example: results {A:false, B:true} with z=false fail only B. Results receive the
     * status directly, while tasks get an ApiException wrapping it through trySetException.
     */
    public final void cancelPending(boolean z, Status status) {
        Map<BasePendingResult<?>, Boolean> resultsCopy;
        Map<TaskCompletionSource<?>, Boolean> tasksCopy;
        // The loops below walk these snapshots, not the live maps, so no map lock is held while
        // calling into results and tasks.
        synchronized (this.pendingResults) {
            resultsCopy = new HashMap(this.pendingResults);
        }
        synchronized (this.pendingTasks) {
            tasksCopy = new HashMap(this.pendingTasks);
        }
        for (Map.Entry<BasePendingResult<?>, Boolean> resultEntry : resultsCopy.entrySet()) {
            if (!z && !((Boolean) resultEntry.getValue()).booleanValue()) {
                continue;
            }
            ((BasePendingResult) resultEntry.getKey()).f(status);
        }
        for (Map.Entry<TaskCompletionSource<?>, Boolean> taskEntry : tasksCopy.entrySet()) {
            if (z || ((Boolean) taskEntry.getValue()).booleanValue()) {
                ((TaskCompletionSource) taskEntry.getKey()).trySetException(new ApiException(status));
            }
        }
    }
}
