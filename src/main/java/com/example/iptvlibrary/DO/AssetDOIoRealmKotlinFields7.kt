/*
 * Property reference reading and writing AssetDO.year, an Int per getYear()I.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AssetDOIoRealmKotlinFields7 : MutablePropertyReference1Impl(  AssetDO::class.java, "year", "getYear()I", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AssetDO).year
    }

    /**
     * Any Number works; a Float 3.9f becomes 3 through toInt().
     */
    override fun set(receiver: Any?, value: Any?)  {
        (receiver as AssetDO).year = (value as Number).toInt()
    }
}
