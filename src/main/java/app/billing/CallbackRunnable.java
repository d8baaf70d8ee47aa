/*
 * Runs one of five deferred calls selected by the type code, casting target and argument to the
 * types that branch expects. The two-argument constructor fixes type 2, which puts a bd_2 into the
 * queue obtained from a qc_2. Every other branch passes the argument to one method on the target.
 */
package app.billing;

import com.google.android.gms.internal.ads.bd_2;
import com.google.android.gms.internal.ads.c53;
import com.google.android.gms.internal.ads.j93;
import com.google.android.gms.internal.ads.ny;
import com.google.android.gms.internal.ads.qc_2;

import adclient.ClientEvent;
import handlers.ClientEventHandler;

public final class CallbackRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    /**
     * The roles are swapped here: the item becomes target and the queue owner becomes argument,
     * matching how case 2 casts them.
     */
    public CallbackRunnable(qc_2 queueOwner, bd_2 item) {
        this.type = 2;
        this.target = item;
        this.argument = queueOwner;
    }

    public CallbackRunnable(Object target, int type, Object argument) {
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
                ((com.android.billingclient.api.b_2) target).y((com.revenuecat.purchases.google.usecase.a_2) argument);
                break;
            case 1:
                ((ClientEventHandler) target).handle((ClientEvent) argument);
                break;
            case 2:
                try {
                    qc_2.a((qc_2) argument).put((bd_2) target);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so later code on this thread can still see the
                    // interrupt. The item is not queued in that case.
                    Thread.currentThread().interrupt();
                }
                break;
            case 3:
                ((ny) target).z((String) argument);
                break;
            default:
                ((j93) target).q(((c53) argument));
                break;
        }
    }
}
