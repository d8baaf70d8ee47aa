/*
 * Checks and builds M3U provider entries from form input. validateInputs runs every field check,
 * puts an error message on each failing EditText and returns true if any check failed. The two
 * builders create an M3uFileTO in one of two ways: from separate credentials and a server, or from
 * a single playlist URL whose server and credentials are read out of it. Both builders pass the
 * negation of M3uFileTO.activeProviderExist() and empty lists for the trailing arguments.
 */
package com.quaberio.iptvstreamerpro.utils

import android.content.Context
import android.webkit.URLUtil
import android.widget.EditText
import com.example.iptvlibrary.TO.AssetTO
import com.example.iptvlibrary.TO.M3uFileTO
import com.example.iptvlibrary.TO.PlaylistTO
import com.example.iptvlibrary.utils.UrlHelper
import com.quaberio.iptvstreamerpro.R

object M3uFormUtils {

    // Returns true when at least one field has an error.
    fun validateInputs(
        fileName: EditText?,
        url: EditText?,
        username: EditText?,
        password: EditText?,
        server: EditText?,
        context: Context?
    ): Boolean {
        // There is no early return, so every failing field gets its own message in a single pass.
        var error = false
        if (username?.text.toString() == "") {
            username?.error = context?.resources?.getString(R.string.error_username_empty)
            error = true
        }
        if (url?.text.toString() == "") {
            url?.error = context?.resources?.getString(R.string.error_url_empty)
            error = true
        }
        if (password?.text.toString() == "") {
            password?.error = context?.resources?.getString(R.string.error_password_empty)
            error = true
        }
        if (server?.text.toString() == "") {
            server?.error = context?.resources?.getString(R.string.error_server_empty)
            error = true
        }
        if (fileName?.text.toString() == "") {
            fileName?.error = context?.resources?.getString(R.string.error_file_name_empty)
            error = true
        } else if (M3uFileTO.nameExist(fileName?.text.toString())) {
            fileName?.error = context?.resources?.getString(R.string.m3u_error_name_exist)
            error = true
        }
        // Only a non-empty URL is tested for validity, so an empty URL gets one message rather
        // than two; the url != null term lets url.error be set without a safe call.
        if ((url?.text.toString() != "" && !URLUtil.isValidUrl(url?.text.toString()) && url != null)) {
            url.error = context?.resources?.getString(R.string.error_url_invalid)
            error = true
        }

        return error
    }

    fun buildM3uFile(
        name: String?,
        username: String?,
        password: String?,
        server: String?
    ): M3uFileTO {
        return M3uFileTO(
            name,
            "",
            username,
            password,
            if (server?.last() == '/') server else "$server/",
            false,
            !M3uFileTO.activeProviderExist(),
            null,
            "",
            arrayListOf(),
            arrayListOf(),
            arrayListOf()
        )
    }

    fun buildM3uFileFromUrl(name: String?, url: String?): M3uFileTO {
        val server = try {
            url?.substring(0, url.lastIndexOf('/') + 1)
        } catch (e: Exception) {
            ""
        }
        return M3uFileTO(
            name,
            url,
            UrlHelper.getParam("username", url),
            UrlHelper.getParam("password", url),
            server,
            false,
            !M3uFileTO.activeProviderExist(),
            null,
            "",
            arrayListOf(),
            arrayListOf(),
            arrayListOf()
        )

    }

}
