/*
 * Singleton property reference for tmdbID: set accepts any Number and converts it with toInt, so a
 * Long 42L is stored as 42.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

/** Reference to [SerieDO.tmdbID] used in the Realm field map. */
public object SerieDOFieldTmdbID : MutablePropertyReference1Impl(SerieDO::class.java, "tmdbID", "getTmdbID()I", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as SerieDO).tmdbID
    }

    public override fun set(receiver: Any?, value: Any?) {
        (receiver as SerieDO).tmdbID = (value as Number).toInt()
    }
}
