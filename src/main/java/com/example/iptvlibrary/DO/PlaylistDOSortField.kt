/*
 * Property reference to PlaylistDO's sort field, passed around as a value.
 */
package com.example.iptvlibrary.DO

internal val PlaylistDOSortField = PlaylistDO::sort
