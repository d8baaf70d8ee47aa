/*
 * Runnable that holds a target, an argument and a type code, and on run casts both to the types
 * that code selects and invokes a single action. Type 0 applies a session ID to a
 * CastDeviceController; the other codes send the argument to unrelated targets.
 */
package cast;

import com.google.android.gms.internal.ads.kb1;
import com.google.android.gms.internal.ads.mb1;
import com.google.android.gms.internal.ads.qv0;

import app.ads.i1_2;

public final class EventRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public EventRunnable(Object target, int type, Object argument) {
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
            // Type 0 is the one the two-argument constructor sets.
            case 0:
                CastDeviceController.applySessionId((CastDeviceController) target, (SessionIdParcel) argument);
                return;
            case 1:
                qv0 emitter = (qv0) target;
                // Anything the emitter throws is reported to two loggers and then swallowed, so
                // run still returns normally.
                try {
                    emitter.d_4(argument);
                    return;
                } catch (Throwable throwable) {
                    u6.t_2.q().v("EventEmitter.notify", throwable);
                    i1_2.l("Event emitter exception.", throwable);
                    return;
                }
            case 2:
                mb1.j(((kb1) target).c, (String) argument);
                return;
            // Every type other than 0, 1 and 2 takes this branch.
            default:
                ((com.google.android.gms.internal.consent_sdk.v_2) target)
                        .a((com.google.android.gms.internal.consent_sdk.t_2) argument);
                return;
        }
    }

    /**
     * Shortcut that fixes the type at 0, so run applies the session ID to the controller.
     */
    public EventRunnable(CastDeviceController controller, SessionIdParcel sessionIdParcel) {
        this.type = 0;
        this.target = controller;
        this.argument = sessionIdParcel;
    }
}
