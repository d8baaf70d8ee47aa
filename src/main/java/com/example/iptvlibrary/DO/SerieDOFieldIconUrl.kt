/*
 * Singleton property reference for iconUrl: both accessors cast the receiver to SerieDO, and set
 * casts the value to a non-null String, so null fails.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

/** Reference to [SerieDO.iconUrl] used in the Realm field map. */
public object SerieDOFieldIconUrl : MutablePropertyReference1Impl(SerieDO::class.java, "iconUrl", "getIconUrl()Ljava/lang/String;", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as SerieDO).iconUrl
    }

    public override fun set(receiver: Any?, value: Any?) {
        (receiver as SerieDO).iconUrl = value as String
    }
}
