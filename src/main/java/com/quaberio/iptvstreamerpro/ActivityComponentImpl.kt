package com.quaberio.iptvstreamerpro

import android.app.Activity
import com.google.common.collect.ImmutableSet
import com.quaberio.iptvstreamerpro.mobile.activities.PlayerActivity
import com.quaberio.iptvstreamerpro.shared.videodownloader.downloads.DownloadsFragmentManager

class ActivityComponentImpl(
  private val singletonCImpl: SingletonComponentImpl,
  private val activityRetainedCImpl: ActivityRetainedComponentImpl,
  private val activity: Activity
  ) : ActivityBase() {
  private val activityCImpl = this

  /**
   * The entries are fully qualified ViewModel class names, so renaming or moving either class must
   * be mirrored here.
   */
  override fun a(): af.a_2.c_2 {
    return af.a_2.c_2(
      ImmutableSet.B(
        2,
        "com.quaberio.iptvstreamerpro.mobile.ui.downloads.DownloadsViewModel",
        "com.quaberio.iptvstreamerpro.utils.revenuecat.RevenueCatViewModel"
      ),
      ViewModelComponentBuilder( singletonCImpl, activityRetainedCImpl )
    )
  }
  
  companion object {
    /**
     * Each call builds a new manager tied to this activity, with its download dependencies taken
     * from the singleton component's providers.
     */
    fun createDownloadsFragmentManager( component: ActivityComponentImpl ): DownloadsFragmentManager {
      return DownloadsFragmentManager(
        component.activity,
        SingletonComponentImpl.getVideoDownloadManagerProvider( component.singletonCImpl ).get(),
        SingletonComponentImpl.getVideoDownloadUtilsProvider( component.singletonCImpl ).get()
      )
    }
  }

  /**
   * These activities receive no injected fields from this component.
   */
  override fun injectMainActivity() {
  }

  override fun injectTvActivity() {
  }

  override fun injectSplashActivity() {
  }

  override fun f() =
    FragmentComponentBuilder( singletonCImpl, activityRetainedCImpl, activityCImpl )

  /**
   * Only videoDownloadManager is set; any other injectable fields are left untouched.
   */
  override fun inject( activity: PlayerActivity ) {
      activity.videoDownloadManager = SingletonComponentImpl.getVideoDownloadManagerProvider( singletonCImpl ).get()
  }
}
