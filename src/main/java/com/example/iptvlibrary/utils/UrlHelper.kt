/*
 * Extracts parts of a URL by plain string search. getParam returns one query value, located
 * through findParam, and getServer returns the prefix up to the last '/'. Both return an empty
 * string rather than null on null input or failure.
 */
package com.example.iptvlibrary.utils

import java.util.Locale

class UrlHelper {
    companion object{
        fun getParam(param: String?, url: String?): String? {
            if (param != null && url != null) {
                // The search runs on a lowercased copy, but the value is cut from the original
                // url, so its case is kept. param itself is not lowercased, so only a lowercase
                // name can match.
                val lowerLink = url.lowercase(Locale.ROOT)
                try {
                    val index = findParam(lowerLink, param)
                    if (index != -1) {
                        if (lowerLink.indexOf("&", index) != -1) {
                            // Skips the name and its '=' and stops at the next '&'. For example,
                            // "?User=Ab1&pw=x" with "user" gives "Ab1".
                            return url.substring(index + param.length + 1, lowerLink.indexOf("&", index))
                        }
                        return url.substring(index + param.length + 1)
                    }
                } catch (e: Exception) {
                }
            }
            return ""
        }

        private fun findParam(lowerLink: String, param: String): Int {
            var i = lowerLink.indexOf(param)
            while (i != -1) {
                // A match must start the string or follow '?' or '&', and it must be followed by
                // '='. So "name" is never found inside "username=".
                val startOk = i == 0 || lowerLink[i - 1] == '?' || lowerLink[i - 1] == '&'
                val end = i + param.length
                if (startOk && end < lowerLink.length && lowerLink[end] == '=') {
                    return i
                }
                i = lowerLink.indexOf(param, i + 1)
            }
            return -1
        }

        fun getServer(url: String?): String? {
            if (url != null) {
                try {
                    // Without any '/', lastIndexOf gives -1 and the result is empty. "a/b/c.ts"
                    // gives "a/b/".
                    return url.substring(0, url.lastIndexOf('/') + 1)
                } catch (e: Exception) {
                }
            }
            return ""
        }
    }
}
