/*
 * Makes one no-argument call on target, chosen by type, and returns its value. Type 0 calls a() on
 * a billing connection and yields null, and every type above 2 takes the wa2 path.
 */
package app.billing;

import android.content.pm.PackageManager;

import com.google.android.gms.internal.ads.ob0;
import com.google.android.gms.internal.ads.rt1;
import com.google.android.gms.internal.ads.wa2;

import java.util.concurrent.Callable;

public final class ValueSupplierCallable implements Callable {

    public final int type;
    public final Object target;

    public ValueSupplierCallable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object call() throws PackageManager.NameNotFoundException {
        return switch (type) {
            case 0 -> {
                ((com.android.billingclient.api.g_2) target).a();
                yield null;
            }
            case 1 -> ((ob0) target).d();
            case 2 -> ((rt1) target).c();
            default -> ((wa2) target).d();
        };
    }
}
