/*
 * Lists Drive backup files in a TV RecyclerView, inflating one layout per row and handing binding
 * and row actions to BackupViewHolder, which gets the same file list, listener and context. The
 * adapter and its holders share the mutable files list, so addFile and removeFile pair each list
 * change with the matching notify call to keep the rows in step.
 */
package com.quaberio.iptvstreamerpro.tv.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import drive.DriveBackupFile
import listeners.DriveBackupListener
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.viewholder.BackupViewHolder
import com.quaberio.iptvstreamerpro.tv.utils.FocusStyles
import extensions.hide
import extensions.show

class DriveBackupAdapter(
    private val files: MutableList<DriveBackupFile>,
    private val listener: DriveBackupListener,
    private val context: Context?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class DriveBackupViewHolder(view: View) :
        BackupViewHolder(view, files, listener, context),
        View.OnFocusChangeListener {

        /**
         * The lookup is nullable, so a layout without a borders view skips the show and hide step
         * while the focus style is still applied.
         */
        private val borders = view.findViewById<ConstraintLayout?>(R.id.borders)

        init {
            view.onFocusChangeListener = this
        }

        override fun onFocusChange(view: View, hasFocus: Boolean) {
            if (hasFocus) {
                borders?.show()
            } else {
                borders?.hide()
            }
            FocusStyles.applyFocusStyleSimple(context, itemView, hasFocus)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        DriveBackupViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.tv_layout_drive_backup, parent, false)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder ignores viewType and only ever builds this
        // holder.
        val typedHolder = holder as DriveBackupViewHolder
        typedHolder.bindFile(files[position])
    }

    override fun getItemCount(): Int = files.size

    fun addFile(file: DriveBackupFile) {
        // New files go to the head, so a fresh backup shows first and every existing row shifts
        // down by one.
        files.add(0, file)
        notifyItemInserted(0)
    }

    fun removeFile(position: Int) {
        files.removeAt(position)
        notifyItemRemoved(position)
    }
}
