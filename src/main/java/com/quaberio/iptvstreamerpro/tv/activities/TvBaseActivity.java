/*
 * Base TV activity that wires Hilt injection by hand. The constructor registers a context listener
 * that calls injectOnce, which casts the lazily built activity component to the injector
 * interface. The component manager is created on first use by either onCreate or
 * generatedComponent, using double-checked locking on a volatile field. onCreate also fills an
 * invalid saved-state holder with default view-model extras, and onDestroy clears that holder.
 * Default view-model factories are routed through Hilt's activity factory.
 */
package com.quaberio.iptvstreamerpro.tv.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class TvBaseActivity extends FragmentActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that the unlocked null check sees a fully built manager once another thread has
     * set it.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set before injection runs, so a repeated context-available dispatch on this instance does
     * nothing.
     */
    private boolean injected = false;

    private SavedStateHandleHolder savedStateHandleHolder;


    public TvBaseActivity() {
        // The listener must be registered in the constructor so it is in place before the context
        // becomes available.
        addOnContextAvailableListener(new TvActivityCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            // Only runs when the Application is itself a component manager; otherwise the holder
            // stays null and onDestroy skips clearing it.
            if (componentManager == null) {
                synchronized (componentManagerLock) {
                    if (componentManager == null) {
                        componentManager = new ActivityComponentManager(this);
                    }
                }
            }
            savedStateHandleHolder = componentManager.getSavedStateHandleHolder();
            // An invalid holder receives this activity's default view-model creation extras.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the standard factory, so view models are created through Hilt's activity factory,
        // which falls back to the standard one.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void injectOnce() {
        if (!injected) {
            injected = true;
            TvActivityInjector injector = (TvActivityInjector) generatedComponent();
            // Every subclass must be a TvActivity; any other subclass throws ClassCastException
            // here, after injected is already set to true.
            TvActivity activity = (TvActivity) this;
            injector.injectTvActivity();
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null when onCreate did not take the component-manager branch.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
