/*
 * Binds one Drive backup entry to a list row and reports taps on it. bindFile fills the row's text
 * views from the file's name, its properties map and its creation time. Click and long-click
 * handlers are registered on the whole row at construction. They look up the tapped entry in the
 * files list by adapter position and pass the entry and its position to the listener.
 */
package com.quaberio.iptvstreamerpro.shared.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import drive.DriveBackupFile
import com.example.iptvlibrary.utils.Utility
import com.quaberio.iptvstreamerpro.R
import listeners.DriveBackupListener
import java.util.Date

open class BackupViewHolder(
    itemView: View, val files: MutableList<DriveBackupFile>, val listener: DriveBackupListener,
    val context: Context?,
) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnLongClickListener {

    /**
     * Each lookup ends in !!, so the inflated layout must contain all six ids, or construction
     * throws a NullPointerException.
     */
    private val name: TextView = itemView.findViewById<TextView>(R.id.backup_name)!!
    private val nbAssets: TextView = itemView.findViewById<TextView>(R.id.nbAssets)!!
    private val nbPlaylists: TextView = itemView.findViewById<TextView>(R.id.nbPlaylists)!!
    private val nbProviders: TextView = itemView.findViewById<TextView>(R.id.nbProviders)!!
    private val nbGuides: TextView = itemView.findViewById<TextView>(R.id.nbGuides)!!
    private val createdTime: TextView = itemView.findViewById<TextView>(R.id.createdTime)!!

    init {
        itemView.setOnClickListener(this)
        itemView.setOnLongClickListener(this)
    }

    fun bindFile(file: DriveBackupFile){
        name.text = file.name
        // A key missing from properties yields null, and setting null text leaves the TextView
        // empty.
        nbAssets.text = file.properties["assets"]
        nbPlaylists.text = file.properties["playlists"]
        nbProviders.text = file.properties["providers"]
        nbGuides.text = file.properties["guides"]

        // With a null context the whole expression is null, so the timestamp is left blank.
        createdTime.text = context?.getString(R.string.drive_created_at, Utility.getDateString(Date(file.createdTime.value)))
    }

    override fun onClick(view: View?) {
        val position = adapterPosition
        // NO_POSITION shows up while the adapter is changing, and the guard keeps it from indexing
        // files. The files list must hold items in the adapter's order, because the position
        // indexes it directly.
        if (position != RecyclerView.NO_POSITION) {
            val file = files[position]
            listener.onFileClicked(file, position)
        }
    }

    override fun onLongClick(view: View?): Boolean {
        val position = adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            val file = files[position]
            listener.onFileLongClicked(file, position)
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true
    }
}
