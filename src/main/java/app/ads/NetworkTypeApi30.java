/*
 * Network-type lookup that reports 0 when the tp.F7 flag is on and otherwise defers to the
 * inherited lookup.
 */
package app.ads;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.google.android.gms.internal.ads.hp;
import com.google.android.gms.internal.ads.tp;

import config.AdConfig;

/** Network type lookup for API 30 that a flag can turn off. */
@TargetApi(Build.VERSION_CODES.R)
public final class NetworkTypeApi30 extends SignalCollectorApi28 {

    @Override
    public final int getNetworkType(Context context) {
        hp flag = tp.F7;
        // When the flag is on, no platform query is made at all.
        if (((Boolean) AdConfig.flags().get(flag)).booleanValue()) {
            return 0;
        }
        return super.getNetworkType(context);
    }
}
