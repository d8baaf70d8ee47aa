/*
 * Property reference for AssetDO.season, an Int per getSeason()I.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AssetDOIoRealmKotlinFields19 : MutablePropertyReference1Impl(  AssetDO::class.java, "season", "getSeason()I", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AssetDO).season
    }

    /**
     * Any Number is converted by toInt(); a Double 2.8 becomes 2.
     */
    override fun set(receiver: Any?, value: Any?)  {
        (receiver as AssetDO).season = (value as Number).toInt()
    }
}
