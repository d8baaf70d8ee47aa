/*
 * Bundles the interfaces its implementer must serve: ApplicationComponent injection, the fragment
 * context-fix flag entry point and the retained component builder entry point.
 */
package com.quaberio.iptvstreamerpro;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ServiceComponentBase implements ApplicationComponent,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {}
