package com.quaberio.iptvstreamerpro.mobile.ui.downloads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import com.quaberio.iptvstreamerpro.mobile.ui.listdetail.DetailFragment;

/**
 * Base for DownloadedEpisodesFragment that sets up its component context and injection. This class
 * casts itself to DownloadedEpisodesFragment, so only that subclass may extend it.
 */
public abstract class DownloadedEpisodesBaseFragment extends DetailFragment implements GeneratedComponentManager<Object> {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper contextWrapper = componentContext;
        // The condition holds only when componentContext is still unset or the activity it wraps is this
        // activity. The message covers a repeated attach with another context.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureComponentContext();
        // Both onAttach overloads can run. The flag keeps inject to one call per instance.
        if (!injected) {
            injected = true;
            DownloadedEpisodesInjector injector = (DownloadedEpisodesInjector) generatedComponent();
            injector.inject((DownloadedEpisodesFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        if (!injected) {
            injected = true;
            DownloadedEpisodesInjector injector = (DownloadedEpisodesInjector) generatedComponent();
            injector.inject((DownloadedEpisodesFragment) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: volatile plus the lock means componentManager is built at most
        // once and is fully built when other threads see it.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void ensureComponentContext() {
        // Runs once. The context wrapper and disableGetContextFix are set together from the same
        // super.getContext().
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // cloneInContext leaves the inflater from super unchanged and returns a copy wrapped in
        // Hilt's fragment context wrapper.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null when super.getContext() is null and disableGetContextFix is false. Otherwise
        // returns the wrapper, creating it if needed.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }
}
