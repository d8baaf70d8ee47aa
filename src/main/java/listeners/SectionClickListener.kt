package listeners

/** The "show all" button of a search results section (TV). */
interface SectionClickListener {
    fun openSection()
}
