/*
 * Property reference for the provider link of AssetDO, typed M3uFileDO per its getter signature.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AssetDOIoRealmKotlinFields22 : MutablePropertyReference1Impl(  AssetDO::class.java, "provider", "getProvider()Lcom/example/iptvlibrary/DO/M3uFileDO;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AssetDO).provider
    }

    /**
     * The nullable cast lets set clear the link with null.
     */
    override fun set(receiver: Any?, value: Any?)  {
        (receiver as AssetDO).provider = value as M3uFileDO?
    }
}
