/*
 * Parcelable that carries an enabled flag and two binder-based listeners across processes. The
 * constructor turns the first binder into an IAppEventListener straight away. The second binder is
 * stored raw and is wrapped only when its getter runs. writeToParcel writes the three values as
 * fields 1, 2 and 3, and AppEventParcelCreator passes them back to this constructor in the same
 * order, so field ids and argument order must stay aligned between the two classes.
 */
package app.ads.formats;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import adclient.AppEventListenerDescriptor;
import adclient.AppEventListenerProxy;
import adclient.IAppEventListener;
import app.collections.BuildersKt;
import com.google.android.gms.internal.ads.bu;
import com.google.android.gms.internal.ads.cu;
import com.google.android.gms.internal.ads.du;
import safeparcel.AbstractSafeParcelable;

@Deprecated
public final class AppEventParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AppEventParcel> CREATOR = new AppEventParcelCreator();
    private final boolean enabled;
    private final IAppEventListener appEventListener;
    private final IBinder shouldDelayListenerBinder;

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final IAppEventListener getAppEventListener() {
        return this.appEventListener;
    }

    /**
     * Returns null when no binder was given. A same-process implementation found by the descriptor
     * lookup is returned as is, while a remote binder gets a new bu wrapper on every call.
     */
    public final du getShouldDelayBannerRenderingListener() {
        IBinder iBinder = this.shouldDelayListenerBinder;
        if (iBinder == null) {
            return null;
        }

        int i = cu.c;
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IShouldDelayBannerRenderingListener");
        return (queryLocalInterface instanceof du) ? (du) queryLocalInterface : new bu(iBinder);
    }

    public AppEventParcel(boolean enabled, IBinder listenerBinder1, IBinder listenerBinder) {
        IAppEventListener iAppEventListener;
        this.enabled = enabled;
        // A null binder leaves the listener null. The descriptor lookup returns the local object
        // when the binder lives in this process, and otherwise a proxy forwards calls over the
        // binder.
        if (listenerBinder1 != null) {
            int i = AppEventListenerDescriptor.c;
            IInterface queryLocalInterface = listenerBinder1.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
            if (queryLocalInterface instanceof IAppEventListener) {
                iAppEventListener = (IAppEventListener) queryLocalInterface;
            } else {
                iAppEventListener = new AppEventListenerProxy(listenerBinder1);
            }
        } else {
            iAppEventListener = null;
        }
        this.appEventListener = iAppEventListener;
        this.shouldDelayListenerBinder = listenerBinder;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = BuildersKt.beginObjectHeader(parcel, 20293);
        BuildersKt.writeBoolean(parcel, 1, this.enabled);
        IInterface iInterface = this.appEventListener;
        // Writes the listener's underlying binder rather than the wrapper, or null when no
        // listener was set, so the reading side can wrap it again.
        BuildersKt.writeIBinder(parcel, 2, iInterface == null ? null : iInterface.asBinder());
        BuildersKt.writeIBinder(parcel, 3, this.shouldDelayListenerBinder);
        BuildersKt.finishObjectHeader(parcel, beginObjectHeader);
    }
}
