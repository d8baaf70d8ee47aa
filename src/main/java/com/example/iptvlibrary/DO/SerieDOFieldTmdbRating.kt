/*
 * Singleton property reference for tmdbRating: set accepts any Number and converts it with
 * toFloat, so a Double 7.5 is stored as 7.5f.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

/** Reference to [SerieDO.tmdbRating] used in the Realm field map. */
public object SerieDOFieldTmdbRating : MutablePropertyReference1Impl(SerieDO::class.java, "tmdbRating", "getTmdbRating()F", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as SerieDO).tmdbRating
    }

    public override fun set(receiver: Any?, value: Any?) {
        (receiver as SerieDO).tmdbRating = (value as Number).toFloat()
    }
}
