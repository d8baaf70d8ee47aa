/*
 * A navigation direction from the provider import screen to the provider form. It carries a fixed
 * action id and packs the provider type into a Bundle that ProvidersFormArgs.fromBundle reads back
 * on the other side.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.provider;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.quaberio.iptvstreamerpro.R;

public final class ProvidersImportToFormAction implements NavDirections {
    private final int actionId;
    private final int type;

    public ProvidersImportToFormAction(int type) {
        this.type = type;
        // The action id is the same for every instance; only the type varies.
        this.actionId = R.id.action_providersImportFragment_to_providersForm;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The key "type" must match the key ProvidersFormArgs.fromBundle looks up, or the form
        // screen throws for a missing argument.
        bundle.putInt("type", this.type);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ProvidersImportToFormAction) {
            // The action id is constant for this class, so equality only needs the type; hashCode
            // follows the same rule.
            return this.type == ((ProvidersImportToFormAction) obj).type;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.type);
    }

    @Override
    public final String toString() {
        return new StringBuilder("ActionProvidersImportFragmentToProvidersForm(type=").append(this.type).append(')').toString();
    }
}
