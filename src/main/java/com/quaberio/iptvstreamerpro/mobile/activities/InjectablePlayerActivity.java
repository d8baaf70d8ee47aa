/*
 * Base activity that runs Hilt field injection for PlayerActivity. The constructor registers a
 * context listener that calls inject() once the context is available. inject() casts the generated
 * component to PlayerActivityInjector and passes this activity to it. generatedComponent() and
 * onCreate share one lazily created ActivityComponentManager guarded by a lock. onCreate takes
 * that manager's SavedStateHandleHolder, and onDestroy clears it.
 */
package com.quaberio.iptvstreamerpro.mobile.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectablePlayerActivity extends AppCompatActivity
        implements GeneratedComponentManager<Object> {
    /**
     * volatile so the double-checked creation in onCreate and generatedComponent() never hands another thread a
     * half-built object.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set before the injection call, so inject() does its work at most once per instance even when
     * the listener fires again.
     */
    private boolean injected = false;

    public InjectablePlayerActivity() {
        super();
        // Registered here so injection is wired up before any lifecycle callback can use injected
        // fields.
        addOnContextAvailableListener(new PlayerActivityContextListener(InjectablePlayerActivity.this));
    }

    /**
     * Assigned only in onCreate, and only when the application implements
     * GeneratedComponentManager; otherwise it stays null.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only when the application implements GeneratedComponentManager; otherwise savedStateHandleHolder
        // stays null and onDestroy skips it.
        if (getApplication() instanceof GeneratedComponentManager) {
            if (componentManager == null) {
                synchronized (componentManagerLock) {
                    if (componentManager == null) {
                        componentManager = new ActivityComponentManager(this);
                    }
                }
            }
            savedStateHandleHolder = componentManager.getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                // An invalid holder is given this activity's default ViewModel creation extras
                // before anything reads from it.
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
        // Wraps the framework's default factory with Hilt's activity factory, so ViewModels
        // requested from this activity are created through Hilt.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
    
    /**
     * The object from generatedComponent() must implement PlayerActivityInjector, and this must be a
     * PlayerActivity, or a cast throws.
     */
    public final void inject() {
        if (!injected) {
            injected = true;
            ((PlayerActivityInjector) generatedComponent()).inject((com.quaberio.iptvstreamerpro.mobile.activities.PlayerActivity) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            // Clears the holder obtained in onCreate when the activity is destroyed.
            savedStateHandleHolder.clear();
        }
    }
}
