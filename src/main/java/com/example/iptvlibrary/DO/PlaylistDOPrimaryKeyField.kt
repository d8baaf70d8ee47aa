/*
 * Refers to the same id property that PlaylistDOIdField refers to.
 */
package com.example.iptvlibrary.DO

internal val PlaylistDOPrimaryKeyField = PlaylistDO::id
