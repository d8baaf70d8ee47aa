/*
 * Normalises strings for comparison. getShortid trims, lowercases and strips punctuation,
 * removeSpace strips spaces, and null input stays null in both.
 */
package com.example.iptvlibrary.utils

import java.util.Locale

class StringParser {
    companion object {
        fun getShortid(longid: String?): String? {
            var result: String? = null
            if (longid != null) {
                result = longid.trim().lowercase(Locale.getDefault())
                val pattern = "\\.[]{}()<> *+-=!?^$|"
                // Indexes 0..19 cover all 20 characters of pattern, and each is removed as a
                // literal, not a regex. For example, " News.One (HD) " becomes "newsonehd".
                for (x in 0..19) {
                    result = result?.replace("" + pattern[x], "")
                }
            }
            return result
        }

        fun removeSpace(string: String?): String? {
            var result: String? = null
            if (string != null) {
                result = string.replace(" ", "")
            }
            return result
        }

    }
}
