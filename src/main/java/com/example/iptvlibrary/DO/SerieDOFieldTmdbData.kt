/*
 * Singleton property reference for tmdbData: both accessors cast the receiver to SerieDO, and set
 * casts the value to a non-null String, so null fails.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

/** Reference to [SerieDO.tmdbData] used in the Realm field map. */
public object SerieDOFieldTmdbData : MutablePropertyReference1Impl(SerieDO::class.java, "tmdbData", "getTmdbData()Ljava/lang/String;", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as SerieDO).tmdbData
    }

    public override fun set(receiver: Any?, value: Any?) {
        (receiver as SerieDO).tmdbData = value as String
    }
}
