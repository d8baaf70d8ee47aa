/*
 * Sets up the dependency scope for one activity. It hands out a ViewModel factory for the two
 * ViewModel classes, makes fragment scopes from the singleton, retained and activity scopes, and
 * gives PlayerActivity the shared video download manager. The inject methods for the main, TV and
 * open-ad activities do nothing. createDownloadsFragmentManager takes the download manager and
 * button binder from the singleton scope's cached providers, so every call reuses the same two
 * instances.
 */
package com.quaberio.iptvstreamerpro

import android.app.Activity
import com.google.common.collect.ImmutableMap
import com.quaberio.iptvstreamerpro.mobile.activities.PlayerActivity
import com.quaberio.iptvstreamerpro.mobile.ui.downloads.DownloadsViewModel
import com.quaberio.iptvstreamerpro.shared.videodownloader.downloads.DownloadsFragmentManager
import com.quaberio.iptvstreamerpro.utils.revenuecat.RevenueCatViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory

class ActivityComponentImpl(
  private val singletonCImpl: SingletonComponentImpl,
  private val activityRetainedCImpl: ActivityRetainedComponent,
  private val activity: Activity
  ) : ActivityBase() {
  /**
   * A reference to this object, passed to FragmentComponentBuilder so that fragment scopes can
   * reach this activity scope.
   */
  private val activityCImpl = this

  /**
   * The keys are the ViewModel classes that ViewModelComponent creates.
   */
  override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
    // ViewModelComponentBuilder gets the singleton and retained scopes but not this activity
    // scope, so ViewModels it builds cannot take objects bound to one activity.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
      ImmutableMap.of<Class<*>, Boolean>(
        DownloadsViewModel::class.java, true,
        RevenueCatViewModel::class.java, true
      ),
      ViewModelComponentBuilder( singletonCImpl, activityRetainedCImpl )
    )
  }
  
  companion object {
    @JvmStatic
    fun createDownloadsFragmentManager( component: ActivityComponentImpl ): DownloadsFragmentManager {
      return DownloadsFragmentManager(
        component.activity,
        SingletonComponentImpl.getVideoDownloadManagerProvider( component.singletonCImpl ).get(),
        SingletonComponentImpl.getVideoDownloadUtilsProvider( component.singletonCImpl ).get()
      )
    }
  }

  override fun injectMainActivity() {
  }

  override fun injectTvActivity() {
  }

  override fun injectOpenAdActivity() {
  }

  override fun fragmentComponentBuilder() =
    FragmentComponentBuilder( singletonCImpl, activityRetainedCImpl, activityCImpl )

  override fun inject( activity: PlayerActivity ) {
      // This is the same cached instance that createDownloadsFragmentManager uses, so the player
      // and the downloads screen share one manager.
      activity.videoDownloadManager = SingletonComponentImpl.getVideoDownloadManagerProvider( singletonCImpl ).get()
  }
}
