/*
 * Reads a JSON array of entries, each naming a bundle key, a shared-preference key and a value
 * type, and copies each matching stored preference into a new Bundle. Invalid or empty specs yield
 * Bundle.EMPTY. Entries with missing keys, unknown types, unusable preference keys, absent values
 * or values of the wrong stored type are skipped silently.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.lf2;
import com.google.android.gms.internal.ads.re2;

import java.util.List;

import logging.AdLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a @link{android.os.Bundle} from shared preference values described by a JSON spec.
 */
public final class PreferenceBundleFactory {
    /**
     * Internal codes are the spec's type plus one, which leaves 0 free to mark an unsupported or
     * missing type.
     */
    private static final int INTERNAL_TYPE_UNKNOWN = 0;
    private static final int INTERNAL_TYPE_STRING = 1;
    private static final int INTERNAL_TYPE_NUMBER = 2;
    private static final int INTERNAL_TYPE_BOOLEAN = 3;
    public static Bundle fromJsonSpec(Context context, String spec) {
        JSONArray json = null;
        if (!TextUtils.isEmpty(spec)) {
            try {
                json = new JSONArray(spec);
            } catch (JSONException e) {
                AdLogger.error("JSON parsing error", e);
                json = null;
            }
        }
        if (json == null) {
            // Bundle.EMPTY is a shared unmodifiable bundle, so callers cannot add to the result in
            // this case.
            return Bundle.EMPTY;
        }
        Bundle bundle = new Bundle();
        for (int i = 0; i < json.length(); i++) {
            JSONObject prefsSpec = json.optJSONObject(i);
            String bundleKey = prefsSpec.optString("bk");
            String sharedPreferenceKey = prefsSpec.optString("sk");
            // A missing type defaults to -1 and counts as unknown. optString returns an empty
            // string for missing keys, which the check below rejects.
            int type = prefsSpec.optInt("type", -1);
            int internalType;
            if (type == 0) {
                internalType = INTERNAL_TYPE_STRING;
            } else if (type == 1) {
                internalType = INTERNAL_TYPE_NUMBER;
            } else if (type == 2) {
                internalType = INTERNAL_TYPE_BOOLEAN;
            } else {
                internalType = INTERNAL_TYPE_UNKNOWN;
            }
            if (!TextUtils.isEmpty(bundleKey) && !TextUtils.isEmpty(sharedPreferenceKey) && internalType != INTERNAL_TYPE_UNKNOWN) {
                // "file/key" reads from the named preferences file, a bare "key" from the default one.
                List<String> preferenceKey = lf2
                      .b(new re2('/'))
                      .c(sharedPreferenceKey);
                Object value = null;
                // Only one or two parts are usable; any other split, such as one with three parts,
                // leaves value null and skips the entry.
                if (preferenceKey.size() <= 2 && !preferenceKey.isEmpty()) {
                    // Mode 0 is MODE_PRIVATE. getAll returns values as stored, so the checks below
                    // go by the type the preference was written with, not by the spec.
                    value =
                        ((preferenceKey.size() == 1)
                            ? PreferenceManager.getDefaultSharedPreferences(context)
                            : context.getSharedPreferences(preferenceKey.get(0), 0))
                            .getAll()
                            .get(preferenceKey.get(preferenceKey.size() - 1));
                }
                // A type mismatch is dropped: for example, spec type 1 for a preference stored as
                // the String "5" adds nothing. A later entry with the same bundle key overwrites
                // an earlier one.
                if (value != null) {
                    switch (internalType) {
                        case INTERNAL_TYPE_STRING:
                            if (value instanceof String) {
                                bundle.putString(bundleKey, (String) value);
                            }
                            break;
                        case INTERNAL_TYPE_NUMBER:
                            // Integer, Long and Float, the numeric types SharedPreferences stores,
                            // are the only numbers accepted, and each keeps its own Bundle type.
                            if (value instanceof Integer) {
                                bundle.putInt(bundleKey, (Integer) value);
                            } else if (value instanceof Long) {
                                bundle.putLong(bundleKey, (Long) value);
                            } else if (value instanceof Float) {
                                bundle.putFloat(bundleKey, (Float) value);
                            }
                            break;
                        case INTERNAL_TYPE_BOOLEAN:
                            if (value instanceof Boolean) {
                                bundle.putBoolean(bundleKey, (Boolean) value);
                            }
                            break;
                    }
                }
            }
        }
        return bundle;
    }
}
