/*
 * Property reference for AssetDO.mediaLength, a Long per getMediaLength()J.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AssetDOIoRealmKotlinFields18 : MutablePropertyReference1Impl(  AssetDO::class.java, "mediaLength", "getMediaLength()J", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AssetDO).mediaLength
    }

    /**
     * A Double 90.9 would be truncated to 90L by toLong().
     */
    override fun set(receiver: Any?, value: Any?)  {
        (receiver as AssetDO).mediaLength = (value as Number).toLong()
    }
}
