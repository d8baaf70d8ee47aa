/*
 * Adapts a builder-supplied remote call into a ListenerCall. The feature list, flag and int go to
 * the superclass, and invoke passes the client and task source on to the builder's remote call.
 */
package app.connect;

import app.core.FeatureInfo;
import app.tasks.TaskCompletionSource;

public final class CallbackRequest extends ListenerCall {
    public final ListenerCall.Builder callback;

    public CallbackRequest(ListenerCall.Builder builder, FeatureInfo[] features, boolean z, int i) {
        super(features, z, i);
        this.callback = builder;
    }

    @Override
    public final void invoke(com.google.android.gms.common.api.a_2.e_2 client, TaskCompletionSource taskCompletionSource) {
        ListenerCall.Builder.getRemoteCall(this.callback).accept(client, taskCompletionSource);
    }
}
