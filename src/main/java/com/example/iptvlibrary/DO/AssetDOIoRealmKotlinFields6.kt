/*
 * Property reference for AssetDO.url; get and set cast the receiver to AssetDO and throw for any
 * other type.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AssetDOIoRealmKotlinFields6 : MutablePropertyReference1Impl(  AssetDO::class.java, "url", "getUrl()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AssetDO).url
    }

    /**
     * Null values throw.
     */
    override fun set(receiver: Any?, value: Any?)  {
        (receiver as AssetDO).url = value as String
    }
}
