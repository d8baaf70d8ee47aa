/*
 * Singleton property reference for xtreamId: both accessors cast the receiver to SerieDO, and set
 * casts the value to a non-null String, so null fails.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

/** Reference to [SerieDO.xtreamId] used in the Realm field map. */
public object SerieDOFieldXtreamId : MutablePropertyReference1Impl(SerieDO::class.java, "xtreamId", "getXtreamId()Ljava/lang/String;", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as SerieDO).xtreamId
    }

    public override fun set(receiver: Any?, value: Any?) {
        (receiver as SerieDO).xtreamId = value as String
    }
}
