/*
 * Singleton property reference for tmdbOverview: both accessors cast the receiver to SerieDO, and
 * set casts the value to a non-null String, so a null value fails.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

/** Reference to [SerieDO.tmdbOverview] used in the Realm field map. */
public object SerieDOFieldTmdbOverview : MutablePropertyReference1Impl(SerieDO::class.java, "tmdbOverview", "getTmdbOverview()Ljava/lang/String;", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as SerieDO).tmdbOverview
    }

    public override fun set(receiver: Any?, value: Any?) {
        (receiver as SerieDO).tmdbOverview = value as String
    }
}
