/*
 * Singleton property reference for provider: get casts the receiver to SerieDO and returns its
 * M3uFileDO, set casts the value to a nullable M3uFileDO, so null clears it.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

/** Reference to [SerieDO.provider] used in the Realm field map. */
public object SerieDOFieldProvider : MutablePropertyReference1Impl(SerieDO::class.java, "provider", "getProvider()Lcom/example/iptvlibrary/DO/M3uFileDO;", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as SerieDO).provider
    }

    public override fun set(receiver: Any?, value: Any?) {
        (receiver as SerieDO).provider = value as com.example.iptvlibrary.DO.M3uFileDO?
    }
}
