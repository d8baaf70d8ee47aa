package com.quaberio.iptvstreamerpro.mobile.activities;

import android.os.Bundle;

import androidx.lifecycle.c1_2;

/**
 * Base for MainActivity. It sets up injection from the constructor and keeps one lazily built
 * bf.a_2 per instance.
 */
public abstract class InjectableMainActivity extends i.d_2
        implements df.b_2 {
    /**
     * volatile so the double-checked creation in onCreate and s() never hands another thread a
     * half-built object.
     */
    private volatile bf.a_2 componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Guards inject() so its body runs at most once per instance.
     */
    private boolean injected = false;

    public InjectableMainActivity() {
        super();
        // The listener is handed over in the constructor so it is in place before onCreate runs.
        E(new MainActivityContextListener(InjectableMainActivity.this));
    }

    private bf.g_2 savedStateHandleHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only when the application implements df.b_2; otherwise savedStateHandleHolder
        // stays null and onDestroy skips it.
        if (getApplication() instanceof df.b_2) {
            if (componentManager == null) {
                synchronized (componentManagerLock) {
                    if (componentManager == null) {
                        componentManager = new bf.a_2(this);
                    }
                }
            }
            savedStateHandleHolder = componentManager.b();
            if (savedStateHandleHolder.b()) {
                savedStateHandleHolder.c((i2.d_2) C());
            }
        }
    }

    @Override
    public final Object s() {
        // Same lazy creation as in onCreate, but this path runs whatever the application type.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new bf.a_2(this);
                }
            }
        }
        return componentManager.s();
    }

    @Override
    public final c1_2.b_2 B() {
        return af.a_2.a(this, super.B());
    }
    
    public final void inject() {
        if (!injected) {
            injected = true;
            // The object from s() must implement MainActivityInjector or this cast throws.
            MainActivityInjector injector = (MainActivityInjector) s();
            // Fails fast when this base is not a MainActivity.
            MainActivity activity = (MainActivity) this;
            injector.injectMainActivity();
        }
    }

    @Override
    public final void onDestroy() {
        // super.onDestroy() runs first, then the holder is released only if onCreate set it.
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }
}
