/*
 * Holds the app-wide dependency scope: a video download manager, a download button binder and a
 * promotion manager. Each sits behind a DoubleCheck provider, which builds the object on the first
 * get() and returns that same instance afterwards. The providers hand construction to
 * SwitchingProvider, which picks what to build by its numeric id. The binder is built through the
 * manager provider, so asking for the binder first also creates the manager. Companion accessors
 * let other scopes, such as the activity scope, reach these providers and the application context
 * module.
 */
package com.quaberio.iptvstreamerpro

import android.app.Application
import android.content.Context
import com.google.common.collect.ImmutableSet
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import com.quaberio.iptvstreamerpro.shared.videodownloader.DownloadButtonBinder
import com.quaberio.iptvstreamerpro.shared.videodownloader.VideoDownloadManager
import com.quaberio.iptvstreamerpro.utils.revenuecat.PromotionManager
import dagger.internal.Provider

class SingletonComponentImpl(
  private val applicationContextModule: ApplicationContextModule
) : ServiceComponentBase() {
  private val singletonCImpl = this
  
  /**
   * Passing this during construction works only because SwitchingProvider reads the component
   * inside get(), which runs after all fields are set.
   */
  private val provideVideoDownloadManagerProvider: Provider<VideoDownloadManager> =
    DoubleCheck.provider( SwitchingProvider<VideoDownloadManager>( this, 0 ) )
  private val provideVideoDownloadUtilsProvider: Provider<DownloadButtonBinder> =
    DoubleCheck.provider( SwitchingProvider<DownloadButtonBinder>( this, 1 ) )
  private val providesPromotionManagerProvider: Provider<PromotionManager> =
    DoubleCheck.provider( SwitchingProvider<PromotionManager>( this, 2 ) )


  override fun getDisableFragmentGetContextFix(): Set<Boolean> = ImmutableSet.of()
  /**
   * Each call returns a new builder over this same singleton scope.
   */
  override fun retainedComponentBuilder() = ActivityRetainedComponentBuilder( singletonCImpl )
  override fun injectMyApplication() {
  }


  companion object {
    fun getApplicationContextModule( singletonCImpl: SingletonComponentImpl ) =
      singletonCImpl.applicationContextModule

    fun getVideoDownloadManagerProvider( singletonCImpl: SingletonComponentImpl ) =
      singletonCImpl.provideVideoDownloadManagerProvider

    fun getVideoDownloadUtilsProvider( singletonCImpl: SingletonComponentImpl ) =
      singletonCImpl.provideVideoDownloadUtilsProvider

    fun getPromotionManagerProvider( singletonCImpl: SingletonComponentImpl ) =
      singletonCImpl.providesPromotionManagerProvider
  }


  class SwitchingProvider<T>(
    private val singletonCImpl: SingletonComponentImpl,
    private val id: Int
  ) : Provider<T> {
    @Suppress( "UNCHECKED_CAST" )
    override fun get(): T {
      // Ids 0, 1 and 2 match the three providers above, and any other id throws AssertionError.
      // The casts are unchecked, so a provider declared with the wrong T fails only where its
      // result is used.
      return when( id ) {
        0 -> {
          // The null check turns a null context from the module into an immediate error instead of
          // a manager built without a context.
          val context: Context = ApplicationContextModule_ProvideContextFactory.provideContext( getApplicationContextModule( singletonCImpl ) )
            ?: throw NullPointerException( "Cannot return null from a non-@Nullable @Provides method" )
          VideoDownloadManager( context ) as T
        }

        // The binder goes through the cached manager provider, so it shares the one manager
        // everyone else uses instead of building a second one.
        1 -> DownloadButtonBinder(
          getVideoDownloadManagerProvider( singletonCImpl ).get()
        ) as T

        2 -> {
          val application: Application = ApplicationContextModule_ProvideApplicationFactory.provideApplication( getApplicationContextModule( singletonCImpl ) )
            ?: throw NullPointerException( "Cannot return null from a non-@Nullable @Provides method" )
          PromotionManager( application ) as T
        }

        else -> throw AssertionError( id )
      }
    }
  }
}
