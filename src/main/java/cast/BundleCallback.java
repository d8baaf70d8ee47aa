/*
 * Callback interface for receiving a Bundle delivered over a binder connection.
 */
package cast;

import android.os.Bundle;
import android.os.IInterface;

public interface BundleCallback extends IInterface {
    void onBundleReceived(Bundle bundle);
}
