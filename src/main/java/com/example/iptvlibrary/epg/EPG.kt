/*
 * Holds one program guide entry, with its times both as strings and as Long values.
 */
package com.example.iptvlibrary.epg

data class EPG (var title: String? ,
                var description: String? ,
                internal val start_timestamp: String?,
                internal val stop_timestamp: String?,
                var startInt: Long = 0,
                var stopInt: Long = 0)
