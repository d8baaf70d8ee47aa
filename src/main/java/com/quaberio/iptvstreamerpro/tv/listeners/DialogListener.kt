/*
 * Marker listener type with no members; implementers must be Serializable.
 */
package com.quaberio.iptvstreamerpro.tv.listeners

import java.io.Serializable

public interface DialogListener : Serializable
