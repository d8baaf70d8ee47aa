/*
 * Singleton property reference for isProtected, whose getter is isProtected(): both accessors cast
 * the receiver to SerieDO, and set needs a non-null Boolean value.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

/** Reference to [SerieDO.isProtected] used in the Realm field map. */
public object SerieDOFieldIsProtected : MutablePropertyReference1Impl(SerieDO::class.java, "isProtected", "isProtected()Z", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as SerieDO).isProtected
    }

    public override fun set(receiver: Any?, value: Any?) {
        (receiver as SerieDO).isProtected = value as Boolean
    }
}
