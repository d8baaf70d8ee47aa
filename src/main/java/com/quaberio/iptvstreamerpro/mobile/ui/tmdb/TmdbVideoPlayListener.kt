/*
 * A click opens the given video id in the YouTube player through MainActivity; under any other
 * host activity it does nothing.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.tmdb

import android.view.View
import com.quaberio.iptvstreamerpro.mobile.activities.MainActivity

class TmdbVideoPlayListener(val fragment: TMDBAbstractFragment, val videoId: String) : View.OnClickListener {
    override fun onClick(view: View?) {
        (fragment.activity as? MainActivity)?.navigateToYoutubePlayer(videoId)

    }
}
