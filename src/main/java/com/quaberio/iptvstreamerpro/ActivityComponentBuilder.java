package com.quaberio.iptvstreamerpro;

import android.app.Activity;

import androidx.compose.foundation.BackgroundKt;

import java.util.Objects;

/**
 * Creates one activity-scoped component that shares the singleton and retained components it was
 * given.
 */
public final class ActivityComponentBuilder {
    private final SingletonComponentImpl singletonCImpl;
    private final ActivityRetainedComponent activityRetainedCImpl;
    private Activity activity;

    public ActivityComponentBuilder(SingletonComponentImpl singletonCImpl, ActivityRetainedComponent activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Rejects null at once, so build can only see a null activity if this setter was never called.
     */
    public ActivityComponentBuilder setActivity(Activity activity) {
        Objects.requireNonNull(activity);
        this.activity = activity;
        return this;
    }

    public ActivityComponentImpl build() {
        // The activity and its class are passed to BackgroundKt.r before the component is built.
        BackgroundKt.r(Activity.class, activity);
        return new ActivityComponentImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
}
