/*
 * Base fragment that wires dependency injection through Hilt for the series episodes screen. On
 * attach it lazily builds a component context wrapping the host context, then injects once through
 * the generated component. getContext and the layout inflater return that wrapped context, so
 * views and view models created by the fragment resolve through the component.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.series;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.quaberio.iptvstreamerpro.mobile.ui.tmdb.TMDBAbstractFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class InjectableTMDBFragment extends TMDBAbstractFragment implements GeneratedComponentManagerHolder {
    /**
     * Wrapper around the host context; created on first attach and reused afterwards.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile so the double-checked lazy creation in componentManager publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * When true, getContext returns the wrapper even after the fragment's own context is gone.
     */
    private boolean disableGetContextFix;
    /**
     * Guards injection so re-attaching the same fragment does not inject a second time.
     */
    private boolean injected = false;

    /**
     * Creates the wrapper only once; later calls keep the first one, which is why onAttach checks
     * that the activity has not changed.
     */
    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean sameActivity = true;
        // A wrapper already exists and points at a different activity, meaning the fragment was
        // retained across hosts; this is rejected below.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        // Injection casts this to SerieEpisodesFragment, so only that subclass can reach this
        // point without a ClassCastException.
        if (!this.injected) {
            this.injected = true;
            ((SerieEpisodesInjector) generatedComponent()).inject((SerieEpisodesFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Same ensure-then-inject order as the Activity overload, but without the same-activity
        // check.
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((SerieEpisodesInjector) generatedComponent()).inject((SerieEpisodesFragment) this);
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // First check skips the lock once the manager exists; the second check inside the lock
        // stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a component-aware context so inflated views can reach the
        // fragment's injection scope.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        // When the fragment is detached and the fix is not disabled, this mirrors the platform by
        // returning null instead of a stale wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models created for this fragment go through Hilt's
        // factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
