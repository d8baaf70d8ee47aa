/*
 * Parcelable holding a flag for whether banner rendering should be delayed, together with an
 * optional listener binder. The binder is stored as received and is wrapped into a du only when
 * getShouldDelayBannerRenderingListener runs. writeToParcel stores the flag as field 1 and the
 * binder as field 2, which are the ids ShouldDelayBannerParcelCreator expects when it rebuilds the
 * object.
 */
package app.ads.formats;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import app.collections.BuildersKt;
import com.google.android.gms.internal.ads.bu;
import com.google.android.gms.internal.ads.cu;
import com.google.android.gms.internal.ads.du;
import safeparcel.AbstractSafeParcelable;

public final class ShouldDelayBannerParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ShouldDelayBannerParcel> CREATOR = new ShouldDelayBannerParcelCreator();
    private final boolean shouldDelayBannerRendering;
    private final IBinder listenerBinder;

    public final boolean getShouldDelayBannerRendering() {
        return this.shouldDelayBannerRendering;
    }

    /**
     * A null binder yields null. A local implementation is returned as is, while a remote binder
     * is wrapped in a new bu on each call, so two calls need not return the same object.
     */
    public final du getShouldDelayBannerRenderingListener() {
        IBinder iBinder = this.listenerBinder;
        if (iBinder == null) {
            return null;
        }

        int i = cu.c;
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IShouldDelayBannerRenderingListener");
        return (queryLocalInterface instanceof du) ? (du) queryLocalInterface : new bu(iBinder);
    }

    public ShouldDelayBannerParcel(boolean shouldDelayBannerRendering, IBinder listenerBinder) {
        this.shouldDelayBannerRendering = shouldDelayBannerRendering;
        this.listenerBinder = listenerBinder;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = BuildersKt.beginObjectHeader(parcel, 20293);
        BuildersKt.writeBoolean(parcel, 1, this.shouldDelayBannerRendering);
        BuildersKt.writeIBinder(parcel, 2, this.listenerBinder);
        BuildersKt.finishObjectHeader(parcel, beginObjectHeader);
    }
}
