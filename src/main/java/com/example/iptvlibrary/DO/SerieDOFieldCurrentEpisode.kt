/*
 * Singleton property reference for currentEpisode: get casts the receiver to SerieDO and returns
 * the episode, set casts the value to a nullable AssetDO, so null clears it.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

/** Reference to [SerieDO.currentEpisode] used in the Realm field map. */
public object SerieDOFieldCurrentEpisode : MutablePropertyReference1Impl(SerieDO::class.java, "currentEpisode", "getCurrentEpisode()Lcom/example/iptvlibrary/DO/AssetDO;", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as SerieDO).currentEpisode
    }

    public override fun set(receiver: Any?, value: Any?) {
        (receiver as SerieDO).currentEpisode = value as com.example.iptvlibrary.DO.AssetDO?
    }
}
