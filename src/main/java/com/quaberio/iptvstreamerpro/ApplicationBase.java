package com.quaberio.iptvstreamerpro;

import android.app.Application;

/**
 * Application base that owns the component manager and injects the application in onCreate.
 */
public abstract class ApplicationBase extends Application implements df.b_2 {
    private final bf.d_2 componentManager = new bf.d_2(new bf.e_2() {});

    @Override
    public final Object s() {
        // Forwards to the component manager; onCreate casts the result to ApplicationComponent.
        return componentManager.s();
    }

    private boolean injected = false;

    @Override
    public void onCreate() {
        // The flag makes injection run at most once for this instance.
        if (!injected) {
            injected = true;
            ApplicationComponent component = (ApplicationComponent) s();
            // The component only injects MyApplication.
            MyApplication application = (MyApplication) this;
            // Injection happens before super.onCreate, so injected state is ready when the
            // platform callback proceeds.
            component.injectApplication();
        }
        super.onCreate();
    }
}
