/*
 * Defers one of six calls chosen by the type code, casting the stored target and argument for that
 * branch. Branches 0 to 4 forward the argument to a method or helper. The default branch runs a
 * task continuation and wires its outcome into the listener's result task.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.lj2;
import com.google.android.gms.internal.ads.rd0;
import com.google.android.gms.internal.ads.zzbtg;
import com.google.android.gms.internal.ads.zzfzi;
import com.google.android.gms.tasks.RuntimeExecutionException;

import adclient.WrapperReceiver;
import adruntime.AdRuntime;
import tasks.ContinuationListener;
import tasks.Task;
import tasks.TaskExecutor;
import tasks.TaskExecutors;
import wrappers.IObjectWrapper;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    /**
     * Argument comes first here. The other constructor takes target, then type, then argument, so
     * callers must match the order they use.
     */
    public DispatchRunnable(Object argument, Object target, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    public DispatchRunnable(Object target, int type, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object argument = this.argument;
        Object target = this.target;
        switch (type) {
            case 0:
                ((com.android.billingclient.api.b_2) target).z((BillingResult) argument);
                break;
            case 1:
                ((WrapperReceiver) target).receive((IObjectWrapper) argument);
                break;
            case 2:
                AdRuntime.current();
                com.google.android.gms.ads.internal.overlay.s_2.a(zzbtg.a((zzbtg) argument), (AdOverlayInfoParcel) target, true);
                break;
            case 3:
                ((rd0) target).e0((String) argument);
                break;
            case 4:
                ((lj2) target).G((zzfzi) argument);
                break;
            default:
                // Runs the continuation; failures go to the result task, a returned task forwards its outcome.
                Task result;
                try {
                    result = (Task) ContinuationListener.getContinuation((ContinuationListener) argument).then((Task) target);
                } catch (RuntimeExecutionException e) {
                    Exception exception;
                    // RuntimeExecutionException wraps the real failure, so its cause is unwrapped
                    // when it is an Exception. Any other cause leaves the wrapper itself as the
                    // reported exception.
                    if (e.getCause() instanceof Exception) {
                        exception = (Exception) e.getCause();
                    } else {
                        exception = e;
                    }
                    ContinuationListener.getResultTask((ContinuationListener) argument).setException(exception);
                    // Returning here skips the listener wiring below; the result task already
                    // holds the failure.
                    return;
                } catch (Exception e2) {
                    ContinuationListener.getResultTask((ContinuationListener) argument).setException(e2);
                    return;
                }
                ContinuationListener taskListener = (ContinuationListener) argument;
                // A null task from the continuation is reported to the listener as a
                // NullPointerException instead of being dereferenced.
                if (result == null) {
                    taskListener.onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    // The same listener subscribes to success, failure and cancel on the default
                    // executor. Whichever outcome the returned task reaches is therefore
                    // forwarded.
                    TaskExecutor executor = TaskExecutors.defaultExecutor;
                    result.addSuccessListener(executor, taskListener);
                    result.addFailureListener(executor, taskListener);
                    result.addCancelListener(executor, taskListener);
                }
                break;
        }
    }
}
