/*
 * Menu action that replaces the long-click ConfirmDialog with a delete confirmation: the old
 * dialog is dismissed 100 ms later on the main thread, and a new ConfirmDialog gets two options
 * whose callbacks both receive that new dialog.
 */
package com.quaberio.iptvstreamerpro.tv.ui.assets

import com.example.iptvlibrary.TO.AssetTO
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.utils.models.DialogOption
import dialogs.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class AssetDeleteDialogOpener(
    private val asset: AssetTO,
    private val dialog: ConfirmDialog,
    private val fragment: AssetsFragment
) : () -> Unit {
    override fun invoke() {
        CoroutineScope(Dispatchers.Main).launch {
            delay(100)
            dialog.dismiss()
        }

        // Title and message are null when the fragment has no context.
        val confirmationDialog = ConfirmDialog(
            fragment.activity,
            fragment.context?.getString(R.string.item_delete_title),
            fragment.context?.getString(R.string.item_delete_confirm)
        )
        // Delete comes first as the destructive choice and runs DeleteCallback; Cancel runs
        // DeleteCancelCallback.
        val actions = listOf(
            DialogOption(
                title = fragment.context?.getString(R.string.global_delete),
                type = DialogOption.Type.DESTRUCTIVE,
                onClick = DeleteCallback(asset, confirmationDialog, fragment)
            ),
            DialogOption(
                title = fragment.context?.getString(R.string.global_cancel),
                type = DialogOption.Type.DEFAULT,
                onClick = DeleteCancelCallback(confirmationDialog)
            )
        )
        confirmationDialog.addOptions(actions)
    }
}
