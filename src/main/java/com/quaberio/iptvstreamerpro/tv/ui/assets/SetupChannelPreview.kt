/*
 * Builds a channel preview: it sets the channel icon, hides the program views and shows
 * placeholder text. It then watches the view model's current EPG entry and fills those views when
 * one arrives. Each update also asks for the next program and shows it on the main thread.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import androidx.lifecycle.Observer
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.utils.Utility
import com.quaberio.iptvstreamerpro.R
import databinding.ChannelPreviewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.ThemeColors
import viewutils.ViewVisibilityUtils
import java.util.Locale

internal fun AssetsFragment.setupChannelPreview(asset: AssetTO, binding: ChannelPreviewBinding) {
    try {
        loadIcon(asset, binding.channelImg, context?.let {
            ThemeColors.CompatDrawableLoader.load(
                it,
                R.drawable.ic_tv
            )
        })
        // A default locale such as "ar_EG" is cut to "ar", which flips the progress bar for
        // right-to-left reading.
        var locale = Locale.getDefault().toString()
        locale = locale.substringBefore("_")
        if (locale.lowercase(Locale.ROOT) == "ar") {
            binding.programProgress.rotation = 180f
        }
        // Starts in the empty state so a card with no EPG data shows only the placeholder title.
        ViewVisibilityUtils.hide(binding.currentProgram)
        ViewVisibilityUtils.hide(binding.programDescription)
        binding.programTitle.text = context?.getString(R.string.channel_overview_empty)
        ViewVisibilityUtils.hide(binding.nextProgram)
        // When getCurrentEpg returns null, no observer is added and the placeholder stays.
        // Observing on viewLifecycleOwner ends updates when the fragment's view is destroyed.
        assetsViewModel.getCurrentEpg(asset)?.observe(
            viewLifecycleOwner,
            Observer { currentEpg ->
                try {
                    // A null entry leaves the views hidden, but the next program is still
                    // requested below.
                    if (currentEpg != null) {
                        ViewVisibilityUtils.show(context, binding.currentProgram)
                        ViewVisibilityUtils.show(context, binding.programDescription)
                        binding.programProgress.setCurrentProgress(
                            Utility.getProgress(
                                currentEpg.start,
                                currentEpg.stop
                            )
                        )
                        binding.programPeriod.text =
                            Utility.getProgramPeriod(currentEpg.start, currentEpg.stop)
                        binding.programTitle.text = currentEpg.title
                        binding.programDescription.text = currentEpg.desc
                    }
                    // The callback's thread is not known here, so UI changes are moved onto the
                    // main dispatcher.
                    assetsViewModel.fetchNextProgram(asset) { next ->
                        if (next != null) {
                            CoroutineScope(Dispatchers.Main).launch {
                                ViewVisibilityUtils.show(context, binding.nextProgram)
                                binding.nextProgramPeriod.text =
                                    Utility.getProgramPeriod(next.start, next.stop)
                                binding.nextProgramTitle.text = next.title
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    } catch (_: Exception) {
    }
}
