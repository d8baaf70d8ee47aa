/*
 * Singleton property reference for the primary key id: both accessors cast the receiver to
 * SerieDO, and set requires a non-null String.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

/** Reference to the primary key [SerieDO.id] used by Realm. */
public object SerieDOPrimaryKeyId : MutablePropertyReference1Impl(SerieDO::class.java, "id", "getId()Ljava/lang/String;", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as SerieDO).id
    }

    public override fun set(receiver: Any?, value: Any?) {
        (receiver as SerieDO).id = value as String
    }
}
