/*
 * Collects the activity that an activity-scoped component needs, then builds ActivityComponentImpl
 * from it together with the singleton and retained components given at construction. Callers must
 * set the activity before calling build.
 */
package com.quaberio.iptvstreamerpro;

import android.app.Activity;

import dagger.internal.Preconditions;

import java.util.Objects;

public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private final SingletonComponentImpl singletonCImpl;
    private final ActivityRetainedComponent activityRetainedCImpl;
    private Activity activity;

    public ActivityComponentBuilder(SingletonComponentImpl singletonCImpl, ActivityRetainedComponent activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        // A null activity fails here with NullPointerException, while an activity never set fails
        // only when build runs.
        Objects.requireNonNull(activity);
        this.activity = activity;
        return this;
    }

    @Override
    public ActivityComponentImpl build() {
        // The activity is checked before the component is built.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityComponentImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
}
