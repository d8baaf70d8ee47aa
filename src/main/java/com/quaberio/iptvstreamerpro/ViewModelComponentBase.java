/*
 * Bundles Hilt's view-model component marker with the entry point HiltViewModelFactory uses to
 * read the view-model maps.
 */
package com.quaberio.iptvstreamerpro;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewModelComponentBase implements dagger.hilt.android.components.ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {}
