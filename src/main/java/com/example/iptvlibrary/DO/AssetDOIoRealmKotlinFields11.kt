/*
 * Property reference for AssetDO.xmltvIconUrl; get returns the current value and set replaces it
 * after casting.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AssetDOIoRealmKotlinFields11 : MutablePropertyReference1Impl(  AssetDO::class.java, "xmltvIconUrl", "getXmltvIconUrl()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AssetDO).xmltvIconUrl
    }

    /**
     * Casting a null or non-String value throws.
     */
    override fun set(receiver: Any?, value: Any?)  {
        (receiver as AssetDO).xmltvIconUrl = value as String
    }
}
