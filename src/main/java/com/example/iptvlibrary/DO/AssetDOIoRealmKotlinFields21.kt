/*
 * Property reference for AssetDO.downloadID, an Int per getDownloadID()I.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AssetDOIoRealmKotlinFields21 : MutablePropertyReference1Impl(  AssetDO::class.java, "downloadID", "getDownloadID()I", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AssetDO).downloadID
    }

    /**
     * toInt() keeps only the low 32 bits of a Long, so 4294967297L becomes 1.
     */
    override fun set(receiver: Any?, value: Any?)  {
        (receiver as AssetDO).downloadID = (value as Number).toInt()
    }
}
