/*
 * Creates the singleton component lazily through the component manager, whose supplier builds it
 * with a context module wrapping this application. onCreate injects the application once, before
 * super.onCreate runs.
 */
package com.quaberio.iptvstreamerpro;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ApplicationBase extends Application implements GeneratedComponentManager<Object> {
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(() -> {
        SingletonComponentBuilder builder = new SingletonComponentBuilder();
        builder.setApplicationContextModule(new ApplicationContextModule(ApplicationBase.this));
        return builder.build();
    });

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    private boolean injected = false;

    @Override
    public void onCreate() {
        // The flag limits injection to one run even if onCreate is called again.
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the built component does not implement
            // ApplicationComponent.
            ApplicationComponent component = (ApplicationComponent) generatedComponent();
            // The component only injects MyApplication.
            MyApplication application = (MyApplication) this;
            component.injectMyApplication();
        }
        super.onCreate();
    }
}
