/*
 * Wraps a volatile value. Its setter stores the new value first and then, unless the trace is the
 * Disabled instance, records a "set(...)" entry containing that value.
 */
package app.state

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class TracedValue<T>(value: T, trace: Trace.Disabled) {
    private val trace: Trace = trace

    @Volatile
    var value: T = value
        set(v) {
            field = v
            if (trace !== Trace.Disabled) trace.record("set($v)")
        }

    /**
     * Printing the wrapper prints the current value.
     */
    override fun toString() = value.toString()

    private companion object {
        private val FU = AtomicReferenceFieldUpdater.newUpdater(TracedValue::class.java, Any::class.java, "value")
    }
}
