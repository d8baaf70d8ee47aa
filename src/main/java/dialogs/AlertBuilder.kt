package dialogs

/** The phone app's alert dialogs: a Material alert-dialog builder. */
typealias AlertBuilder = com.google.android.material.dialog.MaterialAlertDialogBuilder
