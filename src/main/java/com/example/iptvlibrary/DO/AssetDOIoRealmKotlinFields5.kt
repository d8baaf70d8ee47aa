/*
 * Property reference for AssetDO.sort, an Int per getSort()I.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AssetDOIoRealmKotlinFields5 : MutablePropertyReference1Impl(  AssetDO::class.java, "sort", "getSort()I", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AssetDO).sort
    }

    /**
     * Any Number is converted with toInt(), so 3L is stored as 3.
     */
    override fun set(receiver: Any?, value: Any?)  {
        (receiver as AssetDO).sort = (value as Number).toInt()
    }
}
