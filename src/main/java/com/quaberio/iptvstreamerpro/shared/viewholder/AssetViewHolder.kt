/*
 * Binds one asset row in a RecyclerView: it sets the name and hides the program views, then asks
 * the EPG listener for the current program and fills the progress, title and time period on the
 * main thread when a program arrives. boundAsset is shared state between bindData and that
 * callback, so a late result for an earlier asset is dropped. After starting the fetch, bindData
 * flips the progress view for Arabic locales and sets the pin-lock icon from the asset's
 * protection flag and the pin-control preference.
 */
package com.quaberio.iptvstreamerpro.shared.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.utils.Utility
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.quaberio.iptvstreamerpro.R
import viewutils.ViewVisibilityUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import params.com.stepprogressview.StepProgressView
import sd.EpgDataListener
import java.util.Locale

/**
 * A ViewHolder for asset items.
 *
 * This ViewHolder displays asset information such as name, program name, and program period.
 * It also handles display of protected content and retrieves EPG data from a listener.
 */
open class AssetViewHolder(view: View, private val assetsEPGManagerListener: EpgDataListener?) :
    RecyclerView.ViewHolder(view) {
    val assetName: TextView? = view.findViewById(R.id.assetName)
    val channelImg: ImageView? = view.findViewById(R.id.channelImg)
    private val programName: TextView? = view.findViewById(R.id.program_name)
    private val programPeriod: TextView? = view.findViewById(R.id.program_period)
    private val pinLocked: ImageView? = view.findViewById(R.id.pin_locked)
    /**
     * Holds the asset from the latest bindData call; the EPG callback compares against it by
     * identity, so results for an asset this recycled holder no longer shows are ignored.
     */
    private var boundAsset: AssetTO? = null


    /**
     * The caller passes in the progress view, which may be a LinearProgressIndicator or a
     * StepProgressView; any other type is revealed but gets no progress value.
     */
    fun bindData(asset: AssetTO, context: Context?, programProgress: View?) {

        // Set asset name
        assetName?.text = asset.name
        // This must be set before fetchPrograms is called, because the callback's identity check
        // reads it.
        boundAsset = asset

        // Hide progress, program name, and period initially
        programProgress?.let { ViewVisibilityUtils.hide(it) }
        // These views are hidden up front so a recycled row never keeps the previous asset's
        // program, and they stay hidden when the fetch returns null.
        programName?.let { ViewVisibilityUtils.hide(it) }
        programPeriod?.let { ViewVisibilityUtils.hide(it) }

        // With a null context no EPG fetch happens, so the program views stay hidden.
        if (context != null) {
            assetsEPGManagerListener?.fetchPrograms(asset) { program ->
                val scope = CoroutineScope(Dispatchers.Main)
                // The callback may run on any thread, so the view updates are launched on the main
                // dispatcher; any exception they throw is caught and dropped.
                scope.launch {
                    try {
                        // Both checks must hold: a program exists, and this holder is still bound
                        // to the same asset object that started the fetch.
                        if (program != null && boundAsset === asset) {
                            programProgress?.let { ViewVisibilityUtils.reveal(context, it) }
                            programName?.let { ViewVisibilityUtils.reveal(context, it) }
                            programPeriod?.let { ViewVisibilityUtils.reveal(context, it) }

                            when (programProgress) {
                                is LinearProgressIndicator -> {
                                    val progress = Utility.getProgress(program.start, program.stop)
                                    programProgress.progress = progress
                                }

                                is StepProgressView -> {
                                    val progress = Utility.getProgress(program.start, program.stop)
                                    programProgress.setCurrentProgress(progress)
                                }
                            }

                            programPeriod?.text =
                                Utility.getProgramPeriod(program.start, program.stop)
                            programName?.text = program.title

                        }
                    } catch (e: Exception) {
                    }
                }


            }
        }
        // Mirror the progress view for Arabic locales
        val currentLocale = Locale.getDefault()
        // The language is the text before the first underscore, so "ar_EG" gives "ar"; with no
        // underscore, indexOf returns -1, substring throws, and the catch uses the whole string,
        // so "ar" stays "ar".
        val languageCode = try {
            currentLocale.toString().substring(
                0, currentLocale.toString().indexOf("_")
            )
        } catch (e: Exception) {
            currentLocale.toString()
        }


        if (languageCode.lowercase(Locale.ROOT) == "ar") {
            if (programProgress != null) {
                // A 180-degree rotation makes the bar fill from right to left.
                programProgress.rotation = 180f
            }
        }



        // The lock icon shows only when the asset is protected and the pin-control preference is
        // true; a null context counts as disabled. The early return skips the hide below.
        if (asset.isProtected) {
            val pref = context?.getSharedPreferences(
                context.getString(R.string.shared_preferences), Context.MODE_PRIVATE
            )

            val isPinControlEnabled = pref?.getBoolean(
                context.getString(R.string.shared_preferences_pin_control), false
            ) ?: false

            if (isPinControlEnabled) {
                pinLocked?.let { ViewVisibilityUtils.show(it) }
                return
            }
        }

        // Hide pin lock by default
        pinLocked?.let { ViewVisibilityUtils.hide(it) }

    }

    // Expose view references
    fun getProgramName(): TextView? = programName
    fun getProgramPeriod(): TextView? = programPeriod
    fun getPinLocked(): ImageView? = pinLocked
}
