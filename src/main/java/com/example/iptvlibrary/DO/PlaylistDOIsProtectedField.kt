/*
 * Property reference to PlaylistDO's isProtected field, passed around as a value.
 */
package com.example.iptvlibrary.DO

internal val PlaylistDOIsProtectedField = PlaylistDO::isProtected
