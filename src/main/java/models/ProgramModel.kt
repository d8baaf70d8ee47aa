package models

/**
 * One cell of the phone programme guide: a programme, or a filler over a gap, from [start] to
 * [end] (epoch millis). [type] "noTvGuide" marks the row of a channel without guide data.
 */
class ProgramModel(var start: Long, var end: Long) {
    var type: String? = null
    var title: String? = null
    var backgroundColor: Int = 0
    var textColor: Int = 0
}
