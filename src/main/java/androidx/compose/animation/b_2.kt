/*
 * Collects small static helpers and interface callbacks that share no state. The companion helpers
 * each do one job: they inflate a view, format or join strings, wrap values for composition or a
 * progress indicator, or compute a linear blend of floats. The instance methods implement the
 * declared interfaces: a non-empty cursor check, JSON reading handed to qb.b_2, reading
 * minSdkVersion as text, and an executor lookup. No method depends on another having been called
 * first.
 */
package androidx.compose.animation

import android.content.Context
import android.database.Cursor
import android.util.JsonReader
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.u0_2
import androidx.compose.runtime.v0_2
import androidx.compose.ui.layout.c0_2
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.example.iptvlibrary.utils.realm.RealmStack
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.kaopiz.kprogresshud.KProgressHUD
import com.revenuecat.purchases.common.LogIntent
import com.revenuecat.purchases.common.log
import kotlin.jvm.internal.FunctionImpl

class b_2 : oc.f_2.a_2, jb.e_2, j6.t_2.a_2, qb.b_2.a_2, io.realm.kotlin.b_2 {

    companion object {
        @JvmStatic
        fun d(
            name: String,
            view: RecyclerView,
            layoutId: Int,
            parent: RecyclerView,
            attachToRoot: Boolean,
            label: String
        ): View {
            // Inflates layoutId with the view's context into parent; when attachToRoot is true,
            // Android's inflate returns parent itself rather than the new child view.
            return LayoutInflater.from(view.getContext()).inflate(
                layoutId,
                parent,
                attachToRoot
            )
        }


        @JvmStatic
        fun f(
            composer: androidx.compose.runtime.e_2,
            key: Int,
            bounded: Boolean,
            composer1: androidx.compose.runtime.e_2,
            key1: Int
        ): c0_2 {
            // The result is built between the e call with key and the e call with key1, and it is
            // returned only after the second call.
            composer.e(key)
            val result: c0_2 =
                androidx.compose.foundation.layout.c(androidx.compose.ui.a_2.a_3.n(), bounded, composer1)
            composer.e(key1)
            return result
        }

        @JvmStatic
        fun e(color: Long, local: u0_2): v0_2 {
            return local.c(androidx.compose.ui.graphics.w_2(color))
        }

        @JvmStatic
        fun h(
            activity: androidx.fragment.app.u_2,
            orientation: Int,
            targetActivity: androidx.fragment.app.u_2
        ): KProgressHUD {
            // Orientation takes an ActivityInfo screen-orientation constant and is applied to
            // activity before the progress indicator is built on targetActivity.
            activity.setRequestedOrientation(orientation)
            return KProgressHUD(targetActivity)
        }

        @JvmStatic
        fun o(
            args: Array<Any?>,
            level: Int,
            tag: String,
            format: String,
            logger: LogIntent
        ) {
            // Tag is the format string; copyOf(level) truncates args to level entries or pads them
            // with nulls. For example, args ["a","b"], level 1 and tag "%s" log "a".
            log(
                logger,
                String.format(tag, *args.copyOf(level))
            )
        }

        @JvmStatic
        fun l(
            base: String,
            tag1: String,
            separator1: String,
            tag2: String,
            separator2: String
        ): StringBuilder {
            // The builder is returned rather than a string so callers can keep appending. For
            // example, ("a","b","=","c",";") holds "ab=c;".
            return StringBuilder(base).append(tag1).append(separator1).append(tag2)
                .append(separator2)
        }

        @JvmStatic
        fun j(
            base: String,
            fragment: Fragment,
            suffix: String
        ): String {
            // The fragment is appended through its toString.
            return StringBuilder(base).append(fragment).append(suffix).toString()
        }

        @JvmStatic
        fun m(function: FunctionImpl, key: Int): UnsupportedOperationException {
            // a(key) runs before the exception is created; the exception is returned, not thrown.
            function.a(key)
            return UnsupportedOperationException()
        }

        @JvmStatic
        fun n(
            composer: ComposerImpl,
            v1: Boolean,
            v2: Boolean,
            v3: Boolean,
            v4: Boolean
        ) {
            // Passes the four flags to i0 one by one, always in the order v1, v2, v3, v4.
            composer.i0(v1)
            composer.i0(v2)
            composer.i0(v3)
            composer.i0(v4)
        }

        @JvmStatic
        fun k(
            args: Array<kotlin.Any?>,
            paramCount: Int, key: String, helpers: String
        ): String {
            // Works like o but returns the text; paramCount truncates args or pads them with nulls
            // before formatting.
            return String.Companion.format(key, *args.copyOf(paramCount))
        }

        @JvmStatic
        fun i(
            message: String,
            value: String,
            message1: String,
            checked: io.realm.kotlin.i_2,
            source: io.realm.kotlin.i_2
        ): io.realm.kotlin.i_2 {
            // The result comes only from source, wrapped in RealmStack.
            return RealmStack(source).realm
        }


        @JvmStatic
        fun a(
            a: Float,
            b: Float,
            interpolation: Float,
            value: Float
        ): Float {
            // Computes (a - b) * interpolation + value; with value equal to b this blends from b
            // toward a. For example, a=10, b=4, interpolation=0.5 and value=4 give 7.
            return ((a - b) * interpolation + value)
        }
    }

    override fun apply(
        value: Any
    ): Boolean {
        // Returns true only when the cursor has at least one row; an argument that is not a Cursor
        // throws ClassCastException.
        return (value as Cursor).getCount() > 0
    }

    override fun b(
        helpers: JsonReader
    ): Any {
        return qb.b_2.b(helpers)
    }

    override fun c(
        helpers: Context
    ): String {
        val applicationInfo = helpers.getApplicationInfo()
        // Gives an empty string instead of a number when the context has no application info.
        return if (null != applicationInfo) applicationInfo.minSdkVersion.toString() else ""
    }

    override fun g(
        helpers: jb.x_2
    ): Any {
        // Ignores the argument and returns whatever ExecutorsRegistrar.c currently supplies.
        return ExecutorsRegistrar.c.get()
    }
}
