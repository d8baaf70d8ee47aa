package listeners

import android.view.View

/** Multi-select on the phone: a row tapped while selecting. */
interface AssetSelectListener {
    fun toggleItemSelection(itemView: View, item: Any)
}
