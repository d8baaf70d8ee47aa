/*
 * Defers one call chosen by type. The first constructor parameter becomes the target, the second
 * the type and the third the argument. Cases 3 and 4 first resolve an inner object through a
 * static accessor on a field of the target, then call that object. Every type above 4 falls to the
 * default case.
 */
package app.billing;

import android.content.Intent;

import com.google.android.gms.internal.ads.f62;
import com.google.android.gms.internal.ads.hb0;
import com.google.android.gms.internal.ads.m62;
import com.google.android.gms.internal.ads.n62;
import com.google.android.gms.internal.ads.q12;
import com.google.android.gms.internal.ads.r12;
import com.google.android.play.core.assetpacks.v1_2;

import v6.n2_2;

/**
 * Runs one of several deferred calls, chosen by {@code type}.
 */
public final class ServiceCallbackRunnable implements Runnable {

    public final int type;
    public final Object target;
    public final Object argument;

    public ServiceCallbackRunnable(Object task, int listener,
                                   Object appErrorCallback) {
        this.type = listener;
        this.target = task;
        this.argument = appErrorCallback;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                ((com.android.billingclient.api.b_2) this.target).C((ProductDetailsListener) this.argument);
                break;
            }
            case 1: {
                // Despite its name, this variable holds the Exception argument that is handed to
                // o.
                final var task = (Exception) argument;
                ((com.google.android.gms.internal.ads.k0_2) target).o(task);
                break;
            }
            case 2: {
                ((hb0) target).E((String) argument);
                break;
            }
            case 3: {
                // The static r12.c resolves an object from the target's field q, and P on that
                // object receives the n2_2 argument.
                r12.c(((q12) this.target).q).P((n2_2) this.argument);
                break;
            }
            case 4: {
                n62.c(((m62) target).a).R((f62) argument);
                break;
            }
            default: {
                ((v1_2) target).i((Intent) argument);
                break;
            }
        }
    }
}
