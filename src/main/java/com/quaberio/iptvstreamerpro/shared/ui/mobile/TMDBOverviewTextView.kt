package com.quaberio.iptvstreamerpro.shared.ui.mobile

import android.content.Context
import android.util.AttributeSet

/** The TMDB overview on the phone's detail screens: its first lines, all of it once tapped. */
class TMDBOverviewTextView(context: Context, attrs: AttributeSet?) : ShowMoreTextView(context, attrs)
