/*
 * Second property reference for AssetDO.id, with the same name, signature and accessors as
 * AssetDOIoRealmKotlinFields1.
 */
package com.example.iptvlibrary.DO

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AssetDOIoRealmKotlinPrimaryKey1 : MutablePropertyReference1Impl(  AssetDO::class.java, "id", "getId()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as AssetDO).id
    }

    /**
     * Null or non-String ids throw.
     */
    override fun set(receiver: Any?, value: Any?)  {
        (receiver as AssetDO).id = value as String
    }
}
