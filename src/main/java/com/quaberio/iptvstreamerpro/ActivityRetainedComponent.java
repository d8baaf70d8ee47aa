/*
 * Provides the retained lifecycle object and activity component builders for one retained scope.
 * The constructor runs initialize, which wraps a switching provider in DoubleCheck, so
 * getActivityRetainedLifecycle hands out one RetainedLifecycleImpl per component however often it
 * is called. Each activityComponentBuilder call returns a new builder that carries this component
 * and the singleton.
 */
package com.quaberio.iptvstreamerpro;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ActivityRetainedComponent extends ActivityRetainedComponentBase {
    /**
     * Self-reference handed to providers and builders so that they all share this exact instance.
     */
    private final ActivityRetainedComponent activityRetainedCImpl = this;
    private final SingletonComponentImpl singletonCImpl;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    public ActivityRetainedComponent(SingletonComponentImpl singletonCImpl) {
        this.singletonCImpl = singletonCImpl;
        // initialize must run here, before any lifecycle request, or the provider field would
        // still be null.
        initialize();
    }

    public static final class ActivityRetainedSwitchingProvider<T> implements Provider<T> {
        private final SingletonComponentImpl singletonCImpl;

        private final ActivityRetainedComponent activityRetainedCImpl;

        /**
         * Always 0, since the constructor fixes it; get throws AssertionError for any other value.
         */
        private final int id;

        public ActivityRetainedSwitchingProvider(SingletonComponentImpl singletonCImpl,
                                          ActivityRetainedComponent activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.id = 0;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
            switch (id) {
                case 0:
                // Each call creates a new RetainedLifecycleImpl.
                return (T) (new RetainedLifecycleImpl());

                default: throw new AssertionError(id);
            }
        }
    }

    /**
     * Wraps the switching provider with DoubleCheck.provider; getActivityRetainedLifecycle() then reads only through the
     * wrapper.
     */
    private void initialize() {
        this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new ActivityRetainedSwitchingProvider<>(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The first call creates the lifecycle through DoubleCheck; later calls return that same
        // object.
        return provideActivityRetainedLifecycleProvider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder(singletonCImpl, activityRetainedCImpl);
    }
}
