/*
 * Holds the application context module and builds SingletonComponentImpl from it; ApplicationBase
 * sets the module first, and build fails when it was never set.
 */
package com.quaberio.iptvstreamerpro;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;

public final class SingletonComponentBuilder {
    private ApplicationContextModule applicationContextModule;

    public void setApplicationContextModule(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
    }

    public SingletonComponentImpl build() {
        Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
        return new SingletonComponentImpl(applicationContextModule);
    }
}
