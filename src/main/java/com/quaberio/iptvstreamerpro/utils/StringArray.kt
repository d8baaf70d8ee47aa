/*
 * Concrete serializable list of nullable strings, passable as one named type.
 */
package com.quaberio.iptvstreamerpro.utils

import java.io.Serializable

class StringArray : ArrayList<String?>(), Serializable
