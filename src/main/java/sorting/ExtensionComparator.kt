package sorting

/**
 * Orders a panel's output formats so that the first one is the default: "ts", then "m3u8", then
 * the others by name.
 */
object ExtensionComparator : Comparator<String> {
    private val preferred = listOf("ts", "m3u8")

    override fun compare(a: String, b: String): Int {
        val rankA = preferred.indexOf(a).let { if (it == -1) preferred.size else it }
        val rankB = preferred.indexOf(b).let { if (it == -1) preferred.size else it }
        return if (rankA != rankB) rankA - rankB else a.compareTo(b)
    }
}
