/*
 * Property reference giving read and write access to the String property AssetDO.tmdbData by name
 * and getter signature.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AssetDOIoRealmKotlinFields16 : MutablePropertyReference1Impl(  AssetDO::class.java, "tmdbData", "getTmdbData()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AssetDO).tmdbData
    }

    /**
     * A null value fails the cast.
     */
    override fun set(receiver: Any?, value: Any?)  {
        (receiver as AssetDO).tmdbData = value as String
    }
}
