/*
 * Adds one playlist to the favorites from a background coroutine, first showing a long toast on
 * the main thread. A separate main-thread coroutine confirms the dialog after 100 ms, and the two
 * coroutines run independently.
 */
package com.quaberio.iptvstreamerpro.tv.ui.search

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.example.iptvlibrary.TO.PlaylistTO
import com.quaberio.iptvstreamerpro.R
import dialogs.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlaylistFavoriteAction(private val activity: FragmentActivity?,private val playlist:PlaylistTO,private val callback:ConfirmDialog):()->Unit{
    override fun invoke(){
        // notify the dialog callback after a short delay
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            callback.confirm()
        }
        CoroutineScope(Dispatchers.IO).launch {
            // withContext suspends the IO coroutine until this main-thread block finishes, so the
            // toast is shown before the favorite is written. With a null activity, only the toast
            // is skipped.
            withContext(Dispatchers.Main) {
                activity?.let { Toast.makeText(it, it.getString(R.string.playlist_added_favorite), Toast.LENGTH_LONG).show() }
            }
            // The sort value is read from getMaxSortAllFavorite in the same background coroutine,
            // just before the write.
            PlaylistTO.addToFavorite(arrayListOf(playlist), PlaylistTO.getMaxSortAllFavorite())
        }
    }
}
