/*
 * Extends k3_2 with a weak reference and a ResultReceiver. The weak reference does not keep its
 * referent from being garbage-collected.
 */
package app.billing;

import android.os.ResultReceiver;

import com.google.android.gms.internal.play_billing.k3_2;

import java.lang.ref.WeakReference;

public final class WeakResultReceiverTask extends k3_2 {

    public final WeakReference weakRef;
    public final ResultReceiver receiver;

    public WeakResultReceiverTask(WeakReference weakRef, ResultReceiver task2) {
        this.weakRef = weakRef;
        this.receiver = task2;
    }
}
