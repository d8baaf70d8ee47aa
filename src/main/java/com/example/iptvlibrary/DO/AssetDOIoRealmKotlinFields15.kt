/*
 * Property reference for AssetDO.tmdbOverview; get reads and set writes the String, with the
 * receiver cast to AssetDO.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AssetDOIoRealmKotlinFields15 : MutablePropertyReference1Impl(  AssetDO::class.java, "tmdbOverview", "getTmdbOverview()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AssetDO).tmdbOverview
    }

    /**
     * Null or non-String values throw.
     */
    override fun set(receiver: Any?, value: Any?)  {
        (receiver as AssetDO).tmdbOverview = value as String
    }
}
