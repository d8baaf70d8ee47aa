/*
 * Singleton property reference for playlist: get casts the receiver to SerieDO and returns its
 * PlaylistDO, set casts the value to a nullable PlaylistDO, so null clears it.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

/** Reference to [SerieDO.playlist] used in the Realm field map. */
public object SerieDOFieldPlaylist : MutablePropertyReference1Impl(SerieDO::class.java, "playlist", "getPlaylist()Lcom/example/iptvlibrary/DO/PlaylistDO;", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as SerieDO).playlist
    }

    public override fun set(receiver: Any?, value: Any?) {
        (receiver as SerieDO).playlist = value as com.example.iptvlibrary.DO.PlaylistDO?
    }
}
