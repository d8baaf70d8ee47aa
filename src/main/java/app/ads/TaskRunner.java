/*
 * Runnable that performs one deferred call chosen by kind: 0 hands a result to an AdHost, 1 passes
 * a string to k0_2.h, 2 passes a consent result to a ConsentHandler, and any other kind passes a
 * c2_2 payload to d2_2.b. Target and payload are held untyped until run.
 */
package app.ads;

import com.google.android.gms.internal.ads.k0_2;
import com.google.android.gms.internal.ads.kk2;
import com.google.android.gms.internal.consent_sdk.zzg;
import com.google.android.play.core.assetpacks.c2_2;
import com.google.android.play.core.assetpacks.d2_2;

import consent.ConsentListener;
import consent.ConsentResult;

import ui.ConsentHandler;

/**
 * Runs one of several deferred calls on a target, chosen by kind.
 */
public final class TaskRunner implements Runnable {

    public final Object target;
    public final Object payload;
    public final int kind;

    public TaskRunner(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Casts are checked only here, so a target or payload of the wrong class for its kind
        // fails with ClassCastException at run time, not at construction.
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
              ((AdHost) target).handleResult((kk2)payload);
              return;
            case 1:
              ((k0_2) target).h((String) payload);
              return;
            case 2: {
              ConsentListener listener = (ConsentListener) target;
              // The target must be a ConsentHandler, not just any ConsentListener.
              ConsentResult result = ((zzg) payload).a();
              ((ConsentHandler) listener).onConsentResult(result);
              return;
            }
            default:
              ((d2_2) target).b((c2_2)payload);
              return;
        }
    }
}
