/*
 * Pairs a Context with a PurchasesBroadcastReceiver that the constructor creates with a
 * back-reference to this manager. register subscribes that receiver to the PURCHASES_UPDATED and
 * ALTERNATIVE_BILLING actions. unregister removes it using the same stored Context, so both calls
 * act on the one receiver built at construction.
 */
package app.billing;

import android.content.Context;
import android.content.IntentFilter;

public final class BillingBroadcastManager {
    private final Context context;
    private final PurchasesBroadcastReceiver receiver;

    public static Context getContext(BillingBroadcastManager manager) {
        return manager.context;
    }

    public static PurchasesBroadcastReceiver getReceiver(BillingBroadcastManager manager) {
        return manager.receiver;
    }

    public BillingBroadcastManager(
            Context context,
            PurchasesUpdatedListener listener,
            ReceiverListener localListener)
    {
        this.context = context;
        // The receiver gets this manager plus both listeners. The two-argument constructor below
        // passes no PurchasesUpdatedListener, so getListener reads whatever the receiver holds in
        // that case.
        this.receiver = new PurchasesBroadcastReceiver(this, listener, localListener);
    }

    public BillingBroadcastManager(Context context, ReceiverListener localListener) {
        this.context = context;
        this.receiver = new PurchasesBroadcastReceiver(this, localListener);
    }

    public final PurchasesUpdatedListener getListener() {
        return PurchasesBroadcastReceiver.getListener(this.receiver);
    }

    // Reads the receiver's static state and checks that the receiver is set.
    public final void release() {
        PurchasesBroadcastReceiver receiver = this.receiver;
        int state = PurchasesBroadcastReceiver.receiverState;
        receiver.getClass();
    }

    public final void register() {
        // The filter ends up matching two actions: this one and the one added below. Registration
        // uses the stored context, not the application context fetched on the next line.
        IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        Context ctx = this.context.getApplicationContext();
        ctx.getPackageName();
        intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
        this.receiver.register(this.context, intentFilter);
    }

    public final void unregister() {
        this.receiver.unregister(this.context);
    }

}
