/*
 * Holds the single integer navigation argument "type" for the provider form screen. It is rebuilt
 * from a Bundle on arrival, and it compares, hashes and prints by that one value.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.provider;

import android.os.Bundle;

import static com.quaberio.iptvstreamerpro.utils.AppHelpers.hasArgument;

public final class ProvidersFormArgs implements androidx.navigation.NavArgs {
    private final int type;

    public ProvidersFormArgs(int type) {
        this.type = type;
    }

    public static final ProvidersFormArgs fromBundle(Bundle bundle) {
        // The key must be present; a missing key cannot fall back to a default.
        if (hasArgument(bundle, ProvidersFormArgs.class, "type")) {
            return new ProvidersFormArgs(bundle.getInt("type"));
        }
        // Fails fast rather than building args with a guessed type, so a navigation call that
        // omits "type" surfaces at once.
        throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ProvidersFormArgs) {
            // Equality uses only the type, which matches hashCode, so two args with the same type
            // are interchangeable in sets and maps.
            return this.type == ((ProvidersFormArgs) obj).type;
        }
        return false;
    }

    public final int getType() {
        return this.type;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.type);
    }

    @Override
    public final String toString() {
        return new StringBuilder("ProvidersFormArgs(type=").append(this.type).append(')').toString();
    }
}
