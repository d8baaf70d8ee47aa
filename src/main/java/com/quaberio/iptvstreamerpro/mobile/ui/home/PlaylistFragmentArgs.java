/*
 * Typed navigation arguments for the playlist screen. It carries one ShowType read from a Bundle
 * under the key "showType" and provides value equality, hashing and a readable string form.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.home;

import android.os.Bundle;
import android.os.Parcelable;

import static com.quaberio.iptvstreamerpro.utils.AppHelpers.hasArgument;
import androidx.navigation.NavArgs;

import com.quaberio.iptvstreamerpro.shared.viewmodel.PlaylistsViewModel.ShowType;

import java.io.Serializable;

public final class PlaylistFragmentArgs implements NavArgs {
    private final ShowType showType;

    public PlaylistFragmentArgs(ShowType showType) {
        this.showType = showType;
    }

    public static final PlaylistFragmentArgs fromBundle(Bundle bundle) {
        // Checks run in order. A missing key throws IllegalArgumentException. A ShowType that is
        // neither Parcelable nor Serializable throws UnsupportedOperationException. A stored null
        // throws IllegalArgumentException. So an instance returned from here always holds a
        // non-null ShowType.
        if (hasArgument(bundle, PlaylistFragmentArgs.class, "showType")) {
            if (Parcelable.class.isAssignableFrom(ShowType.class) || Serializable.class.isAssignableFrom(ShowType.class)) {
                ShowType showType = (ShowType) bundle.get("showType");
                if (showType != null) {
                    return new PlaylistFragmentArgs(showType);
                }
                throw new IllegalArgumentException("Argument \"showType\" is marked as non-null but was passed a null value.");
            }
            throw new UnsupportedOperationException(ShowType.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        throw new IllegalArgumentException("Required argument \"showType\" is missing and does not have an android:defaultValue");
    }

    public final ShowType getShowType() {
        return this.showType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof PlaylistFragmentArgs)) {
            return false;
        }
        // Compared with ==, so two instances are equal only when they hold the same ShowType
        // reference.
        return this.showType == ((PlaylistFragmentArgs) obj).showType;
    }

    @Override
    public final int hashCode() {
        // Uses the ShowType's own hash, which agrees with equals because equal instances share one
        // reference.
        return this.showType.hashCode();
    }

    @Override
    public final String toString() {
        // Produces text such as PlaylistFragmentArgs(showType=X), where X is the ShowType's
        // toString.
        StringBuilder sb2 = new StringBuilder("PlaylistFragmentArgs(showType=");
        sb2.append(this.showType);
        sb2.append(")");
        return sb2.toString();
    }
}
