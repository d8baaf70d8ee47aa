/*
 * Wraps a Boolean continuation as a callback that resumes it with false.
 */
package com.quaberio.iptvstreamerpro.utils

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class ResumeFalse(
    private val continuation: Continuation<Boolean>,
) : () -> Unit {
    override fun invoke() {
        continuation.resume(false)
    }
}
