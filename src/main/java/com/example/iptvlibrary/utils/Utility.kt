/*
 * Supplies display helpers: grid column counts derived from screen or page width in dp,
 * locale-aware date and time strings, duration and time-range text, and the elapsed share of a
 * program window. The methods share no state. Most methods that take nullable input return null or
 * zero when it is missing.
 */
package com.example.iptvlibrary.utils

import android.content.Context
import io.realm.kotlin.types.RealmInstant
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Utility {

    /**
     * Converts the screen width from px to dp, subtracts 16 dp of padding and truncates. For
     * example, 1920 px at density 2 is 960 dp, and (960 - 16) / 180 gives 5 columns. A null
     * context gives 0.
     */
    fun calculateNoOfColumns(context: Context?, columnWidthDp: Float): Int { // For example columnWidthdp=180
        var noOfColumns = 0
        if (context != null) {
            val displayMetrics = context.resources.displayMetrics
            val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density
            noOfColumns = ((screenWidthDp - 16) / columnWidthDp).toInt() // - 16 -> padding pagina
        }
        return noOfColumns
    }
    /**
     * Computes exactly what calculateNoOfColumns above does.
     */
    fun calculateNoOfActors(context: Context?, columnWidthDp: Float): Int { // For example columnWidthdp=180
        var noOfColumns = 0
        if (context != null) {
            val displayMetrics = context.resources.displayMetrics
            val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density
            noOfColumns = ((screenWidthDp - 16) / columnWidthDp).toInt() // - 16 -> padding pagina
        }
        return noOfColumns
    }

    /**
     * Uses a given page width instead of the screen width. Context must be non-null, since its
     * density is forced with !!. For example, 1000 px at density 2 is 500 dp, and (500 - 20) / 160
     * gives 3.
     */
    fun calculateNoOfColumns(context: Context?, pageWidthPx: Int, pagePaddingDp: Int, columnWidthDp: Float): Int {
        var noOfColumns: Int
        val displayMetrics = context?.resources?.displayMetrics
        val screenWidthDp: Float = pageWidthPx / displayMetrics!!.density
        noOfColumns = ((screenWidthDp.toInt() - pagePaddingDp) / columnWidthDp).toInt()
        return noOfColumns
    }

    fun getExpirationDateString(date: Date?): String? {
        return if (date == null) null else SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(
            date
        )
    }

    fun getProgramDateString(date: Date?): String? {
        return if (date == null) null else SimpleDateFormat("EEEE dd MMMM", Locale.getDefault()).format(
            date
        )
    }

    /**
     * The SHORT style lets the locale choose a compact date and time layout. getDateString below
     * differs only in using the longer MEDIUM style.
     */
    fun getTvGuideDateString(date: Date?): String? {
        return if (date == null) null else DateFormat.getDateTimeInstance(
            DateFormat.SHORT,
            DateFormat.SHORT,
            Locale.getDefault()
        ).format(date)
    }

    fun getDateString(date: Date?): String? {
        return if (date == null) null else DateFormat.getDateTimeInstance(
            DateFormat.MEDIUM,
            DateFormat.MEDIUM,
            Locale.getDefault()
        ).format(date)
    }

    fun getDateFromTimestamp(timestamp: Long?): Date? {
        // Timestamps arrive in seconds and are scaled to the milliseconds that Date expects.
        return if (timestamp == null) null else Date(timestamp * 1000)
    }

    /**
     * Formats minutes as hours and minutes: 135 gives "2h 15m", 45 gives "45m" and 120 gives "2h
     * 0m". Zero gives an empty string.
     */
    fun getDurationString(time: Int): String {
        val stringBuilder = StringBuilder()
        var t = time
        if (t != 0) {
            if (t >= 60) {
                stringBuilder.append(t / 60).append("h ")
                t %= 60
            }
            stringBuilder.append(t).append("m")
        }
        return stringBuilder.toString()
    }

    fun getProgramPeriod(startDate: Date?, endDate: Date?): String? {
        if (startDate == null || endDate == null) return null
        // Both ends use the 24-hour HH:mm form, e.g. "20:30 - 21:15".
        val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
        return formatter.format(startDate) + " - " + formatter.format(endDate)
    }

    fun getHHmmFromDate(date: Date): String {
        val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
        return formatter.format(date)
    }

    fun dateToRealmInstant(date: Date?): RealmInstant? {
        return if (date == null) null else RealmInstant.from(date.time, 0)
    }

    /**
     * Returns the truncated percentage of the window already elapsed: start 10:00, end 11:00 and
     * now 10:15 give 25. The value is not clamped, so it falls below 0 before the start and
     * exceeds 100 after the end. Equal dates make the Long division throw, which is caught and
     * yields 0.
     */
    fun getProgress(startDate: Date?, endDate: Date?): Int {
        var progress = 0
        try {
            if (startDate != null && endDate != null) {
                val totalTime = endDate.time - startDate.time
                val currentTime = Date().time - startDate.time
                progress = (currentTime * 100 / totalTime).toInt()
            }
        }catch (e: Exception){

        }
        return progress
    }
}
