/*
 * Property reference for AssetDO.playerPosition, a Long per getPlayerPosition()J.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AssetDOIoRealmKotlinFields17 : MutablePropertyReference1Impl(  AssetDO::class.java, "playerPosition", "getPlayerPosition()J", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AssetDO).playerPosition
    }

    /**
     * Any Number passes; an Int 1500 is stored as 1500L via toLong().
     */
    override fun set(receiver: Any?, value: Any?)  {
        (receiver as AssetDO).playerPosition = (value as Number).toLong()
    }
}
