/*
 * Property reference for AssetDO.xmltvShortChannelID, kept separate from the xmltvChannelID
 * reference in AssetDOIoRealmKotlinFields8 though both hold Strings.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AssetDOIoRealmKotlinFields9 : MutablePropertyReference1Impl(  AssetDO::class.java, "xmltvShortChannelID", "getXmltvShortChannelID()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AssetDO).xmltvShortChannelID
    }

    /**
     * Null values fail the cast.
     */
    override fun set(receiver: Any?, value: Any?)  {
        (receiver as AssetDO).xmltvShortChannelID = value as String
    }
}
