/*
 * Property reference for AssetDO.tmdbRating, a Float per getTmdbRating()F.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AssetDOIoRealmKotlinFields14 : MutablePropertyReference1Impl(  AssetDO::class.java, "tmdbRating", "getTmdbRating()F", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AssetDO).tmdbRating
    }

    /**
     * Any Number is narrowed, so a Double 7.25 is stored as 7.25f.
     */
    override fun set(receiver: Any?, value: Any?)  {
        (receiver as AssetDO).tmdbRating = (value as Number).toFloat()
    }
}
