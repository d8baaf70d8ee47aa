package com.quaberio.iptvstreamerpro.mobile.activities;

import android.os.Bundle;

import androidx.lifecycle.c1_2;

/**
 * Base for PlayerActivity. Unlike the other bases, inject() passes the activity itself to the
 * injector.
 */
public abstract class InjectablePlayerActivity extends i.d_2
        implements df.b_2 {
    /**
     * volatile so the double-checked creation in onCreate and s() never hands another thread a
     * half-built object.
     */
    private volatile bf.a_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    public InjectablePlayerActivity() {
        super();
        // The listener is handed over in the constructor so it is in place before onCreate runs.
        E(new PlayerActivityContextListener(InjectablePlayerActivity.this));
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
    
    /**
     * The object from s() must implement PlayerActivityInjector, and this must be a
     * PlayerActivity, or a cast throws.
     */
    public final void inject() {
        if (!injected) {
            injected = true;
            ((PlayerActivityInjector) s()).inject((com.quaberio.iptvstreamerpro.mobile.activities.PlayerActivity) this);
        }
    }

    /**
     * Not final here, unlike the other bases, so an override must call super or the holder is
     * never released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }
}
