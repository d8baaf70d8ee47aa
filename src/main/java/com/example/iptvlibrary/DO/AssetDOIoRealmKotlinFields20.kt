/*
 * Property reference for AssetDO.episode, an Int per getEpisode()I.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AssetDOIoRealmKotlinFields20 : MutablePropertyReference1Impl(  AssetDO::class.java, "episode", "getEpisode()I", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AssetDO).episode
    }

    /**
     * Any Number is accepted; a Short 12 is stored as Int 12.
     */
    override fun set(receiver: Any?, value: Any?)  {
        (receiver as AssetDO).episode = (value as Number).toInt()
    }
}
