package com.quaberio.iptvstreamerpro;

import androidx.compose.foundation.BackgroundKt;
import androidx.lifecycle.o0_2;

/**
 * Collects the saved-state handle and lifecycle that must be set before a ViewModelComponent is
 * built.
 */
public final class ViewModelComponentBuilder implements ze.a_2 {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedComponent activityRetainedCImpl;

    private o0_2 savedStateHandle;

    private ve.b_2 viewModelLifecycle;

    public ViewModelComponentBuilder(SingletonComponentImpl singletonCImpl,
                                      ActivityRetainedComponent activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelComponentBuilder a(o0_2 savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
        return this;
    }

    /**
     * Accepts af.d_2, the type the retained component creates, and stores it under its ve.b_2
     * type.
     */
    public ViewModelComponentBuilder viewModelLifecycle(af.d_2 viewModelLifecycle) {
        this.viewModelLifecycle = viewModelLifecycle;
        return this;
    }

    public ViewModelComponent build() {
        // Both values are only passed to BackgroundKt.r; neither is handed to the new component.
        BackgroundKt.r(o0_2.class, savedStateHandle);
        BackgroundKt.r(ve.b_2.class, viewModelLifecycle);
        return new ViewModelComponent(singletonCImpl, activityRetainedCImpl);
    }
}
