/*
 * A named ArrayList of AssetTO items that also declares Serializable.
 */
package com.quaberio.iptvstreamerpro.utils

import com.example.iptvlibrary.TO.AssetTO
import java.io.Serializable

class ChannelsArray : ArrayList<AssetTO>(), Serializable
