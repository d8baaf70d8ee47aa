/*
 * Property reference for AssetDO.tmdbID, an Int per the getter signature getTmdbID()I.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AssetDOIoRealmKotlinFields13 : MutablePropertyReference1Impl(  AssetDO::class.java, "tmdbID", "getTmdbID()I", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AssetDO).tmdbID
    }

    /**
     * Any Number is accepted; a Long 7L becomes 7 through toInt().
     */
    override fun set(receiver: Any?, value: Any?)  {
        (receiver as AssetDO).tmdbID = (value as Number).toInt()
    }
}
