/*
 * Defers one call chosen by type. Three constructors fill the same fields: the first takes target,
 * type and argument in that order, the second takes the argument first and the target second, and
 * the third fixes type 1 for a destination and Context. Type 6 does no work itself; it hands a
 * type-2 TimeoutCancelRunnable to p90.e. The default case notifies a completion's listener under
 * its lock.
 */
package app.billing;

import android.content.Context;
import android.view.View;

import com.google.android.gms.internal.ads.fk;
import com.google.android.gms.internal.ads.ny;
import com.google.android.gms.internal.ads.p90;
import com.google.android.gms.internal.ads.ph0;
import com.google.android.gms.internal.ads.td0;

import java.util.Map;

import p7.t0_2;

import v6.r2_2;

/**
 * Runs one of several deferred calls, chosen by {@code type}.
 */
public final class ListenerDispatchRunnable implements Runnable {

    public final int type;
    public final Object target;
    public final Object argument;

    public ListenerDispatchRunnable(Object target, int type, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Note the order: the first parameter becomes argument and the second becomes target, the
     * reverse of the other generic constructor.
     */
    public ListenerDispatchRunnable(Object venue, Object listenerRunnable, int payloadCastId) {
        this.type = payloadCastId;
        this.target = listenerRunnable;
        this.argument = venue;
    }

    public ListenerDispatchRunnable(r2_2 destination, Context context) {
        this.type = 1;
        this.target = destination;
        this.argument = context;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                ((com.android.billingclient.api.b_2) target).B(
                        (com.revenuecat.purchases.google.usecase.c_2) argument);
                break;
            }
            case 1: {
                r2_2 destination = (r2_2) target;
                Context context = (Context) argument;
                destination.h(context);
                break;
            }
            case 2: {
                final t0_2 task = (t0_2) target;
                final v7.l0_2 metadata = (v7.l0_2) argument;
                // Reads field c of the task and passes it, together with the metadata, to the
                // static N.
                p7.u0_2.N(task.c, metadata);
                break;
            }
            case 3:
                ((fk) argument).c((View) target);
                break;
            case 4: {
                final ny adapter = (ny) target;
                final String deeplink = (String) argument;
                adapter.E(deeplink);
                break;
            }
            case 5:
                ((td0) target).L6((Map) argument);
                break;
            case 6:
                // A type-2 TimeoutCancelRunnable calls venue.I6(task) when p90.e runs it, so this
                // case only re-dispatches the work to that executor.
                p90.e.execute(new TimeoutCancelRunnable((ph0) target, 2, (Runnable) argument));
                break;
            default:
                // The listener is read and called while the completion's lock is held, and only
                // when b(completion) is not null. Nothing happens when no listener is set.
                synchronized (a9.r_2.c((a9.r_2) argument)) {
                    final a9.r_2 completion = (a9.r_2) argument;
                    if (a9.r_2.b(completion) != null) {
                        a9.d_2 listener = a9.r_2.b(completion);
                        // The value of k() from the task passes through c8.o_2.i before the
                        // listener receives it.
                        Exception exception = ((a9.g_2) target).k();
                        c8.o_2.i(exception);
                        listener.b(exception);
                    }
                }
        }
    }
}
