package listeners

/** The year or season chosen from a list, with its position. */
interface YearSeasonListener {
    fun onItemSelected(position: Int, value: String)
}
