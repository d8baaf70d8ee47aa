/*
 * Gathers unrelated helpers in one class: a companion of static utilities, and instance methods
 * that implement many single-method interfaces so one object can serve as any of those callbacks.
 * The companion holds seventeen interchangeable instances, colour constants with L* and sRGB
 * conversions, set and list helpers that follow the Java collection rules, JSON primitive
 * builders, and Compose helpers that keep their values in composer slots. The instance methods
 * cover several jobs: they read content-provider rows into strings, finish tasks and cast-service
 * calls, and turn key material and parameters for a ChaCha20-Poly1305 key type into objects. They
 * also build a media3 video-frame processor factory by reflection and give no-op cache and logging
 * hooks. The class declares no instance fields, so all its instances behave alike.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.activity

import android.content.ContentResolver
import android.database.Cursor
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.compose.animation.core.m0_2
import androidx.compose.animation.core.u0_2
import androidx.compose.foundation.g_2
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.u3_2
import androidx.compose.runtime.k0_2
import androidx.compose.runtime.p1_2
import androidx.compose.ui.graphics.d1_2
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.navigation.NavController

import calls.ServiceCall
import castclient.CastDeviceClient
import castclient.DeviceControllerProxy
import clients.ServiceClient
import colors.ColorConversions
import components.DependencyLookup
import components.InstanceFactory
import diskcache.DiskStore
import events.EventCallback
import handlers.ResultHandler
import keys.CacheKey
import realmsupport.RealmCompanionLookup
import streams.ItemSubscriber
import tasks.CompletionHandler
import tasks.PendingTask
import tasks.PendingTasks
import tasks.SuccessHandler
import tasks.TaskCompletion
import units.Dimension
import units.ScreenDensity
import values.ValueHolder

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.ads.af_2
import com.google.android.gms.internal.ads.bp2
import com.google.android.gms.internal.ads.bu2
import com.google.android.gms.internal.ads.cl2
import com.google.android.gms.internal.ads.ef2
import com.google.android.gms.internal.ads.ff2
import com.google.android.gms.internal.ads.fq2
import com.google.android.gms.internal.ads.fx2
import com.google.android.gms.internal.ads.i40
import com.google.android.gms.internal.ads.is0
import com.google.android.gms.internal.ads.ku2
import com.google.android.gms.internal.ads.mq2
import com.google.android.gms.internal.ads.nf2
import com.google.android.gms.internal.ads.nn2
import com.google.android.gms.internal.ads.ol2
import com.google.android.gms.internal.ads.on2
import com.google.android.gms.internal.ads.q21
import com.google.android.gms.internal.ads.qv0
import com.google.android.gms.internal.ads.rp2
import com.google.android.gms.internal.ads.sh2
import com.google.android.gms.internal.ads.sl2
import com.google.android.gms.internal.ads.sn0
import com.google.android.gms.internal.ads.vq2
import com.google.android.gms.internal.ads.wk2
import com.google.android.gms.internal.ads.wx2
import com.google.android.gms.internal.ads.xh2
import com.google.android.gms.internal.ads.yh2
import com.google.android.gms.internal.ads.zh2
import com.google.android.gms.internal.ads.zx2
import com.google.android.gms.internal.ads.zzfzs
import com.google.android.gms.internal.ads.zzgyj
import com.google.android.gms.internal.ads.zzhak
import com.google.android.gms.internal.measurement.h5_2
import com.google.android.gms.internal.measurement.n5_2
import com.google.android.gms.internal.measurement.zzgr
import com.google.android.gms.internal.play_billing.d3_2
import com.google.android.play.core.assetpacks.x2_2
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.mobile.persistentsearchview.AnimationType
import com.paulrybitskyi.persistentsearchview.PersistentSearchView

import io.reactivex.rxjava3.internal.util.AtomicThrowable
import io.realm.kotlin.internal.interop.CollectionType
import io.realm.kotlin.internal.interop.PropertyType
import io.realm.kotlin.internal.interop.RealmInteropKt

import java.io.File
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Objects
import java.util.SortedSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.math.pow
import kotlin.reflect.jvm.internal.impl.descriptors.h0_2

import kotlinx.coroutines.m1_2
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonLiteral
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

/**
 * Which interface a caller casts an instance to decides which override runs; none of them reads or
 * writes anything on the instance itself.
 */
class y_2() : androidx.window.layout.m_2, nf2, i40, wx2, zx2, qv0, sn0, mq2, fq2, n5_2, EventCallback,
    CompletionHandler, com.google.gson.internal.h_2, InstanceFactory, DiskStore, ServiceCall, SuccessHandler,
    ResultHandler {

    /**
     * Builds the same object as the no-argument constructor, whatever Int is passed.
     */
    constructor(@Suppress("UNUSED_PARAMETER") variant: Int) : this()

    companion object {

        // Shared stateless instances.
        @JvmField val FIRST = y_2()
        @JvmField val SECOND = y_2()
        @JvmField val THIRD = y_2()
        @JvmField val FOURTH = y_2()
        @JvmField val FIFTH = y_2()
        @JvmField val SIXTH = y_2()
        @JvmField val SEVENTH = y_2()
        @JvmField val EIGHTH = y_2()
        @JvmField val NINTH = y_2()
        @JvmField val TENTH = y_2()
        @JvmField val ELEVENTH = y_2()
        @JvmField val TWELFTH = y_2()
        @JvmField val THIRTEENTH = y_2()

        //XYZ -> CAT16 cone response matrix
        @JvmField
        val cat16Matrix = arrayOf(
            floatArrayOf(0.401288f, 0.650173f, -0.051461f),
            floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
            floatArrayOf(-0.002079f, 0.048952f, 0.953127f),
        )

        // Maps CAT16 cone responses back to XYZ: the first row of cat16Matrix times the first
        // column here gives about 1.0000 (0.74723 + 0.25196 + 0.00082), as an inverse must.
        @JvmField
        val cat16InverseMatrix = arrayOf(
            floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
            floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
            floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f),
        )

        //D65 reference white in XYZ
        @JvmField
        val whitePointD65 = floatArrayOf(95.047f, 100.0f, 108.883f)

        //RGB -> XYZ matrix (sRGB D65 reference white)
        @JvmField
        val srgbToXyzMatrix = arrayOf(
            floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
            floatArrayOf(0.2126f, 0.7152f, 0.0722f),
            floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f),
        )

        // More instances that behave exactly like FIRST through THIRTEENTH; the split around the
        // matrices changes nothing, since the constructor reads none of them.
        @JvmField val FOURTEENTH = y_2()
        @JvmField val FIFTEENTH = y_2()
        @JvmField val SIXTEENTH = y_2()
        @JvmField val SEVENTEENTH = y_2()

        // Accepts only the words true and false in any letter case, so TRUE gives true while 1 or
        // yes give null rather than throwing.
        @JvmStatic
        fun JsonPrimitive.booleanOrNull(): Boolean? {
            val text = content
            return if (text.equals("true", ignoreCase = true)) true
            else if (text.equals("false", ignoreCase = true)) false
            else null
        }

        @JvmStatic
        fun JsonPrimitive.doubleOrNull(): Double? = content.toDoubleOrNull()

        // Same rule as doubleOrNull but yields a Float, so 0.1 becomes the nearest Float rather
        // than the nearest Double.
        @JvmStatic
        fun JsonPrimitive.floatOrNull(): Float? = content.toFloatOrNull()

        // Returns the last value a progression from start toward end actually reaches, so a loop
        // can stop on it exactly. For step 3 from 0 to 10, endMod 1 minus startMod 0 gives
        // difference 1 and the result 9; from 1 to 10 the difference is 0 and 10 is kept.
        @JvmStatic
        fun progressionLastElement(start: Int, end: Int, step: Int): Int {
            var last = end
            // When start is not below end, the range is empty and end is returned unchanged.
            if (step > 0) {
                if (start < end) {
                    // Kotlin's % keeps the sign of the dividend, so negative remainders are
                    // shifted up by step into 0 until step; for end -1 and step 3, -1 becomes 2.
                    val endMod = (end % step).let { if (it < 0) it + step else it }
                    val startMod = (start % step).let { if (it < 0) it + step else it }
                    val difference = (endMod - startMod) % step
                    last -= if (difference < 0) difference + step else difference
                }
            } else {
                // Only reached when step <= 0, so this test catches exactly zero.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                // Mirror case for negative steps: from 10 down to 0 by -3, startMod 1 minus endMod
                // 0 gives 1, so the last element is 1 (10, 7, 4, 1).
                if (start > end) {
                    val divisor = -step
                    val startMod = (start % divisor).let { if (it < 0) it + divisor else it }
                    val endMod = (end % divisor).let { if (it < 0) it + divisor else it }
                    val difference = (startMod - endMod) % divisor
                    last += if (difference < 0) difference + divisor else difference
                }
            }
            return last
        }

        // Builds a format from DateFormat style constants using fixed US English patterns,
        // independent of the device locale; FULL and LONG share one time pattern with a zone name.
        // A style outside FULL, LONG, MEDIUM and SHORT throws IllegalArgumentException naming the
        // bad value.
        @JvmStatic
        fun createDateTimeFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
            val datePattern = when (dateStyle) {
                DateFormat.FULL -> "EEEE, MMMM d, yyyy"
                DateFormat.LONG -> "MMMM d, yyyy"
                DateFormat.MEDIUM -> "MMM d, yyyy"
                DateFormat.SHORT -> "M/d/yy"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
            }

            val timePattern = when (timeStyle) {
                DateFormat.FULL, DateFormat.LONG -> "h:mm:ss a z"
                DateFormat.MEDIUM -> "h:mm:ss a"
                DateFormat.SHORT -> "h:mm a"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
            }

            // A single space joins the parts, so a MEDIUM date with a SHORT time gives MMM d, yyyy
            // h:mm a.
            return SimpleDateFormat("$datePattern $timePattern", Locale.US)
        }

        // Clears slots from fromIndex inclusive to toIndex exclusive; nothing happens when
        // fromIndex >= toIndex, and an index past the array end throws
        // ArrayIndexOutOfBoundsException.
        @JvmStatic
        fun resetRange(fromIndex: Int, toIndex: Int, array: Array<Any?>) {
            for (index in fromIndex until toIndex) {
                array[index] = null
            }
        }

        /**
         * Runs [block] without dispatching and completes [scope] with its result,
         * or returns COROUTINE_SUSPENDED when the result is not available yet.
         */
        @JvmStatic
        fun startUndispatchedOrReturn(
            scope: kotlinx.coroutines.internal.x_2,
            receiver: kotlinx.coroutines.internal.x_2,
            block: Function2<Any?, Any?, Any?>
        ): Any? {
            // A throw from block is not propagated here; it is wrapped as a u_2 value with false
            // and handed to the scope like any other result.
            val result: Any? = try {
                block.invoke(receiver, scope)
            } catch (e: Throwable) {
                kotlinx.coroutines.u_2(e, false)
            }
            // The block suspended, so nothing is completed now and the scope is resumed later.
            if (result === CoroutineSingletons.COROUTINE_SUSPENDED) {
                return CoroutineSingletons.COROUTINE_SUSPENDED
            }
            // q0 hands the result to the scope; getting m1_2.a back is also treated as suspended.
            val state = scope.q0(result)
            if (state === m1_2.a) {
                return CoroutineSingletons.COROUTINE_SUSPENDED
            }
            // Only a u_2 state rethrows, using the exception stored in its a field, including one
            // caught above.
            if (state is kotlinx.coroutines.u_2) {
                throw state.a
            }
            // Any other state passes through m1_2.g before reaching the caller.
            return m1_2.g(state)
        }

        // The explicit checks give a NullPointerException naming the offending argument before xh2
        // is built from both sets.
        @JvmStatic
        fun union(set1: zzfzs?, set2: zzfzs?): xh2 {
            if (set1 == null) {
                throw NullPointerException("set1")
            }
            if (set2 == null) {
                throw NullPointerException("set2")
            }
            return xh2(set1, set2)
        }

        // Removes from set every element found in collection and reports whether set changed; an
        // sh2 argument is first unwrapped through a().
        @JvmStatic
        fun removeAllImpl(set: MutableSet<Any?>, collection: Collection<Any?>): Boolean {
            var elements: Collection<Any?> = collection
            if (elements is sh2) {
                elements = elements.a()
            }
            var changed = false
            // Iterate the smaller side when the other collection is a larger set.
            if (elements is Set<*> && elements.size > set.size) {
                val iterator = set.iterator()
                while (iterator.hasNext()) {
                    if (elements.contains(iterator.next())) {
                        iterator.remove()
                        changed = true
                    }
                }
                return changed
            }
            for (element in elements) {
                // Non-short-circuit or keeps removing every element after the first success.
                changed = changed or set.remove(element)
            }
            return changed
        }

        // Returns remembered state holding the text-field border: its width follows focus, using
        // the focused or unfocused thickness, and its colour comes from colors.d for the enabled
        // and error flags.
        @JvmStatic
        fun animateBorderStrokeAsState(
            enabled: Boolean,
            isError: Boolean,
            interactionSource: androidx.compose.foundation.interaction.i_2,
            colors: u3_2,
            focusedBorderThickness: Float,
            unfocusedBorderThickness: Float,
            composer: androidx.compose.runtime.e_2,
            changed: Int
        ): k0_2 {
            composer.e(-1633063017)
            val focused = androidx.compose.foundation.interaction.d_2.a(interactionSource, composer, changed shr 6 and 0xe)
            val indicatorColor: p1_2<androidx.compose.ui.graphics.w_2> = colors.d(
                enabled, isError, interactionSource, composer,
                changed and 0xe or (changed and 0x70) or (changed and 0x380) or (changed and 0x1c00)
            )
            // Focus only chooses the target; the disabled branch below ignores it and always uses
            // the unfocused thickness.
            val targetThickness = if (focused.value as Boolean) focusedBorderThickness else unfocusedBorderThickness
            val animatedThickness: p1_2<*>
            // Enabled fields animate toward the target, while disabled ones hold a fixed
            // Dimension, so focusing a disabled field gives no motion.
            if (enabled) {
                composer.e(-1927737384)
                animatedThickness = androidx.compose.animation.core.a_2.a(
                    targetThickness, androidx.compose.animation.core.f_2.e(150, 0, null, 6), composer, 48
                )
            } else {
                composer.e(-1927737286)
                animatedThickness = androidx.compose.animation.core.r_2.G(Dimension(unfocusedBorderThickness), composer)
            }
            // Each branch opens its own group, closed here; the second G below closes the group
            // opened at the start, so any exit path must run both.
            composer.G()
            // g_2 is built from the current animated width and indicator colour, then kept through
            // r_2.G in the same way as the disabled thickness.
            val borderStroke = androidx.compose.animation.core.r_2.G(
                g_2((animatedThickness.value as Dimension).floatValue(), d1_2(indicatorColor.value.p())), composer
            )
            composer.G()
            return borderStroke
        }

        // Valid indexes run from 0 to size - 1; for a list of 3, index 3 throws and the message
        // reports the size.
        @JvmStatic
        fun checkElementIndex(list: List<*>, index: Int) {
            val size = list.size
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("Index $index is out of bounds. The list has $size elements.")
            }
        }

        // Checks a half-open range, so toIndex may equal size: 0 until 3 on a 3-element list
        // passes. Order is checked first, so fromIndex 5 with toIndex 2 throws
        // IllegalArgumentException even when both lie outside the list.
        @JvmStatic
        fun checkRangeIndexes(list: List<*>, fromIndex: Int, toIndex: Int) {
            val size = list.size
            if (fromIndex > toIndex) {
                throw IllegalArgumentException(
                    "Indices are out of order. fromIndex ($fromIndex) is greater than toIndex ($toIndex)."
                )
            }
            if (fromIndex < 0) {
                throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than 0.")
            }
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is more than than the list size ($size)")
            }
        }

        // Builds property metadata for the Realm interop layer, always with collection type none,
        // so it describes a single-value property. A linkTarget must have a Realm companion whose
        // class name becomes the link target, or IllegalStateException names the class; without a
        // linkTarget the target name is empty.
        @JvmStatic
        fun createPropertyInfo(
            name: String,
            type: PropertyType,
            linkTarget: kotlin.reflect.d_2<*>?,
            isPrimaryKey: Boolean,
            isIndexed: Boolean
        ): io.realm.kotlin.internal.interop.r_2 {
            val collectionType = CollectionType.RLM_COLLECTION_TYPE_NONE
            val linkTargetName: String?
            if (linkTarget != null) {
                val companion = RealmCompanionLookup.companionOrNull(linkTarget)
                linkTargetName = companion?.io_realm_kotlin_className
                    ?: throw IllegalStateException("Could not find RealmObjectCompanion for: " + linkTarget.d())
            } else {
                linkTargetName = null
            }
            // The primary-key and index bits come from q_2 and combine with or; with both flags
            // false the result is 0.
            val flags = (if (isPrimaryKey) io.realm.kotlin.internal.interop.q_2.c() else 0) or
                (if (isIndexed) io.realm.kotlin.internal.interop.q_2.d() else 0) or 0 or 0
            return io.realm.kotlin.internal.interop.r_2(
                name, "", type, collectionType, linkTargetName ?: "", "", RealmInteropKt.d(), flags
            )
        }

        // Creates or reuses the pager's snap fling behaviour kept in a composer slot. It is
        // rebuilt only when one of the five keys changed or the slot is still empty; otherwise the
        // stored instance is returned.
        @JvmStatic
        fun rememberSnapFlingBehavior(
            state: PagerState,
            composer: androidx.compose.runtime.e_2
        ): androidx.compose.foundation.gestures.snapping.e_2 {
            composer.e(-344874176)
            val pagerSnapDistance = androidx.compose.foundation.pager.e_2()
            val easing = androidx.compose.animation.core.u_2.c()
            val lowVelocitySpec: u0_2 = androidx.compose.animation.core.f_2.e(500, 0, easing, 2)
            val decaySpec = androidx.compose.animation.x_2.b(composer)
            val snapSpec: m0_2 = androidx.compose.animation.core.f_2.c(400.0f, null, 5)
            val density = composer.K(CompositionLocalsKt.e()) as ScreenDensity
            val keys = arrayOf<Any?>(lowVelocitySpec, decaySpec, snapSpec, pagerSnapDistance, density)
            composer.e(-568225417)
            var keysChanged = false
            // Using or instead of || lets composer.I see every key on each pass, not just those
            // before the first change.
            for (index in 0 until 5) {
                keysChanged = keysChanged or composer.I(keys[index])
            }
            var behavior = composer.f()
            // e_2.a_2.a() is what an empty slot returns, so the first composition always builds a
            // behaviour.
            if (keysChanged || behavior === androidx.compose.runtime.e_2.a_2.a()) {
                val layoutInfoProvider = androidx.compose.foundation.pager.c_2(decaySpec, pagerSnapDistance, state)
                behavior = androidx.compose.foundation.gestures.snapping.e_2(
                    layoutInfoProvider, lowVelocitySpec, decaySpec, snapSpec, density
                )
                // The new behaviour is stored in the slot, so the next pass can return it
                // unchanged.
                composer.C(behavior)
            }
            // Closes the inner group opened before the key checks; the second G closes the outer
            // one.
            composer.G()
            val result = behavior as androidx.compose.foundation.gestures.snapping.e_2
            composer.G()
            return result
        }

        // Looks a column up by its plain name, then by the name wrapped in backticks, so for name
        // id a column literally called `id` is still found. If neither exists,
        // getColumnIndexOrThrow throws IllegalArgumentException.
        @JvmStatic
        fun getColumnIndex(cursor: Cursor, name: String): Int {
            val index = cursor.getColumnIndex(name)
            if (index >= 0) {
                return index
            }
            return cursor.getColumnIndexOrThrow("`$name`")
        }

        // The value from S0() on the receiver is passed to v_2.a, and that result is returned.
        @JvmStatic
        fun androidx.lifecycle.x_2.getLifecycleScope(): androidx.lifecycle.r_2 = androidx.lifecycle.v_2.a(S0())

        // Scans only the toolbar's direct children and returns the first TextView whose text
        // equals text under TextUtils.equals; nested views are not searched, and null means no
        // match.
        @JvmStatic
        fun findTextViewWithText(toolbar: Toolbar, text: CharSequence?): TextView? {
            for (index in 0 until toolbar.childCount) {
                val child = toolbar.getChildAt(index)
                if (child is TextView) {
                    if (TextUtils.equals(child.text, text)) {
                        return child
                    }
                }
            }
            return null
        }

        // The value comes only from invoking the receiver; property plays no part.
        @JvmStatic
        fun kotlin.reflect.jvm.internal.impl.storage.i_2<*>.getValueDelegate(
            property: kotlin.reflect.l_2<*>
        ): Any? {
            return invoke()
        }

        // A Boolean tag under visibility_marker overrides the real state; with no tag, or a tag of
        // another type, only VISIBLE counts, so INVISIBLE and GONE both give false.
        @JvmStatic
        fun isVisibilityMarked(view: PersistentSearchView): Boolean {
            val marker = view.getTag(R.id.visibility_marker) as? Boolean
            return marker ?: (view.visibility == View.VISIBLE)
        }

        /*
         * Converts an L* value (0 <= L <= 100) to the ARGB grey of that lightness.
         */
        @JvmStatic
        fun labToArgb(L: Float): Int {
            // The ends are clamped: anything below 1 is black and anything above 99 is white,
            // including values outside 0..100.
            if (L < 1.0f) {
                return -16777216 // opaque black
            }
            if (L > 99.0f) {
                return -1 // opaque white
            }

            val fy = (L + 16.0f) / 116.0f
            // Both formulas meet at L 8, where fy is 24/116 and fy cubed is about 0.008856, equal
            // to ε, so the test on L here and the test on fyCubed below pick matching branches.
            val yNormalized = if (L > 8.0f) fy * fy * fy else L / 903.2963f // 903.2963 = CIE κ
            val fyCubed = fy * fy * fy
            val aboveEpsilon = fyCubed > 0.008856452f // 0.008856452 = CIE ε
            // x, y and z share one normalized value, so the result is a neutral grey. For L 50, fy
            // is 0.5690 and each value is 0.1842, which gives XYZ of about 17.51, 18.42 and 20.06
            // after scaling by the white point.
            val xNormalized = if (aboveEpsilon) fyCubed else (fy * 116.0f - 16.0f) / 903.2963f
            val zNormalized = if (!aboveEpsilon) (fy * 116.0f - 16.0f) / 903.2963f else fyCubed
            val whitePoint = whitePointD65
            return ColorConversions.xyzToArgb(
                xNormalized * whitePoint[0],
                yNormalized * whitePoint[1],
                zNormalized * whitePoint[2]
            )
        }

        // True when the descriptor reports no getter.
        @JvmStatic
        fun h0_2.hasNoGetter(): Boolean = getter == null

        /**
         * Linearly interpolates between [a] and [b] by [t].
         */
        @JvmStatic
        fun lerpFloat(a: Float, b: Float, t: Float): Float = (1.0f - t) * a + t * b

        /**
         * Linearizes an RGB component, returning a floating-point number between
         * 0 (inclusive) and 100 (inclusive).
         */
        @JvmStatic
        fun linearizeChannel(v: Int): Float {
            // Input is expected in 0..255, and nothing clamps it. For 255 the result is 100; for
            // 10, 0.0392 is under the threshold, so it is divided by 12.92 and gives about 0.30.
            val normalized = v / 255.0f
            return 100.0f * if (normalized <= 0.04045f) normalized / 12.92f else
                ((normalized + 0.055f) / 1.055f).toDouble().pow(2.4f.toDouble())
                    .toFloat()
        }

        /**
         * Delivers [value] unless another emission is in progress; if one raced in,
         * terminates [subscriber] with the collected error.
         */
        @JvmStatic
        fun onNextSerialized(subscriber: ItemSubscriber, value: Any?, wip: AtomicInteger, errors: AtomicThrowable) {
            // Reading wip first skips the compareAndSet while an emission is already running; in
            // that case value is not delivered here.
            if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
                subscriber.onNext(value)
                // A non-zero count after the decrement means another caller raised wip during
                // onNext, so the error collected in errors terminates subscriber.
                if (wip.decrementAndGet() == 0) {
                    return
                }
                errors.a(subscriber)
            }
        }

        // Stores the marker as a view tag under animation_marker and replaces any earlier marker.
        @JvmStatic
        fun View.setAnimationMarker(marker: AnimationType) {
            setTag(R.id.animation_marker, marker)
        }

        // Copies the characters from startIndex until endIndex into destination, starting at
        // destinationOffset, through String.getChars; bounds that do not fit throw
        // IndexOutOfBoundsException.
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        @JvmStatic
        fun String.copyCharsTo(destination: CharArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
            (this as java.lang.String).getChars(startIndex, endIndex, destination, destinationOffset)
        }

        // Relative luminance Y for L* 50: (66/116) cubed is about 0.1842, and times 100 gives
        // about 18.42.
        @JvmStatic
        fun midGreyLuminance(): Float = ((50.0f + 16.0) / 116.0).pow(3.0).toFloat() * 100.0f

        // Sums the element hashes, with null counting as 0, so the result ignores iteration order
        // and matches the Set.hashCode rule; the Int sum wraps on overflow.
        @JvmStatic
        fun hashCodeImpl(set: Set<*>): Int {
            var hash = 0
            for (element in set) {
                hash += element?.hashCode() ?: 0
            }
            return hash
        }

        // Escapes the bytes as text: quote, apostrophe and backslash get a backslash, bytes 7 to
        // 13 get letter escapes, and other bytes outside 32..126 become a backslash plus three
        // octal digits.
        @JvmStatic
        fun escapeBytes(bytes: zzgyj): String {
            val builder = StringBuilder(bytes.l())
            var index = 0
            // bytes.l() gives both the loop bound, read on every pass, and the builder's starting
            // capacity.
            while (index < bytes.l()) {
                var value = bytes.f(index).toInt()
                when (value) {
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    else -> {
                        // Non-printable bytes become three-digit octal escapes.
                        if (value < 32 || value > 126) {
                            builder.append('\\')
                            // Masking with 3 and 7 keeps each digit in 0..7 even for negative
                            // values; 127 yields 1, 7, 7, written as \177.
                            builder.append(((value ushr 6 and 3) + 48).toChar())
                            builder.append(((value ushr 3 and 7) + 48).toChar())
                            value = (value and 7) + 48
                        }
                        // Printable bytes arrive here unchanged; for escaped bytes, value now
                        // holds the last octal digit.
                        builder.append(value.toChar())
                    }
                }
                index++
            }
            return builder.toString()
        }

        // Replaces a matching span instead of stacking another: only spans of the same class with
        // exactly this range and EXCLUSIVE_EXCLUSIVE flags are removed, then span is set with
        // those flags.
        @JvmStatic
        fun replaceSpan(builder: SpannableStringBuilder, span: Any, start: Int, end: Int) {
            for (existing in builder.getSpans(start, end, span.javaClass)) {
                if (builder.getSpanStart(existing) == start && builder.getSpanEnd(existing) == end &&
                    builder.getSpanFlags(existing) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                ) {
                    builder.removeSpan(existing)
                }
            }
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Wraps set together with predicate; sorted sets go into zh2 so their ordering type is
        // kept, and other sets go into yh2.
        @JvmStatic
        fun filter(set: Set<*>, predicate: ef2): yh2 {
            if (set is SortedSet<*>) {
                val sortedSet: SortedSet<*> = set
                val filtered: zh2
                // An existing filter is not nested: its predicate d is merged with the new one
                // through ff2.f, and its inner set c is wrapped directly.
                if (sortedSet is yh2) {
                    val combined = ff2.f(sortedSet.d, predicate)
                    filtered = zh2(sortedSet.c as SortedSet<*>, combined)
                } else {
                    filtered = zh2(Objects.requireNonNull(sortedSet), predicate)
                }
                return filtered
            }
            if (set is yh2) {
                val combined = ff2.f(set.d, predicate)
                return yh2(set.c as Set<*>, combined)
            }
            // requireNonNull throws NullPointerException for a null set passed in from Java.
            return yh2(Objects.requireNonNull(set), predicate)
        }

        // Follows the Set equality rule: the same instance, or another Set of equal size that
        // contains every element. A NullPointerException or ClassCastException from containsAll,
        // raised by sets that reject null or foreign types, counts as not equal.
        @JvmStatic
        fun equalsImpl(set: Set<Any?>, other: Any?): Boolean {
            if (set === other) {
                return true
            }
            if (other is Set<*>) {
                try {
                    if (set.size == other.size && set.containsAll(other)) {
                        return true
                    }
                } catch (e: NullPointerException) {
                } catch (e: ClassCastException) {
                }
            }
            return false
        }

        // Null gives JsonNull; a number becomes an unquoted literal, because isString is false.
        @JvmStatic
        fun jsonPrimitiveOf(value: Number?): JsonPrimitive {
            if (value == null) {
                return JsonNull
            }
            return JsonLiteral(value, false)
        }

        // Same rule for strings, but isString true marks the literal as quoted.
        @JvmStatic
        fun jsonPrimitiveOf(value: String?): JsonPrimitive {
            if (value == null) {
                return JsonNull
            }
            return JsonLiteral(value, true)
        }

        // Returns a null-filled array; capacity 0 gives an empty array and a negative capacity
        // throws IllegalArgumentException.
        @JvmStatic
        fun arrayOfUninitializedElements(capacity: Int): Array<Any?> {
            require(capacity >= 0) { "capacity must be non-negative." }
            return arrayOfNulls(capacity)
        }

        // Stops at the first missing element; an empty elements collection yields true.
        @JvmStatic
        fun containsAllImpl(collection: Collection<Any?>, elements: Collection<*>): Boolean {
            for (element in elements) {
                if (!collection.contains(element)) {
                    return false
                }
            }
            return true
        }

        // Always throws, naming the runtime class of element and the expected kind.
        @JvmStatic
        fun elementTypeError(expected: String, element: JsonElement) {
            throw IllegalArgumentException("Element ${element::class} is not a $expected")
        }

        // When status.z() is true the result is a ResolvableApiException; otherwise a plain
        // ApiException wraps the same status.
        @JvmStatic
        fun fromStatus(status: Status): ApiException {
            if (status.z()) {
                return ResolvableApiException(status)
            }
            return ApiException(status)
        }
    }

    /**
     * Reads every row of the h5_2.b provider URI into a map, with column 0 as key and column 1 as
     * value. A null cursor throws zzgr(0), use closes the cursor on every path, and later rows
     * overwrite earlier ones that have the same key.
     */
    @Throws(zzgr::class)
    fun queryValues(
        resolver: ContentResolver,
        selectionArgs: Array<String>,
        @Suppress("UNUSED_PARAMETER") source: af_2
    ): HashMap<String?, String?> {
        resolver.query(h5_2.b, null, null, selectionArgs, null).use { cursor ->
            if (cursor == null) {
                throw zzgr(0)
            }
            // Sizing to the row count with load factor 1.0 lets every row fit without a rehash.
            val map = HashMap<String?, String?>(cursor.count, 1.0f)
            while (cursor.moveToNext()) {
                map[cursor.getString(0)] = cursor.getString(1)
            }
            return map
        }
    }

    /**
     * A Bundle carrying the google.messenger key becomes a task completed with null; any other
     * Bundle, or null, is passed through as the result.
     */
    override fun onSuccess(value: Any?): PendingTask {
        val bundle = value as Bundle?
        return PendingTasks.completed(if (bundle != null && bundle.containsKey("google.messenger")) null else bundle)
    }

    /**
     * Calls D1 on the cast service proxy with t() and 19, then completes completion with true; if
     * D1 throws, no result is set.
     */
    override fun accept(client: com.google.android.gms.common.api.a_2.e_2, source: Any?) {
        val serviceClient: ServiceClient = client as CastDeviceClient
        val completion = source as TaskCompletion
        val proxy: com.google.android.gms.internal.cast.a_2 = serviceClient.getService() as DeviceControllerProxy
        proxy.D1(proxy.t(), 19)
        completion.setResult(true)
    }

    /**
     * Turns parsed key material into a primitive plus its output prefix. The builder copies the
     * type URL, value and material type from keyData, with p() called before each write to its c
     * message, and sl2.a turns the built ku2 into a wk2.
     */
    @Throws(GeneralSecurityException::class)
    override fun l(key: cl2): Any {
        val serialization = key as rp2
        val keyData = serialization.a()
        val keyBuilder = ku2.F()
        val typeUrl = keyData.g()
        keyBuilder.p()
        ku2.L(keyBuilder.c as ku2, typeUrl)
        val value = keyData.e()
        keyBuilder.p()
        ku2.M(keyBuilder.c as ku2, value)
        val materialType = keyData.b()
        keyBuilder.p()
        ku2.N(keyBuilder.c as ku2, materialType)
        val primitive = sl2.a(keyBuilder.n() as ku2, wk2::class.java) as wk2
        val outputPrefixType = keyData.c()
        // Output prefix: marker byte plus big-endian key id, or nothing for ordinal 3.
        val prefix: ByteArray = when (outputPrefixType.ordinal) {
            1 -> ByteBuffer.allocate(5).put(1.toByte()).putInt(serialization.b()).array()
            2 -> ByteBuffer.allocate(5).put(0.toByte()).putInt(serialization.b()).array()
            3 -> ByteArray(0)
            4 -> ByteBuffer.allocate(5).put(0.toByte()).putInt(serialization.b()).array()
            else -> throw GeneralSecurityException("unknown output prefix type $outputPrefixType")
        }
        return bp2(primitive, outputPrefixType, prefix)
    }

    /**
     * Parses parameters only for the exact ChaCha20Poly1305 type URL; any other URL throws
     * IllegalArgumentException, not GeneralSecurityException. The key format bytes must parse as
     * bu2, and on2.b maps the variant from K() into the returned nn2.
     */
    @Throws(GeneralSecurityException::class)
    override fun m(serialization: vq2): ol2 {
        if (serialization.c().M() != "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key") {
            throw IllegalArgumentException(
                "Wrong type URL in call to ChaCha20Poly1305ProtoSerialization.parseParameters: " +
                    serialization.c().M()
            )
        }
        try {
            // Parsed only to validate the key format.
            bu2.H(serialization.c().L(), fx2.a)
        } catch (e: zzhak) {
            throw GeneralSecurityException("Parsing ChaCha20Poly1305Parameters failed: ", e)
        }
        val variant = on2.b(serialization.c().K())
        return nn2(variant)
    }

    /**
     * Queries h5_2.a with key as the only selection argument and returns column 1 of the first
     * row; no rows give null and a null cursor throws zzgr(0).
     */
    @Throws(zzgr::class)
    fun queryValue(resolver: ContentResolver, key: String): String? {
        resolver.query(h5_2.a, null, null, arrayOf(key), null).use { cursor ->
            if (cursor == null) {
                throw zzgr(0)
            }
            if (!cursor.moveToFirst()) {
                return null
            }
            return cursor.getString(1)
        }
    }

    /**
     * Loads the media3 factory builder by name, so that class need only exist at run time; any
     * reflection failure, or a result that is not a q21, surfaces as IllegalStateException.
     */
    override fun a_6(): Any {
        val factory: Any?
        try {
            val builderClass = Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor\$Factory\$Builder")
            val builder = builderClass.getConstructor().newInstance()
            factory = builderClass.getMethod("build").invoke(builder)
        } catch (e: Exception) {
            throw IllegalStateException(e)
        }
        Objects.requireNonNull(factory)
        try {
            return factory as q21
        } catch (e: Exception) {
            throw IllegalStateException(e)
        }
    }

    /**
     * Always reports no value.
     */
    override fun a(): ValueHolder? = null

    /**
     * Casts o to d3_2, so any other type throws ClassCastException.
     */
    override fun apply(o: Any?): Any? = (o as d3_2).d()

    /**
     * Forwards the failure to x2_2.f.
     */
    override fun b(e: Exception) {
        x2_2.f(e)
    }

    /**
     * Returns tracker itself, without wrapping it.
     */
    override fun c(tracker: androidx.window.layout.o_2): androidx.window.layout.l_2 = tracker

    /**
     * Runs t() on o, which must be an is0.
     */
    override fun d_4(o: Any?) {
        (o as is0).t()
    }

    // Nothing is written to the cache.
    override fun put(key: CacheKey, writer: com.bumptech.glide.load.engine.e_2) {}

    /**
     * Passes component creation to the analytics connector registrar's lambda.
     */
    override fun create(lookup: DependencyLookup): Any? =
        AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(lookup)

    /**
     * Both logging callbacks ignore all of their arguments.
     */
    override fun h(message: String?, error: Throwable?) {}

    override fun j(error: Throwable?, message: String?, value: Float) {}

    // The cache never holds a file.
    override fun get(key: CacheKey): File? = null

    /**
     * Each call returns a new empty map, so no two callers share one.
     */
    override fun n(): Any = ConcurrentHashMap<Any, Any>()

    /**
     * Ignores the task and always yields null.
     */
    override fun onComplete(task: PendingTask): Any? = null
}
