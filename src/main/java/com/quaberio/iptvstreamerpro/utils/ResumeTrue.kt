/*
 * Wraps a Boolean continuation as a callback that resumes it with true.
 */
package com.quaberio.iptvstreamerpro.utils

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class ResumeTrue(
    private val continuation: Continuation<Boolean>,
) : () -> Unit {
    override fun invoke() {
        continuation.resume(true)
    }
}
