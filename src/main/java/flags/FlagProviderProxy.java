/*
 * Wraps a binder as a FlagProvider; all calls go through the inherited proxy base.
 */
package flags;

import android.os.IBinder;

import binder.FlagServiceProxyBase;

public final class FlagProviderProxy extends FlagServiceProxyBase implements FlagProvider {
    public FlagProviderProxy(IBinder iBinder) {
        super(iBinder);
    }
}
