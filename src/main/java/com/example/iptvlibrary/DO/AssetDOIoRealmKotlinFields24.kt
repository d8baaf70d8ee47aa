/*
 * Property reference for AssetDO.serie, typed SerieDO per getSerie().
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AssetDOIoRealmKotlinFields24 : MutablePropertyReference1Impl(  AssetDO::class.java, "serie", "getSerie()Lcom/example/iptvlibrary/DO/SerieDO;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AssetDO).serie
    }

    /**
     * The nullable cast allows set to store null; a value of another type throws.
     */
    override fun set(receiver: Any?, value: Any?)  {
        (receiver as AssetDO).serie = value as SerieDO?
    }
}
