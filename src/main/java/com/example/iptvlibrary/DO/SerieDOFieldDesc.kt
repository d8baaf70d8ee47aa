/*
 * Singleton property reference for desc: get and set cast the receiver to SerieDO, and set
 * requires a non-null String, so null fails the cast.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

/** Reference to [SerieDO.desc] used in the Realm field map. */
public object SerieDOFieldDesc : MutablePropertyReference1Impl(SerieDO::class.java, "desc", "getDesc()Ljava/lang/String;", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as SerieDO).desc
    }

    public override fun set(receiver: Any?, value: Any?) {
        (receiver as SerieDO).desc = value as String
    }
}
