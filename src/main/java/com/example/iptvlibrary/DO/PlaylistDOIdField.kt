/*
 * Property reference to PlaylistDO's id field, passed around as a value.
 */
package com.example.iptvlibrary.DO

internal val PlaylistDOIdField = PlaylistDO::id
