/*
 * Property reference to PlaylistDO's desc field, passed around as a value.
 */
package com.example.iptvlibrary.DO

internal val PlaylistDODescField = PlaylistDO::desc
