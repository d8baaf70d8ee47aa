/*
 * Runs one deferred call selected by type. The two-argument constructor builds type 6, which
 * chains tasks. It reads the finished task through l(), applies the continuation reached through
 * the completion, and registers the completion on the task that continuation returns. Types 0 to 5
 * are single cast-and-call steps set through the three-argument constructor.
 */
package app.billing;

import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.internal.ads.d82;
import com.google.android.gms.internal.ads.f82;
import com.google.android.gms.internal.ads.j31;
import com.google.android.gms.internal.ads.j93;
import com.google.android.gms.internal.ads.q11;
import com.google.android.gms.internal.ads.r90;
import com.google.android.gms.internal.ads.tp;
import com.google.android.gms.internal.ads.wd0;
import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.concurrent.CancellationException;

/**
 * Runs one of several deferred calls, chosen by {@code type}. Type 6 applies a continuation
 * to a completed task and forwards the resulting task's outcome to the completion.
 */
public final class ContinuationRunnable implements Runnable {

    public final int type;
    public final Object argument;
    public final Object target;

    public ContinuationRunnable(a9.t_2 completion, a9.g_2 previousTask) {
        this.type = 6;
        this.target = completion;
        this.argument = previousTask;
    }

    /**
     * Every value other than 0 to 5 is handled like type 6. A stray value here would therefore
     * make run() cast work and listener to the task types.
     */
    public ContinuationRunnable(Object work, int extra, Object listener) {
        this.type = extra;
        this.argument = work;
        this.target = listener;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                ((com.android.billingclient.api.b_2) argument).E((PurchasesUpdatedListener) target);
                break;
            }
            case 1: {
                ((wd0) argument).a((String) target);
                break;
            }
            case 2: {
                ((q11) argument).L((j31) target);
                break;
            }
            case 3: {
                // The id comes from a chain of calls. TextUtils.isEmpty is true for both null and
                // an empty string, and in either case the listener receives a new Exception
                // instead.
                final String id = u6.t_2.q().i().f().c();
                if (!TextUtils.isEmpty(id)) {
                    ((r90) target).a(id);
                } else {
                    ((r90) target).b(new Exception());
                }
                break;
            }
            case 4: {
                // Both the flag read through v6.s_2 and d82.b() must be true; otherwise nothing
                // happens.
                if (((Boolean) v6.s_2.c().a(tp.v4)).booleanValue() && d82.b()) {
                    ((f82) argument).a((View) target);
                }
                break;
            }
            case 5:
                ((j93) argument).l((androidx.activity.y_2) target);
                break;
            default: {
                // The default branch covers type 6 and every unknown type.
                final a9.g_2 previousTask = (a9.g_2) argument;
                final a9.g_2 nextTask;
                // l() runs inside the try together with the continuation, so a failure in either
                // ends the run after exactly one report. A cancellation goes to c(), and every
                // other exception goes to b().
                try {
                    nextTask = a9.t_2.d((a9.t_2) target).f(previousTask.l());
                }
                catch (final RuntimeExecutionException ex) {
                    Exception failure = ex;
                    // RuntimeExecutionException is a wrapper. Its cause is unwrapped when it is an
                    // Exception, so the completion receives the underlying failure rather than the
                    // wrapper.
                    if (ex.getCause() instanceof Exception) {
                        failure = (Exception) ex.getCause();
                    }
                    ((a9.t_2) this.target).b(failure);
                    return;
                }
                catch (final CancellationException ex2) {
                    ((a9.t_2) this.target).c();
                    return;
                }
                catch (final Exception ex3) {
                    ((a9.t_2) this.target).b(ex3);
                    return;
                }
                final a9.t_2 completion = (a9.t_2) this.target;
                // A null from the continuation is reported to the completion as a
                // NullPointerException with a fixed message.
                if (nextTask != null) {
                    // The completion is registered three times on the returned task, once each
                    // through f, d and a, all with the same a9.i_2.b executor. The return keeps
                    // the null branch below from also running.
                    final a9.w_2 executor = a9.i_2.b;
                    nextTask.f(executor, completion);
                    nextTask.d(executor, completion);
                    nextTask.a(executor, completion);
                    return;
                }
                completion.b(new NullPointerException("Continuation returned null"));
            }
        }
    }
}
