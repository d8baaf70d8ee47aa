// Stand-in for the generic EPG grid library: the clock its rows use to mark the programme on air.
package clock

/** The time the guide's rows compare programmes against: now, read at each call. */
class TvGuideClock {
    val currentTime: Long
        get() = System.currentTimeMillis()
}
