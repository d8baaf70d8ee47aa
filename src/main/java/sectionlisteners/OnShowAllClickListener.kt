package sectionlisteners

/** The "show all" button of a search results section (phone). */
interface OnShowAllClickListener {
    fun onShowAllClick()
}
