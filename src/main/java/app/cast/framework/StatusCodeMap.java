/*
 * Keeps the Map that e3_2.a builds from the given Bundle under one fixed key string. The map is
 * set once in the constructor, and no method returns it.
 */
package app.cast.framework;

import android.os.Bundle;

import com.google.android.gms.internal.cast.e3_2;

import java.util.Map;

public final class StatusCodeMap {
    private final Map statusCodeMap;

    public StatusCodeMap(Bundle bundle) {
        this.statusCodeMap = e3_2.a(bundle, "com.google.android.gms.cast.MAP_CAST_STATUS_CODES_TO_CAST_REASON_CODES");
    }
}
