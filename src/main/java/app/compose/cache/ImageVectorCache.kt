/*
 * Caches image vectors under any key through weak references, each tagged with the configuration
 * flags it depends on. Entries are dropped when their vector has been collected or when a
 * configuration change touches their flags.
 */
package app.compose.cache

import android.content.res.Configuration
import androidx.compose.ui.graphics.vector.ImageVector
import java.lang.ref.WeakReference
import java.util.HashMap

class ImageVectorCache {
    private val map = HashMap<Any, WeakReference<Entry>>()

    data class Entry(val imageVector: ImageVector, val configFlags: Int) {
        override fun toString() = "ImageVectorEntry(imageVector=$imageVector, configFlags=$configFlags)"
    }

    fun removeStaleEntries(configChanges: Int) {
        val it = map.entries.iterator()
        while (it.hasNext()) {
            val entry = it.next().value.get()
            // needNewResources is true when the changed bits overlap the entry's flags. For
            // example, an orientation change removes entries whose flags include orientation.
            if (entry == null || Configuration.needNewResources(configChanges, entry.configFlags)) {
                it.remove()
            }
        }
    }

    fun clear() = map.clear()
}
