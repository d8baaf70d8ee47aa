/*
 * Exposes AssetDO.id as a mutable property reference; get and set cast the receiver to AssetDO,
 * throwing on any other type.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AssetDOIoRealmKotlinFields1 : MutablePropertyReference1Impl(  AssetDO::class.java, "id", "getId()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AssetDO).id
    }

    override fun set(receiver: Any?, value: Any?)  {
        (receiver as AssetDO).id = value as String
    }
}
