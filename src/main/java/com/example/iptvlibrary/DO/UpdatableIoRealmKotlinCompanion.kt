/*
 * Supplies the companion that Realm reads for the Updatable model class: its class, the name
 * "Updatable", no primary key, no fields, the standard kind and a schema without properties.
 * Subclasses add the id and clone, and hashCode, equals and toString delegate to library calls
 * rather than reading fields.
 */
package com.example.iptvlibrary.DO

import androidx.compose.animation.core.r_2
import androidx.compose.foundation.text.y_2
import dg.a_2
import dg.f_2
import io.realm.kotlin.internal.interop.c
import io.realm.kotlin.internal.interop.c_2
import io.realm.kotlin.internal.interop.d_2
import io.realm.kotlin.internal.o1_2
import io.realm.kotlin.internal.p1_2
import io.realm.kotlin.internal.s1_2
import io.realm.kotlin.internal.v1_2
import io.realm.kotlin.schema.RealmClassKind
import kotlin.reflect.KClass
import kotlin.reflect.j_2

/**
 * Realm compiler-plugin output for Updatable, written by hand (the plugin makes it); out of the
 * build. Updatable itself is the interface in Updatable.kt.
 */
abstract class Updatable : f_2, s1_2 {
    override var io_realm_kotlin_objectReference: v1_2<Updatable>? = null
    /**
     * Each subclass stores this as its own field; SerieDO marks it the primary key and seeds it
     * with a random UUID.
     */
    abstract var id: String

    companion object  : o1_2{
        /**
         * Null because this class declares no key field of its own.
         */
        override val io_realm_kotlin_primaryKey: j_2<Updatable, Any?>? = null

        override val io_realm_kotlin_class: KClass<Updatable> = Updatable::class

        override val io_realm_kotlin_className: String = "Updatable"

        override val io_realm_kotlin_fields: Map<String, j_2<f_2, Any?>> = mapOf()

        /**
         * STANDARD means a top-level model class, neither embedded nor asymmetric.
         */
        override val io_realm_kotlin_classKind: RealmClassKind = RealmClassKind.STANDARD

        override fun io_realm_kotlin_schema(): Any {
            val array = c_2.c()
            val key = c()
            
            val schema = d_2(
                "Updatable",
                "",
                0L,
                0L,
                key,
                array
            )

            val properties = listOf<io.realm.kotlin.internal.interop.r_2>()
            
            return wf.f_2(schema, properties)
        }

        override fun io_realm_kotlin_newInstance(): Updatable {
            return Updatable()
        }
    }

    /**
     * SerieDO's version copies values only from another SerieDO and keeps its own id and
     * relations.
     */
    abstract fun clone(updatable : Updatable)

    override fun hashCode(): Int {
        return p1_2.f(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Objects of different runtime classes are never equal, even when they share an id.
        if (other == null || this::class != other::class) return false

        other as a_2
        
        return y_2.V(other) && y_2.W(this) == y_2.W(other) && r_2.s(this) == r_2.s(other)
    }

    override fun toString(): String {
        return p1_2.g(this)
    }
}
