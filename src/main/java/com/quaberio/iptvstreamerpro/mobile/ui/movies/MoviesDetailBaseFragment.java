/*
 * Hilt plumbing for the movie-detail fragment. It lazily builds one component manager, wraps the
 * host context so dependencies resolve against it, and injects the fragment once on whichever
 * onAttach runs first. getContext and onGetLayoutInflater hand out the wrapped context, and the
 * view-model factory is wrapped by Hilt's fragment factory.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.movies;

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
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class MoviesDetailBaseFragment extends TMDBAbstractFragment implements GeneratedComponentManager<Object> {
    private ContextWrapper componentContext;
    /**
     * Volatile, so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    /**
     * Both onAttach overloads can run during one attach, so this flag limits injection to a single
     * call.
     */
    private boolean injected = false;

    // Wraps the host context once so that injected dependencies resolve against it
    private void injectIfNeeded() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // An existing wrapper must point to this same activity. Reattaching to a different one
        // fails here, because retained fragments are not supported.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        // Injection casts this to MoviesDetailFragment, so only that subclass may extend this
        // base.
        if (!this.injected) {
            this.injected = true;
            ((MoviesDetailInjector) generatedComponent()).inject((MoviesDetailFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        if (!this.injected) {
            this.injected = true;
            ((MoviesDetailInjector) generatedComponent()).inject((MoviesDetailFragment) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning with the wrapped context lets views inflated by this fragment reach the same
        // component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // While detached, the fragment reports no context. If the fix flag read at wrap time is
        // disabled, the cached wrapper is returned instead.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        injectIfNeeded();
        return this.componentContext;
    }
}
