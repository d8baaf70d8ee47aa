package com.quaberio.iptvstreamerpro;

import com.quaberio.iptvstreamerpro.mobile.activities.MainActivityInjector;
import com.quaberio.iptvstreamerpro.mobile.activities.OpenAdActivityInjector;
import com.quaberio.iptvstreamerpro.mobile.activities.PlayerActivityInjector;
import com.quaberio.iptvstreamerpro.tv.activities.TvActivityInjector;

/**
 * Groups the injector contracts for the main, open-ad, player and TV activities, so the concrete
 * component must implement each.
 */
public abstract class ActivityBase implements MainActivityInjector, OpenAdActivityInjector, PlayerActivityInjector,
    TvActivityInjector, af.a_2.a_3, bf.f_2.a_2, df.a_2 {
}
