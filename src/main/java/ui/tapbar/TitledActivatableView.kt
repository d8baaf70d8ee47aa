/*
 * Frame layout that holds a fixed title and an isActive flag, which activate and deactivate set;
 * subclasses override both to add visuals.
 */
package ui.tapbar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

internal abstract class TitledActivatableView(val title: String, context: Context, attributeSet: AttributeSet?, defStyleAttr: Int): FrameLayout(context, attributeSet, defStyleAttr) {

    var isActive = false

    open fun activate() {
        isActive = true
    }

    open fun deactivate() {
        isActive = false
    }
}
