/*
 * Property reference to PlaylistDO's name field, passed around as a value.
 */
package com.example.iptvlibrary.DO

internal val PlaylistDONameField = PlaylistDO::name
