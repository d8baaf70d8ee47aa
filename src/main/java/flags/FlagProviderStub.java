/*
 * Turns an IBinder into a FlagProvider: null gives null, an object registered in this process
 * under the descriptor string is returned directly, and anything else is wrapped in a proxy.
 */
package flags;

import android.os.IBinder;
import android.os.IInterface;

import binder.FlagServiceStubBase;

public abstract class FlagProviderStub extends FlagServiceStubBase implements FlagProvider {
    public static FlagProvider asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // Android returns a local object here only when the binder lives in this process, which
        // lets those calls skip IPC.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.flags.IFlagProvider");
        if (queryLocalInterface instanceof FlagProvider) {
            return (FlagProvider) queryLocalInterface;
        }
        return new FlagProviderProxy(iBinder);
    }
}
