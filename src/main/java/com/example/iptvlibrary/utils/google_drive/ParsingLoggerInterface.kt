/*
 * Declares one progress callback that takes a current and a total byte count.
 */
package com.example.iptvlibrary.utils.google_drive

interface ParsingLoggerInterface {
    fun parsing(currentBytes: Int, totalBytes: Int)
}
