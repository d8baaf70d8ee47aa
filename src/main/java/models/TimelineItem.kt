package models

/** One half-hour slot above the phone programme guide, starting at [time] (epoch millis). */
class TimelineItem {
    var time: Long = 0
}
