/*
 * Builds a FragmentComponent from the singleton, retained and activity components fixed at
 * construction. The fragment must be set before build, and each build returns a new component.
 */
package com.quaberio.iptvstreamerpro;

import androidx.fragment.app.Fragment;

import dagger.internal.Preconditions;

import java.util.Objects;

public final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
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

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
        // A null fragment fails here with NullPointerException; an unset one fails only in build.
        Objects.requireNonNull(fragment);
        this.fragment = fragment;
        return this;
    }

    @Override
    public FragmentComponent build() {
        // The fragment is only checked; it is not handed to the new component.
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        // The three parents are passed as references, so the new component works with the same
        // instances as this builder.
        return new FragmentComponent(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
}
