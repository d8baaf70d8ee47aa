/*
 * Holds one dialog choice: an optional title, a style type and a click action.
 */
package com.quaberio.iptvstreamerpro.tv.utils.models

class DialogOption(
    val title: String?,
    val type: Type = Type.DEFAULT,
    val onClick: () -> Unit
) {
    enum class Type(val value: Int) {
        DEFAULT(0),
        DESTRUCTIVE(1),
        PRIMARY(2)
    }
}
