package com.quaberio.iptvstreamerpro;

import androidx.compose.foundation.BackgroundKt;

/**
 * Builds the retained component that outlives configuration changes of one activity.
 */
public final class ActivityRetainedComponentBuilder {
    private final SingletonComponentImpl singletonCImpl;

    private bf.g_2 savedStateHandleHolder;

    public ActivityRetainedComponentBuilder(SingletonComponentImpl singletonCImpl) {
        this.singletonCImpl = singletonCImpl;
    }

    /**
     * Unlike the activity and fragment setters, this one accepts null without throwing.
     */
    public ActivityRetainedComponentBuilder setSavedStateHandleHolder(bf.g_2 savedStateHandleHolder) {
        this.savedStateHandleHolder = savedStateHandleHolder;
        return this;
    }

    public ActivityRetainedComponent build() {
        // The holder is only passed to BackgroundKt.r; the new component is built from the
        // singleton alone.
        BackgroundKt.r(bf.g_2.class, savedStateHandleHolder);
        return new ActivityRetainedComponent(singletonCImpl);
    }
}
