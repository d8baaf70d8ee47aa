/*
 * OkHttp callback for downloading an M3U file. On network failure or a non-2xx status it closes
 * the response where there is one and reports the error through downloader.importFileFailed. On
 * success it reads the Content-Type header and accepts only application, text, audio or video
 * types. An accepted response stays open on downloader.responseCall, the downloader's M3uFileTO is
 * prepared, and a message carrying the HTTP code is sent to downloader.handler.
 */
package com.quaberio.iptvstreamerpro.utils

import android.os.Message
import android.util.Log

import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.utils.StringParser
import com.quaberio.iptvstreamerpro.R

import java.io.IOException
import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class M3uFileCallback(
    private val downloader: M3uFileDownloader,
    private val fileTO: M3uFileTO
)
    : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Log.d("M3UFILE", "FAILURE")
        var errorMessage = e.localizedMessage
        // localizedMessage can be null. The network-error string is then used, and that is null as
        // well if there is no activity.
        errorMessage = errorMessage
            ?: downloader.activity?.resources?.getString(R.string.error_network_connection)
        downloader.importFileFailed(errorMessage)
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            var actualType = ""
            val headers = response.headers
            var name = ""
            var value: String
            var index = 0
            // len is the last index and the do-while checks index++ != len after each pass. For 3
            // headers, len is 2 and indices 0, 1 and 2 are read. With no headers, len is -1 and
            // the loop is skipped.
            val len = headers.size - 1
            if (0 <= len) {
                do {
                    name = headers.name(index)
                    value = headers.value(index)
                    Log.d("hey1", "$name : $value")
                    // A matching header overwrites actualType, so if several headers match, the
                    // last one wins.
                    if (StringParser.getShortid(name) == "contenttype") {
                        actualType = value
                        // Drops any parameters after ';', for example "text/plain; charset=utf-8"
                        // becomes "text/plain".
                        val charsetIndex = actualType.indexOf(";")
                        if (charsetIndex != -1) {
                            val contentType = actualType.substring(0, charsetIndex)
                            val charset = actualType.substring(charsetIndex + 1)
                            actualType = contentType
                        }
                        Log.d("hey1", "$name : $value")
                    }
                } while (index++ != len)
            }
            val trimmedType = StringParser.removeSpace(actualType)
            // The type is lowercased before matching, so "Audio/x-mpegurl" is accepted. A missing
            // header leaves "", and "" and a null from removeSpace both count as wrong format.
            if (trimmedType?.lowercase()?.let {
                    Pattern.matches(
                        "^application/.*\$|^text/.*\$|^audio/.*\$|^video/.*\$",
                        it
                    )
                } != true) {
                val errorMessage =
                    downloader.activity?.resources?.getString(R.string.error_wrong_file_format)
                response.close()
                downloader.importFileFailed(errorMessage)
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                }
                // The response is left open here. Whoever reads it from downloader owns the body.
                downloader.responseCall = response
                // For an existing file, the stored entry is loaded by ID and cleaned, and its url
                // and expirationDate are replaced with the new request's values. A missing entry
                // or null id cleans with "".
                if (downloader.m3uFileID != null) {
                    downloader.m3uFileTo = M3uFileTO.getFromID(downloader.m3uFileID)
                    var fileId: String? = ""
                    if (downloader.m3uFileTo != null) {
                        fileId = downloader.m3uFileTo!!.id
                        if (null == fileId) {
                            fileId = ""
                        }
                    }

                    M3uFileTO.cleanFile(fileId ?: "")
                    if (downloader.m3uFileTo != null) {
                        downloader.m3uFileTo!!.url = fileTO.url
                    }
                    if (downloader.m3uFileTo != null) {
                        downloader.m3uFileTo!!.expirationDate = fileTO.expirationDate
                    }
                } else
                {
                    downloader.m3uFileTo = fileTO
                }
                Log.d("hey", "successful")
                val msg: Message =
                    downloader.handler.obtainMessage(response.code)
                msg.sendToTarget()
            }
        } else {
            // isSuccessful is false for any code outside 200–299.
            Log.d("hey", "unsuccessful")
            response.close()
            val errorMessage = downloader.activity?.resources?.getString(R.string.error_url_invalid)
            downloader.importFileFailed(errorMessage)
        }
    }

}
