/*
 * Keeps a RecyclerView item in a move mode driven by D-pad keys. itemMoving holds the position
 * being moved, or -1 when none is, and setItemMoving enters or leaves the mode and rebinds every
 * row. handleKeyEvent turns key presses into moves; each move notifies the adapter, reports the
 * old and new positions through onMove, then updates itemMoving.
 */
package com.quaberio.iptvstreamerpro.tv.utils

import android.view.KeyEvent
import androidx.recyclerview.widget.RecyclerView

abstract class MovableListAdapter(private var objects: List<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var itemMoving: Int = -1
        private set

    fun moveItemDown(onMove: Function2<Int, Int, Unit>) {
        // Stops at the last position: with 4 items, an item at position 3 stays put.
        if (itemMoving != objects.size - 1) {
            notifyItemMoved(itemMoving, itemMoving + 1)
            onMove.invoke(itemMoving, itemMoving + 1)
            itemMoving += 1
        }
    }

    fun moveItemUp(onMove: Function2<Int, Int, Unit>) {
        if (itemMoving != 0) {
            notifyItemMoved(itemMoving, itemMoving - 1)
            onMove.invoke(itemMoving, itemMoving - 1)
            itemMoving -= 1
        }
    }

    fun handleKeyEvent(
        keyCode: Int,
        event: KeyEvent?,
        isLinearLayout: Boolean,
        onMove: Function2<Int, Int, Unit>,
        onSelect: Function1<Int, Unit>,
        onCancel: Function0<Unit>
    ): Boolean {
        // Only key-down events act while an item is moving; in every other case the result is
        // itemMoving != -1, so key-up events are still consumed during a move.
        return if (event?.action == KeyEvent.ACTION_DOWN && this.itemMoving != -1) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onCancel.invoke()
                this.setItemMoving(-1)
                true
            } else {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        if (!isLinearLayout) {
                            moveItemDown(onMove)
                        }
                    }

                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        if (!isLinearLayout) {
                            moveItemUp(onMove)
                        }
                    }

                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        if (isLinearLayout) {
                            moveItemDown(onMove)
                        } else {
                            // Jumps five positions only if the target stays in range: with 12
                            // items, position 6 moves to 11, but position 7 stays.
                            if (this.itemMoving < objects.size - 5) {
                                notifyItemMoved(itemMoving, itemMoving + 5)
                                onMove.invoke(itemMoving, itemMoving + 5)
                                itemMoving += 5
                            }
                        }

                    }

                    KeyEvent.KEYCODE_DPAD_UP -> {
                        if (isLinearLayout) {
                            moveItemUp(onMove)
                        } else {

                            // Likewise, position 5 moves to 0, while positions 0 to 4 stay.
                            if (this.itemMoving > 4) {
                                notifyItemMoved(itemMoving, itemMoving - 5)
                                onMove.invoke(itemMoving, itemMoving - 5)
                                itemMoving -= 5
                            }

                        }
                    }

                    // Reports the final position, leaves move mode and consumes the key.
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        onSelect.invoke(itemMoving)
                        this.setItemMoving(-1)
                        return true
                    }

                    else -> {}
                }
                itemMoving != -1
            }

        } else {
            itemMoving != -1
        }
    }

    fun setItemMoving(newItem: Int) {
        this.itemMoving = newItem
        // Rebinds all rows so each one can redraw for the new moving state.
        notifyItemRangeChanged(0, this.objects.size)
    }

    /**
     * Only swaps the list used for bounds checks; no notify call is made.
     */
    fun setObjects(objects: List<*>) {
        this.objects = objects
    }
}
