/*
 * Gives each created thread the same fixed name and normal priority, without starting it.
 */
package util.asset

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(val name: String): ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        val t = Thread(runnable)
        t.name = name
        t.priority = Thread.NORM_PRIORITY
        return t
    }
}
