/*
 * Property reference to PlaylistDO's provider field, passed around as a value.
 */
package com.example.iptvlibrary.DO

internal val PlaylistDOProviderField = PlaylistDO::provider
