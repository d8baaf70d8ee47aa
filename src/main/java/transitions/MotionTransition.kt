package transitions

/** A Material shared-axis transition: MotionTransition(axis, forward). */
typealias MotionTransition = com.google.android.material.transition.MaterialSharedAxis
