/*
 * Property reference to PlaylistDO's iconUrl field, passed around as a value.
 */
package com.example.iptvlibrary.DO

internal val PlaylistDOIconUrlField = PlaylistDO::iconUrl
