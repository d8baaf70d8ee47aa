/*
 * Serializable callback reporting an integer player option when selected and when confirmed.
 */
package com.quaberio.iptvstreamerpro.tv.listeners

import java.io.Serializable

public interface PlayerOptionListener : Serializable {
    fun onOptionSelected(option: Int)
    fun onOptionConfirmed(option: Int)


}
