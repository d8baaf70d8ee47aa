/*
 * Singleton property reference for name: both accessors cast the receiver to SerieDO, and set
 * casts the value to a non-null String, so null fails.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

/** Reference to [SerieDO.name] used in the Realm field map. */
public object SerieDOFieldName : MutablePropertyReference1Impl(SerieDO::class.java, "name", "getName()Ljava/lang/String;", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as SerieDO).name
    }

    public override fun set(receiver: Any?, value: Any?) {
        (receiver as SerieDO).name = value as String
    }
}
