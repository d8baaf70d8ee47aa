package vb

/** The "add" card at the head of a TV list of files (guides, providers). */
interface AddFileListener {
    fun showAddPreview()
    fun onAddButtonClicked()
}
