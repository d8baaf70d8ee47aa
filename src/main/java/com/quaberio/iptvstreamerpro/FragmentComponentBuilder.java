package com.quaberio.iptvstreamerpro;

import androidx.compose.foundation.BackgroundKt;
import androidx.fragment.app.Fragment;

import java.util.Objects;

/**
 * Creates a fragment-scoped component under one activity, retained and singleton component chain.
 */
public final class FragmentComponentBuilder {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedComponent activityRetainedCImpl;
    private final ActivityComponentImpl activityCImpl;

    private Fragment fragment;

    public FragmentComponentBuilder(SingletonComponentImpl singletonCImpl,
                                     ActivityRetainedComponent activityRetainedCImpl, ActivityComponentImpl activityCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
    }

    /**
     * Rejects null at once. A null fragment reaches build only if this setter was never called.
     */
    public FragmentComponentBuilder setFragment(Fragment fragment) {
        Objects.requireNonNull(fragment);
        this.fragment = fragment;
        return this;
    }

    public FragmentComponent build() {
        // The fragment is only passed to BackgroundKt.r; it is not handed to the new component.
        BackgroundKt.r(Fragment.class, fragment);
        return new FragmentComponent(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
}
