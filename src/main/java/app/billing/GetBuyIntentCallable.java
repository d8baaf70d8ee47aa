/*
 * Captures the arguments of one billing-client call so it can run later on an executor. call()
 * passes the stored API version, package name, sku and extras to O and returns its result. A
 * RemoteException propagates to whoever runs the Callable.
 */
package app.billing;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class GetBuyIntentCallable implements Callable {
    public final com.android.billingclient.api.b_2 billingClient;
    public final int apiVersion;
    public final String packageName;
    public final String sku;
    public final Bundle extras;

    public GetBuyIntentCallable(
            com.android.billingclient.api.b_2 facade,
            int apiVersion,
            String packageName,
            String sku,
            com.android.billingclient.api.c_2 checkedSku,
            Bundle extras) {
        this.billingClient = facade;
        this.apiVersion = apiVersion;
        this.packageName = packageName;
        this.sku = sku;
        this.extras = extras;
    }

    @Override
    public final Object call() throws RemoteException {
        return billingClient.O(apiVersion, packageName, sku, extras);
    }
}
