/*
 * Holds the single navigation argument for the playlists screen, a PlaylistsViewModel.ShowType,
 * and rebuilds it from a Bundle under the key "showType". Equality, hashing and the text form all
 * depend only on that value, so two instances with the same show type are interchangeable.
 */
package com.quaberio.iptvstreamerpro.tv.ui.playlists;

import android.os.Bundle;
import android.os.Parcelable;

import static com.quaberio.iptvstreamerpro.utils.AppHelpers.hasArgument;
import androidx.navigation.NavArgs;

import com.quaberio.iptvstreamerpro.shared.viewmodel.PlaylistsViewModel;

import java.io.Serializable;

public final class PlaylistsFragmentArgs implements NavArgs {

    private final PlaylistsViewModel.ShowType showType;

    public PlaylistsFragmentArgs(PlaylistsViewModel.ShowType showType) {
        this.showType = showType;
    }

    public static final PlaylistsFragmentArgs fromBundle(Bundle bundle) {
        // A bundle without the key fails at once instead of yielding a value, because the argument
        // declares no default.
        if (!hasArgument(bundle, PlaylistsFragmentArgs.class, "showType")) {
            throw new IllegalArgumentException("Required argument \"showType\" is missing and does not have an android:defaultValue");
        }
        // The type check only confirms that the value could have been stored in a Bundle. When it
        // passes, the value is read and cast directly.
        if (Parcelable.class.isAssignableFrom(PlaylistsViewModel.ShowType.class) || Serializable.class.isAssignableFrom(PlaylistsViewModel.ShowType.class)) {
            PlaylistsViewModel.ShowType showType = (PlaylistsViewModel.ShowType) bundle.get("showType");
            if (showType != null) {
                return new PlaylistsFragmentArgs(showType);
            }
            throw new IllegalArgumentException("Argument \"showType\" is marked as non-null but was passed a null value.");
        }
        throw new UnsupportedOperationException(PlaylistsViewModel.ShowType.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
    }

    public final PlaylistsViewModel.ShowType getShowType() {
        return this.showType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof PlaylistsFragmentArgs) && this.showType == ((PlaylistsFragmentArgs) obj).showType;
    }

    @Override
    public final int hashCode() {
        // Relies on showType being non-null. fromBundle guarantees this, while the public
        // constructor stores whatever it is given.
        return this.showType.hashCode();
    }

    @Override
    public final String toString() {
        return "PlaylistsFragmentArgs(showType=" + this.showType + ")";
    }
}
