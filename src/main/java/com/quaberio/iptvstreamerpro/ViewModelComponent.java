/*
 * Supplies Hilt with the view-model providers for this scope. The constructor runs initialize,
 * which creates one switching provider per view model, with ids 0 and 1, and getHiltViewModelMap
 * keys those providers by view-model class. Each provider's get builds a new view model from
 * singleton dependencies, so every call yields a fresh instance. No view model here takes assisted
 * arguments, so the assisted map is empty.
 */
package com.quaberio.iptvstreamerpro;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.quaberio.iptvstreamerpro.mobile.ui.downloads.DownloadsViewModel;
import com.quaberio.iptvstreamerpro.shared.videodownloader.VideoDownloadManager;
import com.quaberio.iptvstreamerpro.utils.revenuecat.PromotionManager;
import com.quaberio.iptvstreamerpro.utils.revenuecat.RevenueCatViewModel;

import java.util.Map;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.Provider;

public final class ViewModelComponent extends ViewModelComponentBase {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedComponent activityRetainedCImpl;
    /**
     * Passed to each switching provider so that all of them refer to this component.
     */
    private final ViewModelComponent viewModelCImpl = this;

    private Provider<DownloadsViewModel> downloadsViewModelProvider;
    private Provider<RevenueCatViewModel> revenueCatViewModelProvider;

    public ViewModelComponent(SingletonComponentImpl singletonCImpl,
                               ActivityRetainedComponent activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;

        // initialize must run here, before any map request, or getHiltViewModelMap would pass null
        // providers to ImmutableMap, which rejects nulls.
        initialize();

    }

    public static final class ViewModelSwitchingProvider<T> implements Provider<T> {
        private final SingletonComponentImpl singletonCImpl;

        private final ActivityRetainedComponent activityRetainedCImpl;

        private final ViewModelComponent viewModelCImpl;

        /**
         * Selects which view model get builds; initialize assigns 0 to DownloadsViewModel and 1 to
         * RevenueCatViewModel.
         */
        private final int id;

        public ViewModelSwitchingProvider(SingletonComponentImpl singletonCImpl,
                                   ActivityRetainedComponent activityRetainedCImpl,
                                   ViewModelComponent viewModelCImpl, int id) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.viewModelCImpl = viewModelCImpl;
            this.id = id;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
            switch (id) {
                case 0: { // com.quaberio.iptvstreamerpro.mobile.ui.downloads.DownloadsViewModel
                    // The manager comes from the singleton's provider on each call; this provider
                    // keeps no copy between calls.
                    VideoDownloadManager manager = (VideoDownloadManager) SingletonComponentImpl.Companion.getVideoDownloadManagerProvider(singletonCImpl).get();
                    return (T) new DownloadsViewModel(manager);
                }

                case 1: { // com.quaberio.iptvstreamerpro.utils.revenuecat.RevenueCatViewModel
                    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(SingletonComponentImpl.Companion.getApplicationContextModule(singletonCImpl));
                    // Follows Dagger's rule for non-nullable provides methods, so a null
                    // application fails here instead of inside the view model.
                    if (application == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    PromotionManager promotionManager = (PromotionManager) SingletonComponentImpl.Companion.getPromotionManagerProvider(singletonCImpl).get();
                    return (T) new RevenueCatViewModel(application, promotionManager);
                }

                // Reached only if an id other than 0 or 1 was passed to the constructor.
                default: throw new AssertionError(id);
            }
        }
    }

    private void initialize() {
        // These ids must match the cases in get; swapping them would build the wrong view model
        // for each map key.
        this.downloadsViewModelProvider = new ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
        this.revenueCatViewModelProvider = new ViewModelSwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
        // Returns the two view-model providers keyed by their classes; the map cannot be modified.
        return ImmutableMap.of(DownloadsViewModel.class, (javax.inject.Provider<ViewModel>) (Object) downloadsViewModelProvider,
            RevenueCatViewModel.class, (javax.inject.Provider<ViewModel>) (Object) revenueCatViewModelProvider);
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // Empty map, since no view model here needs assisted arguments.
        return ImmutableMap.of();
    }
}
