/*
 * Concrete serializable list of SerieTO objects, passable as one named type.
 */
package com.quaberio.iptvstreamerpro.utils

import com.example.iptvlibrary.TO.SerieTO
import java.io.Serializable

class SeriesArray : ArrayList<SerieTO>(), Serializable
