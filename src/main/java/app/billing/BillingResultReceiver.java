/*
 * Receives a result through Android's ResultReceiver and routes it by type. Type 0 turns the
 * bundle into a ResultCodeMessage for a listener. Every other type calls e(null) on its target.
 */
package app.billing;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public final class BillingResultReceiver extends ResultReceiver {

    public final int type;
    public final Object target;

    /**
     * The Handler goes to the superclass, which posts onReceiveResult to that Handler's thread.
     * handler is the object to notify and purchaseCallback selects the path.
     */
    public BillingResultReceiver(Handler dispatchPolicy, Object handler, int purchaseCallback) {
        super(dispatchPolicy);
        this.type = purchaseCallback;
        this.target = handler;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle bundle) {
        switch (type) {
            case 0: {
                com.revenuecat.purchases.google.a_2 listener = (com.revenuecat.purchases.google.a_2) target;
                ResultCodeMessage message;
                // A missing bundle still notifies the listener, with response code 0 and no token.
                if (bundle == null) {
                    int unused = com.google.android.gms.internal.play_billing.d_2.a;
                    message = new ResultCodeMessage(0, null);
                } else {
                    int unused = com.google.android.gms.internal.play_billing.d_2.a;
                    // Absent keys fall back to 0 for the code and null for the token, the same as
                    // the missing-bundle case.
                    int responseCode = bundle.getInt("IN_APP_MESSAGE_RESPONSE_CODE", 0);
                    String string = bundle.getString("IN_APP_MESSAGE_PURCHASE_TOKEN");
                    message = new ResultCodeMessage(responseCode, string);
                }
                listener.a(message);
                break;
            }
            default: {
                ((ka.j_2) target).e(null);
                break;
            }
        }
    }
}
