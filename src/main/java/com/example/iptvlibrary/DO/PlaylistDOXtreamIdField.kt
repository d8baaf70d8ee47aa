/*
 * Property reference to PlaylistDO's xtreamId field, passed around as a value.
 */
package com.example.iptvlibrary.DO

internal val PlaylistDOXtreamIdField = PlaylistDO::xtreamId
