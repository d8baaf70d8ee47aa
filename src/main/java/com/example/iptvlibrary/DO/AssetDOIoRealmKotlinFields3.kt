/*
 * Property reference for AssetDO.name; get reads the String and set writes it, with both casting
 * the receiver.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AssetDOIoRealmKotlinFields3 : MutablePropertyReference1Impl(  AssetDO::class.java, "name", "getName()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AssetDO).name
    }

    /**
     * Null fails the cast.
     */
    override fun set(receiver: Any?, value: Any?)  {
        (receiver as AssetDO).name = value as String
    }
}
