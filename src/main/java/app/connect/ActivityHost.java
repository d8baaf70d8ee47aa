/*
 * Lets callers reach a hosting activity and launch intents for a result through it.
 */
package app.connect;

import android.app.Activity;
import android.content.Intent;

public interface ActivityHost {

    /**
     * Returns the hosting activity.
     */
    Activity getActivity();

    void startActivityForResult(Intent intent, int requestCode);
}
