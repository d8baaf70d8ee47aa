package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

/** Reference to [SerieDO.sort] used in the Realm field map. */
public object SerieDOFieldSort : MutablePropertyReference1Impl(SerieDO::class.java, "sort", "getSort()I", 0) {
    public override fun get(receiver: Any?): Any? {
        return (receiver as SerieDO).sort
    }

    /**
     * Any Number is narrowed with toInt: 4L stores 4, 2.9 stores 2.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as SerieDO).sort = (value as Number).toInt()
    }
}
