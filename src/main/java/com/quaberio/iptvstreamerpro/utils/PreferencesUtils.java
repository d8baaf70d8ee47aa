/*
 * Opens the app's shared preferences file, named by a string resource, in private mode (0). A null
 * context yields null instead of throwing.
 */
package com.quaberio.iptvstreamerpro.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaberio.iptvstreamerpro.R;

public final class PreferencesUtils {

    public static SharedPreferences getAppPreferences(Context context) {
        if (context != null) {
            return context.getSharedPreferences(context.getString(R.string.shared_preferences), 0);
        }
        return null;
    }
}
