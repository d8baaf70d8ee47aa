/*
 * Property reference for AssetDO.isProtected, whose getter signature isProtected()Z marks a
 * Boolean read without a get prefix.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AssetDOIoRealmKotlinFields12 : MutablePropertyReference1Impl(  AssetDO::class.java, "isProtected", "isProtected()Z", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AssetDO).isProtected
    }

    override fun set(receiver: Any?, value: Any?)  {
        (receiver as AssetDO).isProtected = value as Boolean
    }
}
