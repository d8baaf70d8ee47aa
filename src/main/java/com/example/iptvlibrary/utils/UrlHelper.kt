package com.example.iptvlibrary.utils

import java.util.Locale

class UrlHelper {
    companion object{
        fun getParam(param: String?, url: String?): String? {
            if (param != null && url != null) {
                val lowerLink = url.lowercase(Locale.ROOT)
                try {
                    if (lowerLink.indexOf(param) != -1) {
                        if (lowerLink.indexOf("&", lowerLink.indexOf(param)) != -1) {
                            // The +1 skips the "=" after the name, and the value ends at the next
                            // "&".
                            return url.substring(lowerLink.indexOf(param) + param.length + 1, lowerLink.indexOf("&", lowerLink.indexOf(param)))
                        }
                        return url.substring(lowerLink.indexOf(param) + param.length + 1)
                    }
                } catch (e: Exception) {
                }
            }
            // Null input or a missing param gives "", not null.
            return ""
        }

        fun getServer(url: String?): String? {
            if (url != null) {
                try {
                    return url.substring(0, url.lastIndexOf('/') + 1)
                } catch (e: Exception) {
                }
            }
            return ""
        }
    }
}
