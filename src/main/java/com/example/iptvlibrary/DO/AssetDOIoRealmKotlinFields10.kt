/*
 * Gives get and set access to AssetDO.xmltvDisplay through a property reference named with its JVM
 * getter signature.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AssetDOIoRealmKotlinFields10 : MutablePropertyReference1Impl(  AssetDO::class.java, "xmltvDisplay", "getXmltvDisplay()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AssetDO).xmltvDisplay
    }

    /**
     * A null value fails the String cast.
     */
    override fun set(receiver: Any?, value: Any?)  {
        (receiver as AssetDO).xmltvDisplay = value as String
    }
}
