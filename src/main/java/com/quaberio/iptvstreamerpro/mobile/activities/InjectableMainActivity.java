package com.quaberio.iptvstreamerpro.mobile.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for MainActivity. It sets up injection from the constructor and keeps one lazily built
 * ActivityComponentManager per instance.
 */
public abstract class InjectableMainActivity extends AppCompatActivity
        implements GeneratedComponentManager<Object> {
    /**
     * volatile so the double-checked creation in onCreate and generatedComponent() never hands another thread a
     * half-built object.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Guards inject() so its body runs at most once per instance.
     */
    private boolean injected = false;

    public InjectableMainActivity() {
        super();
        // The listener is handed over in the constructor so it is in place before onCreate runs.
        addOnContextAvailableListener(new MainActivityContextListener(InjectableMainActivity.this));
    }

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
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        // Same lazy creation as in onCreate, but this path runs whatever the application type.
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
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
    
    public final void inject() {
        if (!injected) {
            injected = true;
            // The object from generatedComponent() must implement MainActivityInjector or this cast throws.
            MainActivityInjector injector = (MainActivityInjector) generatedComponent();
            // Fails fast when this base is not a MainActivity.
            MainActivity activity = (MainActivity) this;
            injector.injectMainActivity();
        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy() runs first, then the holder is released only if onCreate set it.
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
