/*
 * Shows backup files in a RecyclerView, with each row built and bound by a BackupViewHolder.
 * addFile puts a file at the top and removeFile drops one by index. Each of them reports only that
 * single change, so the list updates in place rather than being redrawn.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import drive.DriveBackupFile
import com.quaberio.iptvstreamerpro.R
import com.quaberio.iptvstreamerpro.shared.viewholder.BackupViewHolder
import listeners.DriveBackupListener

class DriveBackupAdapter(
    internal val files: MutableList<DriveBackupFile>,
    private val listener: DriveBackupListener,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BackupViewHolder).bindFile(files[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LayoutInflater.from(parent.context).inflate(R.layout.layout_drive_backup, parent, false)
        // Each holder gets the same mutable files list as the adapter, so adds and removes made
        // here are visible to it.
        return BackupViewHolder(binding, files, listener, context)
    }

    fun addFile(file: DriveBackupFile) {
        files.add(0, file)
        notifyItemInserted(0)
    }

    fun removeFile(position: Int) {
        files.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int {
        return files.size
    }
}
