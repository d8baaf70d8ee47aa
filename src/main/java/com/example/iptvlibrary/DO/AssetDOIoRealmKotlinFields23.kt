/*
 * Property reference for AssetDO.playlist, typed PlaylistDO per the getter signature
 * getPlaylist().
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AssetDOIoRealmKotlinFields23 : MutablePropertyReference1Impl(  AssetDO::class.java, "playlist", "getPlaylist()Lcom/example/iptvlibrary/DO/PlaylistDO;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AssetDO).playlist
    }

    /**
     * Casting to PlaylistDO? accepts null, clearing the link; other types throw.
     */
    override fun set(receiver: Any?, value: Any?)  {
        (receiver as AssetDO).playlist = value as PlaylistDO?
    }
}
