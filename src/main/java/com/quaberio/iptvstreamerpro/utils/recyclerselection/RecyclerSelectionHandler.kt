/*
 * Runs a multi-select contextual action mode for a list. beginSelection gets the activity-scoped
 * SelectionViewModel and starts the ActionMode. The list then calls toggleItemSelection for each
 * tap through AssetSelectListener. Each toggle updates selectedItems, sets the menu items' enabled
 * state and pushes the count as a string into the view model; an observer set up in
 * onPrepareActionMode copies that count into the mode title. Ending the mode clears the selection
 * and resets the count, and the listener receives every menu action.
 */
package com.quaberio.iptvstreamerpro.utils.recyclerselection

import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quaberio.iptvstreamerpro.R
import listeners.AssetSelectListener
import viewmodel.SelectionViewModel

class RecyclerSelectionHandler(
    private val activity: FragmentActivity?,
    private val listener: RecyclerSelectionListener
) :
    AssetSelectListener {

    /**
     * Comes from the activity's ViewModelStore, so it is shared within that activity; it stays
     * null until beginSelection runs or when the activity is null.
     */
    var selectionViewModel: SelectionViewModel? = null
        private set

    val selectedItems = arrayListOf<Any>()

    var myActionMode: ActionMode? = null

    /**
     * Set in onPrepareActionMode and cleared on destroy; while it is null, toggleItemSelection
     * finds no items and leaves the menu as it is.
     */
    var myMenu: Menu? = null
    /**
     * Kept so that a repeated onPrepareActionMode removes the previous observer before adding a
     * new one, rather than stacking title updates.
     */
    private var countObserver: Observer<String>? = null

    fun beginSelection(hideNecessaryElement: (MenuItem?, MenuItem?, MenuItem?) -> Unit) {
        selectionViewModel = activity?.let {
            val application = it.application
                ?: throw IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.")
            ViewModelProvider(it.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
                .get(SelectionViewModel::class.java)
        }

        val actionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                val inflater: MenuInflater? = mode?.menuInflater
                mode?.title = activity?.getString(R.string.global_selected, 0)
                inflater?.inflate(R.menu.select_options_menu, menu)
                val deleteItem = menu?.findItem(R.id.action_delete)
                val editItem = menu?.findItem(R.id.action_edit)
                val favItem = menu?.findItem(R.id.action_fav)
                // All three actions start disabled because nothing is selected yet;
                // hideNecessaryElement runs afterwards so the caller can still hide some of them.
                disableMenuItem(deleteItem)
                disableMenuItem(editItem)
                disableMenuItem(favItem)
                hideNecessaryElement(deleteItem, editItem, favItem)
                return true
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                myMenu = menu
                myActionMode = mode
                listener.setSelectionEnabled(true)
                (activity as? LifecycleOwner)?.let { owner ->
                    countObserver?.let { selectionViewModel?.selectedCount?.removeObserver(it) }
                    countObserver = FunctionObserver<String> {
                        mode?.title = activity?.getString(R.string.global_selected, it)
                    }.also { selectionViewModel?.selectedCount?.observe(owner, it) }
                }
                return true
            }

            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                when (item?.itemId) {
                    R.id.action_edit -> listener.editSelectedItem(mode)
                    R.id.action_delete -> listener.confirmDeleteSelected(mode)
                    R.id.action_fav -> listener.navigateToSelection(mode)
                }
                return true

            }

            override fun onDestroyActionMode(mode: ActionMode?) {
                selectedItems.clear()
                // Pushes "0" so that observers of the count see the selection as empty.
                selectionViewModel?.setSelectedCount(selectedItems.size.toString())
                listener.setSelectionEnabled(false)
                myActionMode = null
                myMenu = null
            }

        }

        activity?.startActionMode(actionModeCallback)

    }

    override fun toggleItemSelection(itemView: View, item: Any) {
        // indexOf compares with equals, so tapping an item equal to one already selected removes
        // it.
        if (selectedItems.indexOf(item) == -1) {
            selectedItems.add(item)
            listener.setItemChecked(itemView, true)
        } else {
            selectedItems.remove(item)
            listener.setItemChecked(itemView, false)
        }
        val deleteItem = myMenu?.findItem(R.id.action_delete)
        val editItem = myMenu?.findItem(R.id.action_edit)
        val favItem = myMenu?.findItem(R.id.action_fav)
        // With 0 selected, everything is disabled; with 1, all three actions are enabled; with 2
        // or more, delete and fav stay enabled and edit is disabled. For example, selecting a
        // second item turns edit off.
        if (selectedItems.size == 0) {
            disableMenuItem(deleteItem)
            disableMenuItem(editItem)
            disableMenuItem(favItem)
        } else {
            val itemsNumber = selectedItems.size
            enableMenuItem(deleteItem)
            if (itemsNumber == 1) {
                enableMenuItem(editItem)
                enableMenuItem(favItem)
            } else {
                enableMenuItem(favItem)
                disableMenuItem(editItem)
            }
        }
        selectionViewModel?.setSelectedCount(selectedItems.size.toString())

    }

    private fun disableMenuItem(item: MenuItem?) {
        item?.isEnabled = false
        // An alpha of 130 out of 255 dims the icon to about half, to match the disabled state.
        item?.icon?.alpha = 130
    }

    private fun enableMenuItem(item: MenuItem?) {
        item?.isEnabled = true
        item?.icon?.alpha = 255
    }

}
