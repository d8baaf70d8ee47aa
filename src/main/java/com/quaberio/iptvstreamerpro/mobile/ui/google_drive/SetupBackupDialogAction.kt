/*
 * Declares an action that does nothing when it is invoked.
 */
package com.quaberio.iptvstreamerpro.mobile.ui.google_drive

internal object SetupBackupDialogAction : () -> Unit{
    override fun invoke() {}
}
