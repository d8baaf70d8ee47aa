package callbacks

/** The answer to a confirmation dialog. */
interface ConfirmCallback {
    fun onConfirm()
    fun onCancel()
}
