/*
 * Three animation states, ENTER, EXIT and NONE, for the persistent search view.
 */
package com.quaberio.iptvstreamerpro.mobile.persistentsearchview

enum class AnimationType {
    ENTER,
    EXIT,
    NONE
}
