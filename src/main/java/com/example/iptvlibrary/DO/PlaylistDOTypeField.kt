/*
 * Property reference to PlaylistDO's type field, passed around as a value.
 */
package com.example.iptvlibrary.DO

internal val PlaylistDOTypeField = PlaylistDO::type
