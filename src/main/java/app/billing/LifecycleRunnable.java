/*
 * Runs one deferred call on a single target, chosen by type. Type 0 clears two values on a
 * connection's client, logs an event built from a fixed result, and passes that result to the
 * connection. Type 3 wraps a call to m in a flag that is tested and changed under the target's
 * lock, so overlapping runs skip it.
 */
package app.billing;

import com.google.android.gms.internal.ads.be3;
import com.google.android.gms.internal.ads.i02;
import com.google.android.gms.internal.ads.ob0;
import com.google.android.gms.internal.ads.rg_2;
import com.google.android.gms.internal.ads.vf1;
import com.google.android.gms.internal.ads.yi;
import com.google.android.gms.internal.play_billing.o2_2;

/**
 * Runs one of several deferred calls, chosen by {@code type}.
 */
public final class LifecycleRunnable implements Runnable {

    public final int type;
    public final Object target;

    public LifecycleRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // Resets the client's connection state, logs the failure and reports it.
                com.android.billingclient.api.g_2 connection = (com.android.billingclient.api.g_2) target;
                com.android.billingclient.api.b_2 client = connection.c;
                // These two resets run before the result is reported, so anything reacting to
                // connection.c(result) sees the client already reset.
                com.android.billingclient.api.b_2.Z(client, 0);
                com.android.billingclient.api.b_2.v(client, null);
                // The logger returned by S is cast to DefaultBillingLogger, so any other
                // implementation there throws ClassCastException.
                BillingLogger logger = com.android.billingclient.api.b_2.S(client);
                com.android.billingclient.api.d_2 result = com.android.billingclient.api.i_2.k;
                o2_2 event = com.google.android.play.core.assetpacks.c_2.k1(24, 6, result);
                ((DefaultBillingLogger) logger).log(event);
                connection.c(result);
                return;
            }
            case 1:
                ((x6.q_2) target).k();
                break;
            case 2:
                ((a8.j_2) target).p();
                break;
            case 3:
                final rg_2 nativeAdLoader = (rg_2) target;
                // The flag is tested and set in one locked block, so only one run passes this
                // point at a time. A concurrent run that sees the flag set returns without calling
                // m.
                synchronized (rg_2.k(nativeAdLoader)) {
                    if (rg_2.p(nativeAdLoader)) {
                        return;
                    }
                    rg_2.l(nativeAdLoader, true);
                }
                // m runs outside the lock. An exception from it is passed to j(...).c along with
                // 2023 and -1 instead of propagating.
                try {
                    rg_2.m(nativeAdLoader);
                } catch (final Exception e) {
                    rg_2.j(nativeAdLoader).c(2023, -1L, e);
                }
                // The flag is cleared afterwards even when m threw, so a later run can proceed
                // again.
                synchronized (rg_2.k(nativeAdLoader)) {
                    rg_2.l(nativeAdLoader, false);
                }
                break;
            case 4:
                yi.b((yi) target);
                return;
            case 5:
                u6.t_2.A().f((ob0) target);
                return;
            case 6:
                ((vf1) target).b();
                return;
            case 7:
                ((i02) target).o();
                return;
            // Every type above 7, and every negative type, reaches this case.
            default:
                ((be3) target).q();
        }
    }
}
