package listeners

import com.example.iptvlibrary.TO.AssetTO

/** A TV asset row: click, long click, focus (preview) and a move in progress. */
interface AssetActionListener {
    fun onAssetClick(asset: AssetTO, position: Int)
    fun onAssetLongClick(asset: AssetTO, position: Int)
    fun showPreview(asset: AssetTO, position: Int)
    fun onMove(position: Int)
    fun onMoveCanceled()
}
