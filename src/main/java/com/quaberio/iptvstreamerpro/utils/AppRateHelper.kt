package com.quaberio.iptvstreamerpro.utils

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.fragment.app.FragmentActivity

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.utils.PreferencesUtils.getAppPreferences

/**
 * Counts player openings in shared preferences and decides when to ask for a Play review.
 */
object AppRateHelper {
    private val TAG: String = AppRateHelper::class.java.simpleName
    const val DEFAULT_VALUE: Int = 0

    fun incrementPlayerOpenedTimes(context: Context?) {
        // With a null context, nothing is read or saved and the count falls back to DEFAULT_VALUE.
        var playerOpenedTimes = getAppPreferences(context)
            ?.getInt(context?.getString(R.string.shared_preferences_player_opened_times), DEFAULT_VALUE)
            ?: DEFAULT_VALUE
        playerOpenedTimes++
        getAppPreferences(context)
            ?.edit()
            ?.putInt(context?.getString(R.string.shared_preferences_player_opened_times), playerOpenedTimes)
            ?.apply()
        Log.d(TAG, "incremented Player Opened Times to $playerOpenedTimes")
    }

    fun requestAppRate(
        activity: Activity,
        eventCallbacks: (task: Task<ReviewInfo>, manager: ReviewManager) -> Unit
    ) {
        // The activity itself is used only when applicationContext is null.
        val context = if (activity.applicationContext != null) {
            activity.applicationContext
        } else {
            activity
        }
        val manager = ReviewManagerFactory.create(context)
        val request = manager.requestReviewFlow()
        // This runs on both success and failure, so eventCallbacks must check task.isSuccessful
        // before reading the result.
        request.addOnCompleteListener { task ->
            eventCallbacks(task, manager)
        }
    }

    fun shouldShowRateDialog(activity: FragmentActivity?): Boolean {
        val playerOpenedTimes = activity
            ?.getSharedPreferences(activity.getString(R.string.shared_preferences), Context.MODE_PRIVATE)
            ?.getInt(activity?.getString(R.string.shared_preferences_player_opened_times), DEFAULT_VALUE)
            ?: DEFAULT_VALUE
        val rateUsShownBefore = activity
            ?.getSharedPreferences(activity.getString(R.string.shared_preferences), Context.MODE_PRIVATE)
            ?.getBoolean(activity?.getString(R.string.shared_preferences_rate_us_shown_before), false)
            ?: false

        Log.d(TAG, "playerOpenedTimes = $playerOpenedTimes | rateUsShownBefore = $rateUsShownBefore")
        // && binds tighter than ||. With 31 openings the prompt shows only if it was never shown.
        // Above 50 it shows regardless: 40 with the flag set gives false, 51 gives true.
        return playerOpenedTimes > 30 && !rateUsShownBefore || playerOpenedTimes > 50
    }

    fun showReviewFlow(
        reviewInfo: ReviewInfo,
        manager: ReviewManager,
        activity: FragmentActivity
    ) {
        Log.d(TAG, "App rate should be shown")
        val flow = manager.launchReviewFlow(activity, reviewInfo)
        // This runs whether or not the user rated. The counter resets to 0 and the flag is set, so
        // the next prompt needs more than 50 new openings.
        flow.addOnCompleteListener { _ ->
            Log.d(TAG, "App rate shown")

            activity
                .getSharedPreferences(activity.getString(R.string.shared_preferences), Context.MODE_PRIVATE)
                ?.edit()
                ?.putInt(activity.getString(R.string.shared_preferences_player_opened_times), DEFAULT_VALUE)
                ?.apply()

            activity
                .getSharedPreferences(activity.getString(R.string.shared_preferences), Context.MODE_PRIVATE)
                ?.edit()
                ?.putBoolean(activity.getString(R.string.shared_preferences_rate_us_shown_before), true)
                ?.apply()
        }
    }
}
