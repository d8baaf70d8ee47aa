/*
 * Builds a ViewModelComponent for the singleton and retained components fixed at construction.
 * Callers must set both the saved-state handle and the view-model lifecycle before build, and each
 * build returns a new component.
 */
package com.quaberio.iptvstreamerpro;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.internal.Preconditions;

public final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedComponent activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    public ViewModelComponentBuilder(SingletonComponentImpl singletonCImpl,
                                      ActivityRetainedComponent activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
        // Stores the value without a null check; a null handle is rejected only when build runs.
        this.savedStateHandle = savedStateHandle;
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        // As with the handle, a null lifecycle is caught only in build.
        this.viewModelLifecycle = viewModelLifecycle;
        return this;
    }

    @Override
    public ViewModelComponent build() {
        // Both values are only checked; neither is handed to the new component.
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        // Checked after the handle, so when both are missing the error names SavedStateHandle.
        Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
        return new ViewModelComponent(singletonCImpl, activityRetainedCImpl);
    }
}
