package com.quaberio.iptvstreamerpro.utils.cast

import android.content.Context
import app.cast.framework.c_2
import app.cast.framework.g_2
import app.cast.framework.t_2
import app.cast.media.a_2

@Suppress("unused")
class CastOptionsProvider : g_2 {

    /**
     * The options are built inside out: castMediaOptions goes into the media options, which in
     * turn go into the cast options.
     */
    override fun getCastOptions(context: Context): c_2 {
        val castMediaOptions = r7.g_2.a_2().apply {
            b(ExpandedControlsActivity::class.java.name)
        }.a()

        val mediaOptions = a_2.a_3().apply {
            c(castMediaOptions)
            b(ExpandedControlsActivity::class.java.name)
        }.a()

        return c_2.a_2().apply {
            c()
            b(mediaOptions)
        }.a()
    }

    /**
     * No additional session providers are supplied.
     */
    override fun getAdditionalSessionProviders(context: Context): List<t_2>? {
        return null
    }

}
