/*
 * Property reference for AssetDO.xtreamId; get returns the String and set assigns it after casting
 * the receiver to AssetDO.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AssetDOIoRealmKotlinFields2 : MutablePropertyReference1Impl(  AssetDO::class.java, "xtreamId", "getXtreamId()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AssetDO).xtreamId
    }

    /**
     * Null values throw.
     */
    override fun set(receiver: Any?, value: Any?)  {
        (receiver as AssetDO).xtreamId = value as String
    }
}
