/*
 * Runs one deferred call chosen by type. Type 0 checks a Future: if it is still running, it
 * cancels it, logs a warning and runs an optional fallback. Type 4 delivers a message to its
 * target and marks it handled even when delivery throws. Type 5 passes a finished task's value to
 * a success listener under that listener's lock. The field names fit type 0; other types keep
 * other objects in future and task.
 */
package app.billing;

import android.content.Context;

import com.google.android.gms.internal.ads.h73;
import com.google.android.gms.internal.ads.j31;
import com.google.android.gms.internal.ads.ph0;
import com.google.android.gms.internal.ads.q11;
import com.google.android.gms.internal.ads.t12;
import com.google.android.gms.internal.ads.zziz;

import java.util.concurrent.Future;

import v6.r2_2;

/**
 * Runs one of several deferred calls, chosen by {@code type}; type 0 cancels a future
 * that has not finished in time.
 */
public final class TimeoutCancelRunnable implements Runnable {

    public final int type;
    public final Object future;
    public final Object task;

    /** Type 5: hands the result of a completed task to its success listener. */
    public TimeoutCancelRunnable(a9.s_2 listener, a9.g_2 completedTask) {
        this.type = 5;
        this.task = listener;
        this.future = completedTask;
    }

    /**
     * Argument order is venue, type, listener. ListenerDispatchRunnable builds type 2 this way so
     * that ph0.I6 runs on an executor.
     */
    public TimeoutCancelRunnable(Object venue, int payloadVariant, Object listenerRunnable) {
        this.type = payloadVariant;
        this.future = venue;
        this.task = listenerRunnable;
    }

    public TimeoutCancelRunnable(r2_2 destination, Context context) {
        this.type = 1;
        this.future = destination;
        this.task = context;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                final var future = (Future) this.future;
                // A Future that has already completed or been cancelled is left alone, so a run
                // after completion has no effect.
                if (!future.isDone() && !future.isCancelled()) {
                    final var onTimeout = (Runnable) this.task;
                    // cancel(true) asks for the running thread to be interrupted. The fallback
                    // runs only after the cancel, and only when it is not null.
                    future.cancel(true);
                    com.google.android.gms.internal.play_billing.d_2.f("BillingClient",
                            "Async task is taking too long, cancel it!");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
                break;
            }
            case 1: {
                r2_2 destination = (r2_2) this.future;
                Context context = (Context) this.task;
                destination.i(context);
                break;
            }
            case 2: {
                final var venue = (ph0) this.future;
                final var task = (Runnable) this.task;
                venue.I6(task);
                break;
            }
            case 3: {
                final var receiver = (q11) this.future;
                final var event = (j31) this.task;
                receiver.K(event);
                break;
            }
            case 4: {
                final h73 message = (h73) this.task;
                try {
                    // The empty synchronized block acquires and releases the message's monitor
                    // once. This orders the reads that follow after writes made under that lock on
                    // other threads.
                    synchronized (message) {}
                    try {
                        message.c().f(message.a(), message.g());
                    } finally {
                        // h(true) runs in finally, so the message is marked even when f throws.
                        message.h(true);
                    }
                } catch (zziz e) {
                    // A zziz from delivery is logged and rethrown wrapped in RuntimeException,
                    // because run() cannot throw checked exceptions.
                    t12.d("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
                break;
            }
            default: {
                // The listener is checked and called under the lock returned by c, and only when b
                // is not null. The value comes from l() on the finished task.
                synchronized (a9.s_2.c((a9.s_2) task)) {
                    final a9.s_2 listenerRunnable = (a9.s_2) task;
                    if (a9.s_2.b(listenerRunnable) != null) {
                        a9.s_2.b(listenerRunnable).onSuccess(((a9.g_2) future).l());
                    }
                }
            }
        }
    }
}
