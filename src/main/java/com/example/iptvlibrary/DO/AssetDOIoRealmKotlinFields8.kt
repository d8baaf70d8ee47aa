/*
 * Property reference for AssetDO.xmltvChannelID; get returns the String and set assigns it after
 * casting the receiver.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AssetDOIoRealmKotlinFields8 : MutablePropertyReference1Impl(  AssetDO::class.java, "xmltvChannelID", "getXmltvChannelID()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AssetDO).xmltvChannelID
    }

    /**
     * Null or non-String values throw.
     */
    override fun set(receiver: Any?, value: Any?)  {
        (receiver as AssetDO).xmltvChannelID = value as String
    }
}
