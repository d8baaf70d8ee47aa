/*
 * Gathers in one abstract type every interface an activity-scoped component must serve: the
 * injector for each activity class, Hilt's activity component marker, and the entry points for
 * view-model factories and fragment component builders.
 */
package com.quaberio.iptvstreamerpro;

import com.quaberio.iptvstreamerpro.mobile.activities.MainActivityInjector;
import com.quaberio.iptvstreamerpro.mobile.activities.OpenAdActivityInjector;
import com.quaberio.iptvstreamerpro.mobile.activities.PlayerActivityInjector;
import com.quaberio.iptvstreamerpro.tv.activities.TvActivityInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityBase implements MainActivityInjector, OpenAdActivityInjector, PlayerActivityInjector,
    TvActivityInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
