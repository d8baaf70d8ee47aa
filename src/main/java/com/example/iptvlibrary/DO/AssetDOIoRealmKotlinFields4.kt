/*
 * Property reference for AssetDO.iconUrl, given to the superclass by name and getter signature
 * getIconUrl().
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AssetDOIoRealmKotlinFields4 : MutablePropertyReference1Impl(  AssetDO::class.java, "iconUrl", "getIconUrl()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AssetDO).iconUrl
    }

    /**
     * A null or non-String value throws.
     */
    override fun set(receiver: Any?, value: Any?)  {
        (receiver as AssetDO).iconUrl = value as String
    }
}
