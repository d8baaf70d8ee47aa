// Stand-in for the schedule entity of Egeniq's Android TV program guide (not served): one programme block in a channel's row.
package com.egeniq.androidtvprogramguide.entity

/** A block without a program (a gap) stands for a time with no known programme. */
data class ProgramGuideSchedule<T>(
    val id: Long,
    val startsAtMillis: Long,
    val endsAtMillis: Long,
    val originalTimes: OriginalTimes,
    val isClickable: Boolean,
    val displayTitle: String?,
    val program: T?
) {
    data class OriginalTimes(val startsAtMillis: Long, val endsAtMillis: Long)

    val isGap: Boolean get() = program == null

    companion object {
        fun <T> createGap(id: Long, from: Long, to: Long): ProgramGuideSchedule<T> =
            ProgramGuideSchedule(id, from, to, OriginalTimes(from, to), false, null, null)
    }
}
