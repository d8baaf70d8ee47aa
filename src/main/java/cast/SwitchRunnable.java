/*
 * Runnable that holds a target, an argument and a type code, and on run performs the single action
 * that code selects. Type 0, set by the two-argument constructor, applies application metadata to
 * a CastDeviceController; type 1 and every other value send the argument to unrelated targets.
 */
package cast;

import com.google.android.gms.internal.ads.c53;
import com.google.android.gms.internal.ads.q12;
import com.google.android.gms.internal.ads.r12;

import v6.n2_2;

public final class SwitchRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public SwitchRunnable(Object target, int type, Object argument) {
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
                CastDeviceController.applyApplicationMetadata((CastDeviceController) target, (ApplicationMetadata) argument);
                return;
            case 1:
                ((com.google.android.gms.internal.ads.k0_2) target).k((c53) argument);
                return;
            // Every type other than 0 and 1 takes this branch.
            default:
                r12.d(((q12) target).q).P((n2_2) argument);
                return;
        }
    }

    /**
     * Fixes the type at 0, so run applies the metadata to the controller.
     */
    public SwitchRunnable(CastDeviceController controller, ApplicationMetadata applicationMetadata) {
        this.type = 0;
        this.target = controller;
        this.argument = applicationMetadata;
    }
}
