/*
 * Decodes incoming connection-controller transactions into Cast application operations on the
 * session of the SessionHolder subclass. For codes 1 to 3, the arguments are read first. Then,
 * only when the session has an API client, a TaskRequest is built with an operation and a feature
 * id and submitted through the client's k method. Codes 1 and 2 also attach a callback that
 * receives the holder. Code 4 passes an int from the parcel to CastSession.setVolume, code 5
 * returns the version, and every handled code writes a no-exception marker.
 */
package app.cast.framework;

import android.os.Parcel;

import app.connect.TaskRequest;
import castapi.ApiClient;
import castapi.CastClient;
import castapi.JoinApplicationOp;
import castapi.LaunchApplicationOp;
import castapi.LaunchOptions;
import castapi.StopApplicationOp;
import com.google.android.gms.internal.cast.f0_2;
import com.google.android.gms.internal.cast.n_2;

public abstract class ConnectionControllerStub extends n_2 {
    public ConnectionControllerStub() {
        super("com.google.android.gms.cast.framework.ICastConnectionController");
    }

    @Override
    public final boolean t(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            String readString = data.readString();
            String readString2 = data.readString();
            f0_2.b(data);
            // The cast requires the concrete subclass to be a SessionHolder; otherwise a
            // ClassCastException is thrown.
            SessionHolder holder = (SessionHolder) this;
            CastSession session = holder.session;
            // Without an API client the join is dropped, yet the caller still gets a normal
            // no-exception reply at the end.
            if (CastSession.getApiClient(session) != null) {
                ApiClient apiClient = CastSession.getApiClient(session);
                TaskRequest.Builder builder = new TaskRequest.Builder<>();
                CastClient castClient;
                builder.setOperation(new JoinApplicationOp(castClient = (CastClient) apiClient, readString, readString2));
                builder.setFeatureId(8407);
                // The join operation takes the two strings read above in order, and its callback
                // is handed the holder.
                castClient.k(1, builder.build()).b(new JoinApplicationCallback(holder));
            }
        } else if (code == 2) {
            String readString3 = data.readString();
            LaunchOptions options = (LaunchOptions) f0_2.a(data, LaunchOptions.CREATOR);
            f0_2.b(data);
            SessionHolder holder2 = (SessionHolder) this;
            CastSession session2 = holder2.session;
            if (CastSession.getApiClient(session2) != null) {
                ApiClient apiClient2 = CastSession.getApiClient(session2);
                TaskRequest.Builder builder2 = new TaskRequest.Builder<>();
                com.google.android.gms.common.api.b_2 castApi;
                builder2.setOperation(new LaunchApplicationOp(castApi = (CastClient) apiClient2, readString3, options));
                builder2.setFeatureId(8406);
                castApi.k(1, builder2.build()).b(new LaunchApplicationCallback(holder2));
            }
        } else if (code == 3) {
            String readString4 = data.readString();
            f0_2.b(data);
            CastSession session3 = ((SessionHolder) this).session;
            if (CastSession.getApiClient(session3) != null) {
                ApiClient apiClient3 = CastSession.getApiClient(session3);
                TaskRequest.Builder builder3 = new TaskRequest.Builder<>();
                // Stop attaches no callback, so nothing here observes the result of the submitted
                // request.
                builder3.setOperation(new StopApplicationOp((CastClient) apiClient3, readString4));
                builder3.setFeatureId(8409);
                ((CastClient) apiClient3).k(1, builder3.build());
            }
        } else if (code == 4) {
            int readInt = data.readInt();
            f0_2.b(data);
            CastSession.setVolume(((SessionHolder) this).session, readInt);
        } else if (code != 5) {
            return false;
        } else {
            // reports the client library version
            reply.writeNoException();
            reply.writeInt(12451000);
            return true;
        }
        // Codes 1 to 4 all reach this shared reply, while code 5 has already returned after
        // writing its own.
        reply.writeNoException();
        return true;
    }
}
