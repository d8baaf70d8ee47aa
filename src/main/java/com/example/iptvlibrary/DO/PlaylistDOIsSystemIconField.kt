/*
 * Property reference to PlaylistDO's isSystemIcon field, passed around as a value.
 */
package com.example.iptvlibrary.DO

internal val PlaylistDOIsSystemIconField = PlaylistDO::isSystemIcon
