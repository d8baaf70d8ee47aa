/*
 * Long-pressing a TMDB item opens a bottom sheet of options, whose actions are handled by a
 * TmdbOptionsActions built from the fragment, movie and media type.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.tmdb

import android.view.View
import com.example.iptvlibrary.tmdb.output_models.TmdbMovie
import com.quaberio.iptvstreamerpro.mobile.dialog.TmdbOptionsBottomSheetFragment

class TmdbMovieOptionsListener(
    private val fragment: TMDBAbstractFragment,
    private val movie: TmdbMovie,
    private val mediaType: String?
) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        fragment.activity?.supportFragmentManager?.let {
            TmdbOptionsBottomSheetFragment(
                TmdbOptionsBottomSheetFragment.Type.TV,
                listener = TmdbOptionsActions(
                    fragment,
                    movie,
                    mediaType,
                )
            ).apply { show(it, tag) }
        }
        // Returning true consumes the long press even when there is no activity or fragment
        // manager and so no sheet appears.
        return true
    }
}
