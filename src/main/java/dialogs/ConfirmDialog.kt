package dialogs

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.tv.adapters.DialogOptionAdapter
import com.quaberio.iptvstreamerpro.tv.utils.models.DialogOption

/**
 * The TV dialog: a title, an optional message and a list of options. Choosing an option runs its
 * action, which closes the dialog itself (dismiss or confirm) when it should.
 */
class ConfirmDialog(
    private val activity: FragmentActivity?,
    private val title: String?,
    private val message: String?
) {
    private var dialog: Dialog? = null

    /** Shows the dialog with [options]; nothing happens without a live activity. */
    fun show(options: List<DialogOption>) {
        val activity = activity ?: return
        if (activity.isFinishing) return
        val view = LayoutInflater.from(activity).inflate(R.layout.tv_dialog_confirm, null)
        view.requireViewById<TextView>(R.id.dialogTitle).text = title ?: ""
        view.requireViewById<TextView>(R.id.dialogMessage).let {
            it.text = message ?: ""
            it.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        view.requireViewById<RecyclerView>(R.id.dialogOptions).let {
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter = DialogOptionAdapter(ArrayList(options), activity)
        }
        dialog = Dialog(activity, R.style.TvConfirmDialog).apply {
            setContentView(view)
            show()
        }
    }

    fun showOptions(options: List<DialogOption>) = show(options)

    fun addOptions(options: List<DialogOption>) = show(options)

    fun dismiss() {
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
            // The window may already be gone with its activity.
        }
        dialog = null
    }

    /** The chosen option is done: the dialog closes. */
    fun confirm() = dismiss()
}
