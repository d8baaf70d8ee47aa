package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

/** Reference to [SerieDO.id] used in the Realm field map. */
public object SerieDOFieldId : MutablePropertyReference1Impl(SerieDO::class.java, "id", "getId()Ljava/lang/String;", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as SerieDO).id
    }

    /**
     * Receiver must be a SerieDO and value a non-null String, or the casts throw.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as SerieDO).id = value as String
    }
}
