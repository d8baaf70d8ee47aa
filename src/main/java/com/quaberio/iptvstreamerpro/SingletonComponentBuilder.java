package com.quaberio.iptvstreamerpro;

import androidx.compose.foundation.BackgroundKt;

/**
 * Holds the application context module until build creates the singleton component.
 */
public final class SingletonComponentBuilder {
    private cf.a_2 applicationContextModule;

    /**
     * Unlike the other builders' setters, this one returns nothing, so calls cannot be chained.
     */
    public void setApplicationContextModule(cf.a_2 applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
    }

    public SingletonComponentImpl build() {
        BackgroundKt.r(cf.a_2.class, applicationContextModule);
        return new SingletonComponentImpl(applicationContextModule);
    }
}
