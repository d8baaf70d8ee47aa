/*
 * For a non-null id, invoke throws and at once catches an exception, and every call returns Unit.
 */
package com.quaberio.iptvstreamerpro.tv.utils

private class DeleteChannelHandler protected constructor() : Function1<Long?, Unit> {
    override operator fun invoke(id: Long?) {
        if (id != null) {
            try {
                throw NullPointerException()
            } catch (e: Exception) {
            }
        }
    }
}
