/*
 * Callback reporting a selected group ID and item ID, and it can be serialized.
 */
package com.quaberio.iptvstreamerpro.mobile.listeners

import java.io.Serializable

interface BackupBottomSheetListener : Serializable {
    fun onOptionSelected(groupId: Int, itemId: Int)
}
