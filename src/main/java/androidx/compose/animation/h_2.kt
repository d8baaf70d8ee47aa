package androidx.compose.animation

import androidx.compose.runtime.k0_2

/**
 * [targetContentEnter] is the transition used to bring in the target content.
 *
 * [initialContentExit] is the transition used to clear out the initial content.
 */
class h_2(targetContentEnter: k_2, initialContentExit: m_2) {
    private val targetContentEnter: j_2
    private val initialContentExit: l_2
    private val targetContentZIndexDelegate: k0_2
    private var sizeTransform: t_2

    init {
        val sizeAnimationSpec = `AnimatedContentKt$SizeTransform$1`.c
        // Every instance starts with this same default built from sizeAnimationSpec, and b()
        // returns it.
        val defaultSizeTransform = u_2(true, sizeAnimationSpec)
        this.targetContentEnter = targetContentEnter
        this.initialContentExit = initialContentExit
        // Z-index starts at 0. d() reads the stored value back as a Float.
        targetContentZIndexDelegate = androidx.compose.animation.core.r_2.F(0.0f)
        sizeTransform = defaultSizeTransform
    }

    fun a(): l_2 {
        return initialContentExit
    }

    fun b(): t_2 {
        return sizeTransform
    }

    fun c(): j_2 {
        return targetContentEnter
    }

    /** Z-index of the target content, starting at 0. */
    fun d(): Float {
        return (targetContentZIndexDelegate.value as Number).toFloat()
    }
}
