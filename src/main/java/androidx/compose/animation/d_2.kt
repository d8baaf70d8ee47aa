/*
 * Holds static helpers and interface callbacks that share no state. The companion reads a binder
 * out of a parcel, runs composition steps around e calls, gives a one-element service iterator,
 * reads a native value, combines hash values, builds a billing result and joins strings. The
 * instance methods log a task outcome, turn a value into a timeout exception, parse one JSON
 * object into a built model, ignore an exception, and hand a registrar lookup to
 * FirebaseSessionsRegistrar.
 */
package androidx.compose.animation

import android.os.Parcel
import android.util.Base64
import android.util.JsonReader
import android.util.Log
import androidx.compose.runtime.c1_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import java.util.ServiceConfigurationError

class d_2 : jb.e_2, a9.c_2, a6.i_2, j6.t_2.a_2, qb.b_2.a_2 {
    companion object {
        @JvmStatic
        fun l(parcel: Parcel): k8.a_2 {
            // The binder has to be read before recycle, and the parcel must not be used after this
            // method returns.
            val result = k8.a_2.a_3.x0(parcel.readStrongBinder())
            parcel.recycle()
            return result
        }

        @JvmStatic
        fun n(
            number: Number,
            message: String,
            modifier: androidx.compose.ui.d_2,
            composer: androidx.compose.runtime.e_2,
            key: Int
        ) {
            number.toInt()
            composer.e(key)
        }

        @JvmStatic
        fun k(): Iterator<*>? {
            return try {
                // The list holds one freshly created element; any throwable during creation is
                // rethrown as ServiceConfigurationError, keeping its message and cause.
                listOf<kotlinx.coroutines.internal.q_2>(kotlinx.coroutines.android.a_2()).iterator()
            } catch (th: Throwable) {
                throw ServiceConfigurationError(th.message, th)
            }
        }

        @JvmStatic
        fun m(
            changed: Int,
            content: ComposableLambdaImpl,
            scope: c1_2,
            composer: androidx.compose.runtime.e_2,
            key: Int
        ) {
            // Content is invoked with scope, composer and changed before e is called with key.
            content.invoke(scope, composer, changed)
            composer.e(key)
        }


        @JvmStatic
        fun h(composer: androidx.compose.runtime.e_2, key: Int): Any? {
            // Calls e with key first, then returns what K gives for the platform e() value.
            composer.e(key)
            return composer.K(androidx.compose.ui.platform.e())
        }

        @JvmStatic
        fun d(
            helpers: realm_value_t,
            compiledHelpers: Long,
            keyVersion: Long,
            key: realm_value_t
        ): Int {
            // The native call fills helpers, passed through realm_value_t.b, so k() is read only
            // after it returns.
            realmcJNI.realm_get_value(compiledHelpers, keyVersion, realm_value_t.b(helpers), key)
            return helpers.k()
        }

        @JvmStatic
        fun e(a: Boolean, b: Int, c: Int): Int {
            // Boolean.hashCode gives 1231 for true and 1237 for false. For example, (true, 5, 31)
            // gives (1231 + 5) * 31 = 38316.
            return (java.lang.Boolean.hashCode(a) + b) * c
        }

        @JvmStatic
        fun f(
            responseCode: Int,
            debugMessage: String
        ): com.android.billingclient.api.d_2 {
            val builder = com.android.billingclient.api.d_2.a_2()
            builder.c(responseCode)
            builder.b(debugMessage)
            // Sets the response code and debug message on the builder, then builds the result.
            return builder.a()
        }

        @JvmStatic
        fun j(
            prefix: String,
            width: Int,
            separator: String,
            height: Int
        ): String {
            // For example, ("size ", 1920, "x", 1080) gives "size 1920x1080".
            return StringBuilder(prefix).append(width).append(separator).append(height).toString()
        }

        @JvmStatic
        fun i(base: String, num: Int, delimiter: Char): String {
            // For example, ("id", 7, ',') gives "id7,".
            return StringBuilder(base).append(num).append(delimiter).toString()
        }
    }

    override fun a(
        task: a9.g_2
    ) {
        // When p() is false, the warning carries k() as its throwable and the method returns
        // without logging l().
        if (!task.p()) {
            Log.w(
                "FCM",
                "Fetching FCM registration token failed",
                task.k()
            )
            return
        }
        Log.d("FCM", task.l() as String)
    }

    override fun apply(
        value: Any?
    ): Any {
        // A null value is allowed and simply becomes a missing cause; every call throws.
        value as Throwable?
        throw SynchronizationException(
            "Timed out while trying to acquire the lock.",
            value
        )
    }

    override fun b(
        helpers: JsonReader
    ): Any {
        val obj = com.google.firebase.crashlytics.internal.model.o_2.a_2()
        helpers.beginObject()
        while (helpers.hasNext()) {
            val name = helpers.nextName()
            val onNameNotMatched: String = name
            // Keys are matched exactly, and unknown keys are skipped so the reader stays on the
            // next name. The uuid value is Base64-decoded with NO_WRAP, then read as text in the
            // CrashlyticsReport.a() charset.
            when (onNameNotMatched) {
                "baseAddress" -> obj.b(helpers.nextLong())
                "name" -> obj.c(helpers.nextString())
                "size" -> obj.d(helpers.nextLong())
                "uuid" -> obj.e(
                    String(
                        Base64.decode(
                            helpers.nextString(),
                            Base64.NO_WRAP
                        ), CrashlyticsReport.a()
                    )
                )

                else -> helpers.skipValue()
            }
        }
        // Closes the object opened above, and only then is the builder turned into the result.
        helpers.endObject()
        return obj.a()
    }

    /**
     * The exception is deliberately ignored, so this callback has no effect.
     */
    override fun c(helpers: Exception?) {
    }

    override fun g(
        helpers: jb.x_2
    ): Any {
        // Passes the argument straight to FirebaseSessionsRegistrar.b and returns its result.
        return FirebaseSessionsRegistrar.b(helpers)
    }
}
