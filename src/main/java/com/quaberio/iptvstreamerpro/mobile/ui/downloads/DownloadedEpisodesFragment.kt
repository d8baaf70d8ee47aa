/*
 * Shows the downloaded episodes of one series in a scrolling list, built from an adapter backed by
 * the injected downloads manager and filled by a view-model query keyed on the navigation
 * argument's series id. While that query runs a spinner is shown; its callback replaces the
 * adapter's list, allows full-sensor rotation and dismisses the spinner. The binding lives only
 * between createDetailView and onDestroyView.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.downloads

import com.quaberio.iptvstreamerpro.utils.configureHud

import com.quaberio.iptvstreamerpro.utils.createHud

import com.quaberio.iptvstreamerpro.utils.setDefaultItemAnimator

import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaberio.iptvstreamerpro.shared.videodownloader.downloads.DownloadsFragmentManager
import com.kaopiz.kprogresshud.KProgressHUD
import app.adapters.DownloadsAdapter
import app.binding.ScrollableListBinding

class DownloadedEpisodesFragment : DownloadedEpisodesBaseFragment(){
     /**
      * Must be assigned before createDetailView runs, or reading it throws
      * UninitializedPropertyAccessException.
      */
     lateinit var downloadsFragmentManager: DownloadsFragmentManager
    private var binding: ScrollableListBinding? = null
    private lateinit var downloadsAdapter: DownloadsAdapter
    private val downloadsViewModel : DownloadsViewModel by viewModels()
    private val args : DownloadedEpisodesFragmentArgs by navArgs()

    override fun createDetailView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ScrollableListBinding.inflate(inflater, container, false)
        // Spinner shown while the downloaded episodes are loaded
        val progressBar = activity?.let { ctx ->
            createHud(ctx, 14, ctx).also { hud ->
                configureHud(hud, KProgressHUD.Style.SPIN_INDETERMINATE, null, false)
            }
        }
        // Passes the base fragment's shared view models to the manager before the adapter is given
        // it.
        downloadsFragmentManager.setViewModels(screenSplitViewModel,revenueCatViewModel)
        // Starts empty; the list is replaced only in the download query's callback.
        downloadsAdapter = DownloadsAdapter(ArrayList(), context as ContextWrapper?, downloadsFragmentManager)
        binding?.recyclerView?.adapter = downloadsAdapter
        binding?.recyclerView?.let { setDefaultItemAnimator(it) }
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        downloadsViewModel.getDownloadedVideos(args.serieID){
            downloadsAdapter.downloads = it
            activity?.let { currentActivity ->
                if (!currentActivity.isFinishing) {
                    currentActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                    progressBar?.let { progress->
                        try {
                            // Any exception from dismissing is swallowed, so the loaded list still
                            // stands.
                            progress.dismiss()
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
        // Non-null here because the binding was assigned at the start of this method.
        return binding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not held while the fragment instance lives
        // on.
        binding = null
    }

    override fun getTitleText(): String {
        return args.serieName
    }
}
