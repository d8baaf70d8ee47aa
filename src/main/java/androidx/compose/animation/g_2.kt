package androidx.compose.animation

/**
 * Describes a size change: the alignment of the content, how its size is mapped, the animation
 * spec used for the change, and whether the content is clipped while it runs.
 */
class g_2(
    animationSpec: androidx.compose.animation.core.v_2<u0.k_2>,
    alignment: androidx.compose.ui.a_2,
    size: (u0.k_2) -> u0.k_2,
    clip: Boolean
) {
    /**
     * Fields print in the order alignment, size, animationSpec, clip, not constructor order.
     */
    override fun toString(): String {
        return "ChangeSize(" +
            "alignment=" + alignment + ", " +
            "size=" + size + ", " +
            "animationSpec=" + animationSpec + ", " +
            "clip=" + clip + ")"
    }

    /**
     * All four fields must match. size is a function, so it compares by that function object's
     * equality, not by its results.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is g_2) {
            return false
        }

        if (alignment != other.alignment) return false
        if (size != other.size) return false
        if (animationSpec != other.animationSpec) return false
        if (clip != other.clip) return false

        return true
    }

    /**
     * Uses the same four fields as equals, combined with factor 31. clip adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = alignment.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + animationSpec.hashCode()
        result = 31 * result + if (clip) 1 else 0
        return result
    }

    /** Alignment of the content. */
    private val alignment: androidx.compose.ui.a_2

    /** Maps a size to the size used for the change. */
    private val size: (u0.k_2) -> u0.k_2

    /** Animation spec used for the size change. */
    private val animationSpec: androidx.compose.animation.core.v_2<u0.k_2>

    /** Whether to clip the content during the animation. */
    private val clip: Boolean

    init {
        this.alignment = alignment
        this.size = size
        this.animationSpec = animationSpec
        this.clip = clip
    }

    fun a(): androidx.compose.ui.a_2 {
        return alignment
    }

    fun b(): androidx.compose.animation.core.v_2<u0.k_2> {
        return animationSpec
    }

    fun c(): Boolean {
        return clip
    }

    fun d(): (u0.k_2) -> u0.k_2 {
        return size
    }
}
