/*
 * Defers one billing-client call to an executor. A RemoteException from that call escapes to
 * whoever runs the Callable.
 */
package app.billing;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;

import java.util.concurrent.Callable;

/**
 * Calls the billing client's {@code Y(extras, activity, resultReceiver)} and returns nothing.
 */
public final class LaunchBillingFlowCallable implements Callable {

    public final com.android.billingclient.api.b_2 billingClient;
    public final Bundle extras;
    public final Activity activity;
    public final ResultReceiver resultReceiver;

    /**
     * The receiver is typed BillingResultReceiver here but is stored as a plain ResultReceiver.
     * Its onReceiveResult routing by type decides what happens when the result arrives.
     */
    public LaunchBillingFlowCallable(com.android.billingclient.api.b_2 work, Bundle pa,
                                     Activity activity, BillingResultReceiver dispatchReceiver
    ) {
        this.billingClient = work;
        this.extras = pa;
        this.activity = activity;
        this.resultReceiver = dispatchReceiver;
    }

    @Override
    public final Object call() throws RemoteException {
        billingClient.Y(extras, activity, resultReceiver);
        return null;
    }
}
