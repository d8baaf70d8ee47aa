package listeners

/** A click on a list row: its position, item id and name. */
interface OnItemClickListener {
    fun onItemClick(position: Int, id: String, name: String?)
}
