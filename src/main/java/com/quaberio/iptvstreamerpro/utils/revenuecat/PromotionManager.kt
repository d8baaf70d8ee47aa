package com.quaberio.iptvstreamerpro.utils.revenuecat

import android.content.Context
import com.quaberio.iptvstreamerpro.R
import com.revenuecat.purchases.EntitlementInfo
import java.util.concurrent.TimeUnit

/**
 * A manager for obtaining and consuming promotional data that should be shown to users to show some app promotion.
 */
class PromotionManager(context: Context) {
    private val context: Context? = context

    companion object {
        // 30 days in millis
        private val recurringPeriod = TimeUnit.DAYS.toMillis(30)

        // 2 days in millis
        private val promotionLastingDuration = TimeUnit.DAYS.toMillis(2)
    }

    /**
     * Determines whether a promotion is currently eligible based on previous seen timestamp and the latest purchase of the given entitlement.
     *
     * @param callback A callback that determines if a promotion can be seen anymore considering the conditions.
     */
    fun checkPromotionEligibility(
        entitlementInfo: EntitlementInfo,
        callback: (Boolean) -> Unit
    ) {
        // A promotion shows when both the latest purchase and the last promotion start are over 30
        // days old, or while a started 2-day window is still running. latestPurchaseDate must be
        // non-null or this throws.
        getCurrentTime { now ->
            val canShowAnyPromotion = if (now != null &&
                ((now - entitlementInfo.latestPurchaseDate!!.time > recurringPeriod && now - lastPromotionSeenTimestamp > recurringPeriod) || getPromotionRemainingTime(now) > 0)
            ) {
                // If the remaining time is 0, set the last seen timestamp to the current time.
                if (getPromotionRemainingTime(now) == 0L) setLastPromotionSeenTimestamp(now)
                // Only a check with no time left opens a new window, so later checks within 2 days
                // keep the original start time.
                true
            } else false

            callback.invoke(canShowAnyPromotion)
        }
    }

    /**
     * Gets the remaining time of the current promotion. Returns 0 if there is no remaining time.
     * @param callback A callback that determines the max amount of time before the promotion fully disappears.
     */
    fun getPromotionRemainingTime(callback: (Long) -> Unit) {
        getCurrentTime { callback.invoke(if (it != null) getPromotionRemainingTime(it) else 0) }
    }

    /**
     * Hands the current time in millis to [callback]; null means no time is available.
     */
    private fun getCurrentTime(callback: (Long?) -> Unit) {
        // Always supplies a non-null time, so callbacks run synchronously before the calling
        // method returns.
        callback.invoke(System.currentTimeMillis())
    }

    /**
     * Gets last seen timestamp for a promotion. If there is none, returns 0.
     */
    private val lastPromotionSeenTimestamp: Long
        get() {
            // A null context and a missing key both read as 0, so a first-time user passes the
            // 30-day seen check.
            return context?.getSharedPreferences(
                context.getString(R.string.shared_preferences),
                Context.MODE_PRIVATE
            )?.getLong(
                context.getString(R.string.shared_preferences_promotion_last_seen), 0
            ) ?: 0
        }

    private fun getPromotionRemainingTime(currentTime: Long): Long {
        // Example: a window opened 12 hours ago gives 48h - 12h = 36h left. A timestamp of 0
        // (never seen) always gives 0.
        return maxOf(promotionLastingDuration - (currentTime - lastPromotionSeenTimestamp), 0)
    }

    private fun setLastPromotionSeenTimestamp(timestamp: Long) {
        // apply() updates the in-memory value at once, so the next read sees the new timestamp
        // before the disk write finishes.
        return context?.getSharedPreferences(
            context.getString(R.string.shared_preferences),
            Context.MODE_PRIVATE
        )?.edit()?.putLong(
            context.getString(R.string.shared_preferences_promotion_last_seen), timestamp
        )?.apply() ?: Unit
    }
}
