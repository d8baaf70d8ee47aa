/*
 * Receives binder transactions for the bundle callback interface descriptor and turns the single
 * supported call into an onBundleReceived invocation on the subclass.
 */
package cast;

import android.os.Bundle;
import android.os.Parcel;

public abstract class BundleCallbackStub extends com.google.android.gms.internal.cast.n_2 implements BundleCallback {
    public BundleCallbackStub() {
        super("com.google.android.gms.cast.internal.IBundleCallback");
    }

    @Override // com.google.android.gms.internal.cast.n_2
    public final boolean t(int i, Parcel parcel, Parcel parcel2) {
        // Only transaction code 1 is handled; any other code returns false without reading the
        // parcel.
        if (i != 1) {
            return false;
        }
        Bundle bundle = (Bundle) com.google.android.gms.internal.cast.f0_2.a(parcel, Bundle.CREATOR);
        com.google.android.gms.internal.cast.f0_2.b(parcel);
        onBundleReceived(bundle);
        return true;
    }
}
